/*
 * Represents one animation slot ("in", "period" or "out") of an NvsAnimatedSticker as a time
 * range. It keeps no durations of its own: each duration getter and setter goes straight to the
 * shared sticker, so two entries on the same sticker see the same values. The start and end come
 * from the clip clock, and the writable range fields are ignored.
 */
package com.brareto.animation_video.audio.caption;

import com.meicam.sdk.NvsAnimatedSticker;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.sticker.ClipTimes;

public class StickerAnimationItem implements TypedTimeRange {

    private final String type;
    private final NvsAnimatedSticker sticker;
    private final ClipTimes clock;

    public StickerAnimationItem(String type, NvsAnimatedSticker sticker, ClipTimes clock) {
        this.type = type;
        this.sticker = sticker;
        this.clock = clock;
    }

    @Override
    public int getOutDuration() {
        // Reads the sticker's out duration whatever this entry's type is.
        return sticker.getAnimatedStickerOutAnimationDuration();
    }

    @Override
    public long getEnd() {
        // The clock value is divided by 1000 with truncation, so 2,999 becomes 2.
        return clock.getEndSeconds() / 1000L;
    }

    @Override
    public String getName() {
        // Reports the package id currently applied on the sticker for this entry's type; an
        // unknown type yields an empty string.
        switch (type) {
            case "in":
                return sticker.getAnimatedStickerInAnimationPackageId();
            case "period":
                return sticker.getAnimatedStickerPeriodAnimationPackageId();
            case "out":
                return sticker.getAnimatedStickerOutAnimationPackageId();
            default:
                return "";
        }
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public long getStart() {
        // Same truncating division as getEnd, applied to the start value.
        return clock.getStartSeconds() / 1000L;
    }

    /**
     * The start is always taken from the clock, so this setter has no effect.
     */
    @Override
    public void setStart(long start) {
    }

    @Override
    public int getInDuration() {
        return sticker.getAnimatedStickerInAnimationDuration();
    }

    @Override
    public int getPeriodDuration() {
        return sticker.getAnimatedStickerAnimationPeriod();
    }

    @Override
    public void setPeriodDuration(int duration) {
        sticker.setAnimatedStickerAnimationPeriod(duration);
    }

    @Override
    public void setInDuration(int duration) {
        sticker.setAnimatedStickerInAnimationDuration(duration);
    }

    @Override
    public void setOutDuration(int duration) {
        sticker.setAnimatedStickerOutAnimationDuration(duration);
    }

    @Override
    public long getPadding() {
        // Padding, duration and offset are fixed at 0, and their setters are ignored.
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setEnd(long end) {

    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public void setOffset(long offset) {

    }
}
