/*
 * Groups three builtin timeline video effects (colour property, vignette and sharpen) into one
 * palette item spanning 3,000,000 timeline units from a start time. Every in/out change is written
 * to all three effects, so getStart and getEnd read only the colour effect. Settings live in named
 * effect parameters, several scaled by 2 or 5. outputDraft and applyDraft pair each draft field
 * with the getter and setter that use the same parameter.
 */
package com.brareto.animation_video.sticker;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.brareto.animation_video.engine.draft.PaletteDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.item.PaletteItem;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.animation_video.sticker2.BaseSticker;

public class PaletteClip implements PaletteItem {
    /**
     * Owner of the item: it supplies a change listener that may be null, and onRemoved tells it
     * once release has removed the effects.
     */
    public interface PaletteHost {
        ChangeListener getAnimationHost();

        void onRemoved(PaletteItem self);
    }

    private final int id;
    private final NvsTimelineVideoFx colorFx;
    private final NvsTimelineVideoFx vignetteFx;
    private final NvsTimelineVideoFx sharpenFx;
    private final PaletteHost host;
    private final NvsTimeline timeline;

    /**
     * Each effect ends 3,000,000 units after startTime. The id is the counter's value after
     * incrementing, and the counter is shared through BaseSticker.
     */
    public PaletteClip(NvsTimeline timeline, long startTime, PaletteHost host) {
        this.timeline = timeline;
        this.host = host;
        colorFx = timeline.addBuiltinTimelineVideoFx(startTime, 3000000L, "Color Property");
        vignetteFx = timeline.addBuiltinTimelineVideoFx(startTime, 3000000L, "Vignette");
        sharpenFx = timeline.addBuiltinTimelineVideoFx(startTime, 3000000L, "Sharpen");
        id = BaseSticker.idCounter.addAndGet(1);
    }

    /**
     * Reads the colour effect's Contrast halved, undoing the doubling in setBrightness:
     * setBrightness(0.5) stores 1.0 and this returns 0.5.
     */
    @Override
    public float getBrightness() {
        return (float) (colorFx.getFloatVal("Contrast") / 2D);
    }

    @Override
    public float getContrast() {
        return (float) (colorFx.getFloatVal("Saturation") / 2D);
    }

    @Override
    public void setStart(long sec) {
        long value = sec * 1000L;
        if (value == colorFx.getInPoint()) return;
        colorFx.changeInPoint(value);
        vignetteFx.changeInPoint(value);
        sharpenFx.changeInPoint(value);
        if (host.getAnimationHost() != null) {
            host.getAnimationHost().onChanged();
        }
    }

    @Override
    public long getEnd() {
        return colorFx.getOutPoint() / 1000L;
    }

    /**
     * All three effects leave the timeline before onRemoved runs.
     */
    @Override
    public void release() {
        this.timeline.removeTimelineVideoFx(colorFx);
        this.timeline.removeTimelineVideoFx(vignetteFx);
        this.timeline.removeTimelineVideoFx(sharpenFx);
        this.host.onRemoved(this);
    }

    /**
     * Reads the sharpen Amount divided by 5, the inverse of setContrast: setContrast(0.4) stores
     * 2.0 and this returns 0.4.
     */
    @Override
    public float getSaturation() {
        return (float) (sharpenFx.getFloatVal("Amount") / 5D);
    }

