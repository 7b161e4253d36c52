/*
 * Exposes one of a caption's in, out or period animations as a time-range item. Every getter and
 * setter forwards straight to the shared NvsTrackCaption, converting times by a factor of 1000, so
 * items of different types on the same caption read and write the same in point, out point and
 * durations. Only the asset path and the type string live in the item itself, and the type decides
 * which package id getName reports.
 */
package com.brareto.animation_video.audio.caption;

import com.meicam.sdk.NvsTrackCaption;
import com.brareto.animation_video.engine.item.base.ClipTimeRange;

/**
 * One animation type on a caption. All items share the caption, so these getters return
 * caption-wide values whatever the type.
 */
public class CaptionAnimationItem implements ClipTimeRange {

    /**
     * Set by the manager after a successful install and returned unchanged by getPath; it stays
     * null until setAssetPath is called.
     */
    private String assetPath;
    private final String type;
    private final NvsTrackCaption caption;


    public CaptionAnimationItem(String type, NvsTrackCaption caption) {
        this.type = type;
        this.caption = caption;

    }


    @Override
    public int getOutDuration() {
        return caption.getModularCaptionOutAnimationDuration();
    }

    @Override
    public void setStart(long start) {
        // Scales by 1000 into the caption's time units: setStart(1500) asks for an in point of
        // 1,500,000, and getStart then divides back to 1500. If the in point already matches,
        // changeInPoint is not called.
        long newLeft = start * 1000L;
        if (caption.getInPoint() == newLeft) {
            return;
        }
        caption.changeInPoint(newLeft);
    }

    @Override
    public long getEnd() {
        return caption.getOutPoint() / 1000L;
    }

    @Override
    public String getName() {

        // Only the three type strings the manager creates are matched; any other type falls
        // through to the empty name.
        switch (type) {
            case "in":
                return caption.getModularCaptionInAnimationPackageId();
            case "out":
                return caption.getModularCaptionOutAnimationPackageId();
            case "period":
                return caption.getModularCaptionAnimationPackageId();
        }
        return ""; //not supported
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public long getDuration() {
        // Duration, padding and offset are fixed at zero here instead of being read from the
        // caption.
        return 0;
    }

    @Override
    public long getStart() {
        return caption.getInPoint() / 1000L;
    }

    @Override
    public long getPadding() {
        return 0;
    }

    public void setAssetPath(String path) {
        assetPath = path;
    }

    @Override
    public void setEnd(long end) {
        // Uses the same factor-of-1000 scaling as setStart, and leaves an unchanged out point
        // alone.
        long newRight = end * 1000L;
        if (caption.getOutPoint() == newRight) {
            return;
        }
        caption.changeOutPoint(newRight);
    }

    @Override
    public int getInDuration() {
        return caption.getModularCaptionInAnimationDuration();
    }

    @Override
    public int getPeriodDuration() {
        return caption.getModularCaptionAnimationPeroid();
    }

    @Override
    public void setPeriodDuration(int period) {
        caption.setModularCaptionAnimationPeroid(period);
    }

    @Override
    public String getPath() {
        return assetPath;
    }

    @Override
    public void setInDuration(int duration) {
        caption.setModularCaptionInAnimationDuration(duration);
    }

    @Override
    public void setOutDuration(int duration) {
        caption.setModularCaptionOutAnimationDuration(duration);
    }

    @Override
    public void setOffset(long offset) {
        // offset is multiplied by 1000 before it reaches the caption.
        caption.movePosition(offset*1000L);
    }

    @Override
    public long getOffset() {
        // Returns 0 whatever setOffset was given, so an offset can't be read back through this
        // item.
        return 0;
    }
}
