/*
 * Wraps one NvsTimelineVideoFx as a SpecialEffectItem on a timeline. The time setters convert item
 * positions to engine positions by multiplying by 1000, move the effect's in and out points, and
 * call the owner's ChangeListener if it has one. loadEffect installs a packaged effect from a zip
 * and, once that succeeds, rebuilds the effect on the same range with the new package. release
 * removes the effect from the timeline and then tells the owner.
 */
package com.brareto.animation_video.sticker;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.brareto.animation_video.engine.ValueCallback2;
import com.brareto.animation_video.engine.draft.SpecialEffectDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.item.SpecialEffectItem;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;

public class SpecialEffectClip implements SpecialEffectItem {
    private NvsTimelineVideoFx timelineFx;
    private String name;
    private String assetPath;
    private final NvsTimeline timeline;
    private final SpecialEffectOwner owner;
    /**
     * Taken from the counter shared through BaseSticker, one value per instance.
     */
    private final int id;

    public SpecialEffectClip(String name, String path, NvsTimeline timeline, NvsTimelineVideoFx fx, SpecialEffectOwner listener) {
        this.timelineFx = fx;
        this.name = name;
        this.assetPath = path;
        this.timeline = timeline;
        owner = listener;
        id = BaseSticker.idCounter.addAndGet(1);
    }

    @Override
    public void applyDraft(SpecialEffectDraft draft) {
        if (draft == null) {
            return;
        }
        AxisDraft axis = draft.axis;
        // The points change in an order that keeps the in point below the out point at each step.
        // A null draft or axis leaves the range as it is.
        if (axis != null) {
            // Example: the effect spans 1000–2000 and the axis asks for 3000–4000. Since 3000 ≥
            // 2000, the out point moves to 4000 first and the in point then moves to 3000. Axis
            // points are applied without scaling.
            if (axis.inPoint >= timelineFx.getOutPoint()) {
                timelineFx.changeOutPoint(axis.outPoint);
                timelineFx.changeInPoint(axis.inPoint);
            } else {
                timelineFx.changeInPoint(axis.inPoint);
                timelineFx.changeOutPoint(axis.outPoint);
            }
        }
    }

    @Override
    public void setStart(long inPoint) {
        // Example: setStart(1500) compares 1500000 with the current in point, and an equal value
        // returns before anything changes or is notified.
        long point = inPoint * 1000;
        if (point == timelineFx.getInPoint()) {
            return;
        }
        timelineFx.changeInPoint(point);
        if (owner.getListener() != null) {
            owner.getListener().onChanged();
        }
    }

    @Override
    public long getEnd() {
        return timelineFx.getOutPoint() / 1000;
    }

    @Override
    public void release() {
        // The effect is removed from the timeline before the owner is told.
        timeline.removeTimelineVideoFx(timelineFx);
        owner.onRemoved(this, timelineFx);
    }

    @Override
    public void loadEffect(String name, String packageId, String file, ValueCallback2<SpecialEffectItem> callback) {
        File zipFile = new File(file);
        AssetPackLoader.unzipAndInstall(0,packageId, zipFile, new AssetPackLoader.InstallCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(String packageId) {
                SpecialEffectClip.this.name = name;
                assetPath = file;
                long inPoint = timelineFx.getInPoint();
                long outPoint = timelineFx.getOutPoint();
                timeline.removeTimelineVideoFx(timelineFx);
                timelineFx = timeline.addPackagedTimelineVideoFx(inPoint, outPoint - inPoint, packageId);
                callback.accept(SpecialEffectClip.this);
            }
        });
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getStart() {
        return timelineFx.getInPoint() / 1000;
    }

    @Override
    public void setEnd(long outPoint) {
        long point = outPoint * 1000;
        if (point == timelineFx.getOutPoint()) {
            return;
        }
        timelineFx.changeOutPoint(point);
        if (owner.getListener() != null) {
            owner.getListener().onChanged();
        }
    }

    @Override
    public SpecialEffectDraft outputDraft() {
        SpecialEffectDraft specialEffectDraft = new SpecialEffectDraft();
        specialEffectDraft.name = name;
        specialEffectDraft.assetId = timelineFx.getTimelineVideoFxPackageId();
        specialEffectDraft.asset = assetPath;
        specialEffectDraft.axis = new AxisDraft(this);
        return specialEffectDraft;
    }

    @Override
    public void setOffset(long manualDistance) {
        // Both points move by the same amount, so the length is kept. Example: 1000000–2000000
        // shifted by 1500 becomes 2500000–3500000. The new in point is at or past the old out
        // point, so the out point moves first; a backward shift moves the in point first.
        long inPoint = timelineFx.getInPoint() + manualDistance * 1000;
        long outPoint = timelineFx.getOutPoint() + manualDistance * 1000;
        if (inPoint >= timelineFx.getOutPoint()) {
            timelineFx.changeOutPoint(outPoint);
            timelineFx.changeInPoint(inPoint);
        } else {
            timelineFx.changeInPoint(inPoint);
            timelineFx.changeOutPoint(outPoint);
        }
        if (owner.getListener() != null) {
            owner.getListener().onChanged();
        }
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

    /**
     * Implemented by the holder of the effects; it is told about removal and supplies the listener
     * that the time setters notify.
     */
    public interface SpecialEffectOwner {
        void onRemoved(SpecialEffectItem clip, NvsTimelineVideoFx fx);

        ChangeListener getListener();
    }
}