    @Override
    public void setBrightness(float intensity) {
        this.colorFx.setFloatVal("Contrast", intensity * 2.0F);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public long getStart() {
        return colorFx.getInPoint() / 1000L;
    }

    /**
     * The vignette Degree is returned unscaled, matching setTint, which stores its argument as is.
     */
    @Override
    public float getSharpness() {
        return (float) vignetteFx.getFloatVal("Degree");
    }

    @Override
    public float getTint() {
        return (float) (colorFx.getFloatVal("Brightness") / 2D);
    }

    /**
     * Moves the out point of all three effects; unlike setStart and setOffset, it does not notify
     * the change listener.
     */
    @Override
    public void setEnd(long sec) {
        long value = sec * 1000L;
        if (value == colorFx.getOutPoint()) return;
        colorFx.changeOutPoint(value);
        vignetteFx.changeOutPoint(value);
        sharpenFx.changeOutPoint(value);
    }

    /**
     * Fields come from getters under other names, e.g. brightness from getTint and contrast from
     * getBrightness.
     */
    @Override
    public PaletteDraft outputDraft() {
        PaletteDraft draft = new PaletteDraft();
        draft.brightness = getTint();
        draft.contrast = getBrightness();
        draft.saturation = getContrast();
        draft.sharpen = getSaturation();
        draft.vignetting = getSharpness();
        draft.axis = new AxisDraft(this);
        return draft;
    }

    @Override
    public void setContrast(float sharpen) {
        this.sharpenFx.setFloatVal("Amount", sharpen * 5.0F);
    }

    @Override
    public void applyDraft(PaletteDraft draft) {
        // A null draft leaves the effects untouched.
        if (draft == null) return;
        // Each setter undoes its paired getter's scaling: a draft contrast of 0.5 goes to
        // setBrightness, which stores Contrast 1.0, the value outputDraft read as 0.5.
        setSharpness(draft.brightness);
        setBrightness(draft.contrast);
        setSaturation(draft.saturation);
        setContrast(draft.sharpen);
        setTint(draft.vignetting);

        AxisDraft axis = draft.axis;
        if (axis != null) {
            // Axis values are in timeline units. As in setOffset, out moves first when the new in
            // reaches the current out; otherwise in moves first.
            if (axis.inPoint >= colorFx.getOutPoint()) {
                colorFx.changeOutPoint(axis.outPoint);
                colorFx.changeInPoint(axis.inPoint);
                vignetteFx.changeOutPoint(axis.outPoint);
                vignetteFx.changeInPoint(axis.inPoint);
                sharpenFx.changeOutPoint(axis.outPoint);
                sharpenFx.changeInPoint(axis.inPoint);
            } else {
                colorFx.changeInPoint(axis.inPoint);
                colorFx.changeOutPoint(axis.outPoint);
                vignetteFx.changeInPoint(axis.inPoint);
                vignetteFx.changeOutPoint(axis.outPoint);
                sharpenFx.changeInPoint(axis.inPoint);
                sharpenFx.changeOutPoint(axis.outPoint);
            }
        }
    }

    @Override
    public void setSaturation(float saturation) {
        colorFx.setFloatVal("Saturation", saturation * 2.0F);
    }

    @Override
    public void setSharpness(float vignetting) {
        colorFx.setFloatVal("Brightness", vignetting * 2.0F);
    }

    /**
     * Shifts in and out by the same amount. If the new in reaches the current out, out moves
     * first; otherwise in moves first, so in never passes out midway. Example: with [1,000,000,
     * 3,000,000], setOffset(5000) gives newIn 6,000,000, so out goes to 8,000,000 before in goes
     * to 6,000,000.
     */
    @Override
    public void setOffset(long sec) {
        long inPoint = colorFx.getInPoint();
        long value = sec * 1000L;
        long newIn = inPoint + value;
        long origOut = colorFx.getOutPoint();
        long newOut = origOut + value;
        if (newIn >= colorFx.getOutPoint()) {
            colorFx.changeOutPoint(newOut);
            colorFx.changeInPoint(newIn);
            vignetteFx.changeOutPoint(newOut);
            vignetteFx.changeInPoint(newIn);
            sharpenFx.changeOutPoint(newOut);
            sharpenFx.changeInPoint(newIn);
        } else {
            colorFx.changeInPoint(newIn);
            colorFx.changeOutPoint(newOut);
            vignetteFx.changeInPoint(newIn);
            vignetteFx.changeOutPoint(newOut);
            sharpenFx.changeInPoint(newIn);
            sharpenFx.changeOutPoint(newOut);
        }
        if (host.getAnimationHost() != null) {
            host.getAnimationHost().onChanged();
        }
    }

    @Override
    public void setTint(float brightness) {
        vignetteFx.setFloatVal("Degree", brightness);
    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public long getPadding() {
        return 100;
    }

    @Override
    public long getDuration() {
        return Long.MAX_VALUE;
    }
}
