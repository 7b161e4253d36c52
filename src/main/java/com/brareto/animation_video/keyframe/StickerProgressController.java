/*
 * Drives an animated sticker's playback progress through keyframes on its "Progress Value"
 * parameter, so the animation can freeze at chosen times. Zero, one or two absolute freeze times
 * live in progressTimes, and after each change rebuildKeyframes turns them into a progress curve
 * that applyProgressKeyframes writes, multiplied by scale, relative to the in-point. No times give
 * a 0-to-1 ramp over the clip; one time holds the progress from there to the end; two times pause
 * between them and then resume. Setters take milliseconds, stored times are multiplied by 1000.
 */
package com.brareto.animation_video.keyframe;

import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.brareto.animation_video.engine.mode.FixFrameType;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸进度关键帧管理类
 */
public class StickerProgressController {
    private final NvsTrackAnimatedSticker sticker;
    /**
     * Absolute times in the same units as the in/out points; size 1 means AFTER, size 2 DURATION.
     */
    private final List<Long> progressTimes = new ArrayList<>();
    private float scale = 1f;

    public StickerProgressController(final NvsTrackAnimatedSticker sticker) {
        this.sticker = sticker;
        sticker.setBooleanVal("Enable Progress Mode", true);
        sticker.enableSeparateProgressMode(true);
        // reset writes the default 0-to-1 curve at once.
        reset();
    }

    private long getInPointMs() {
        return sticker.getInPoint() / 1000L;
    }

    private long getOutPointMs() {
        return sticker.getOutPoint() / 1000L;
    }


    private void applyProgressKeyframes(final List<TimedProgress> progressItems) {


        // Old progress keyframes go first so the new curve replaces them completely.
        sticker.removeAllKeyframe("Progress Value");

        for (final TimedProgress item : progressItems)
            sticker.setFloatValAtTime("Progress Value", item.progress * scale, item.time - sticker.getInPoint());
    }

    private void rebuildKeyframes() {
        final List<TimedProgress> items = new ArrayList<>();

        final long clipLen = sticker.getOutPoint() - sticker.getInPoint();

        // No times: progress runs from 0 at the in-point to 1 at the out-point.
        if (progressTimes.size() == 0) {
            items.add(new TimedProgress(sticker.getInPoint(), 0));
            items.add(new TimedProgress(sticker.getOutPoint(), 1.0));
        }
        if (progressTimes.size() == 1) {

            long maxTime =  progressTimes.get(0) ;
            // Hold after a time: in 0, out 10000000, time 4000000 gives 0.4, kept from there to
            // the out-point.
            double progress = (maxTime - sticker.getInPoint()) / 1.D / clipLen;
            items.add(new TimedProgress(sticker.getInPoint(), 0));
            items.add(new TimedProgress(maxTime, progress));
            items.add(new TimedProgress(sticker.getOutPoint(), progress));
        } else if (progressTimes.size() == 2) {
            long  minTime = progressTimes.get(0) ;
            long  maxTime = progressTimes.get(1) ;

            // Pause: in 0, out 10000000, times 3000000 and 5000000 hold 0.3 between them, then
            // resume at the same rate to (10000000 - 2000000) / 10000000 = 0.8 at the out-point.
            double progress = (minTime - sticker.getInPoint()) / 1.D / clipLen;
            items.add(new TimedProgress(sticker.getInPoint(), 0));
            items.add(new TimedProgress(minTime, progress));
            items.add(new TimedProgress(maxTime, progress));
            items.add(new TimedProgress(sticker.getOutPoint(), (clipLen - (maxTime - minTime)) / 1.D / clipLen));
        }

        // With three or more times no branch adds items, so only the removal in
        // applyProgressKeyframes takes effect.
        applyProgressKeyframes(items);
    }

    /**
     * Moves the pause end only in DURATION mode and only strictly between the two times; keyframes
     * are not rebuilt here.
     */
    public void moveSecondFrame(long time) {
        if (getFrameType() == FixFrameType.DURATION && progressTimes.size() >= 2) {
            long first = progressTimes.get(0);
            long second = progressTimes.get(1);
            if (time > first && time < second) {
                progressTimes.set(1, time);
            }
        }
    }

    public void reset() {
        progressTimes.clear();
        rebuildKeyframes();
    }

    /**
     * Null when there are no times or more than two.
     */
    public FixFrameType getFrameType() {
        if (progressTimes.size() == 1)
            return FixFrameType.AFTER;
        else if (progressTimes.size() == 2)
            return FixFrameType.DURATION;
        return null;
    }

    /**
     * Null when empty, otherwise the first one or two times divided by 1000.
     */
    public List<Long> getFrameTimesMs() {
        if (progressTimes.isEmpty())
            return null;

        final List<Long> times = new ArrayList<>();
        times.add(progressTimes.get(0) / 1000L);
        if (progressTimes.size() >= 2)
            times.add(progressTimes.get(1) / 1000L);
        return times;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 还原关键帧
     * @param scale 刻度
     * @param progressTimes 关键帧
     */
    public void configure(final float scale, final List<Long> progressTimes) {
        // A scale of 0 becomes 1; a null or empty list keeps the current times before the rebuild.
        if (scale == 0) {
            this.scale = 1f;
        } else {
            this.scale = scale;
        }
        if (progressTimes != null && !progressTimes.isEmpty()) {
            this.progressTimes.clear();
            this.progressTimes.addAll(progressTimes);
        }
        rebuildKeyframes();
    }

    /**
     * Clears the times when none lies within in..out, when an AFTER time is before the in-point,
     * or when a DURATION pair reaches past either end, e.g. in 0, out 8000000, times 3000000 and
     * 9000000 are cleared.
     */
    public void validateFrames() {
        boolean allInvalid = true;
        for (final long time : progressTimes)
            if (time >= sticker.getInPoint() && time <= sticker.getOutPoint()) {
                allInvalid = false;
                break;
            }

        if (allInvalid) {
            progressTimes.clear();
        }
        final FixFrameType currentMode = getFrameType();

        if (currentMode == FixFrameType.AFTER && progressTimes.size() >= 1
                && progressTimes.get(0) < sticker.getInPoint())
            progressTimes.clear();

        if (currentMode == FixFrameType.DURATION && progressTimes.size() >= 2
                && (sticker.getInPoint() > progressTimes.get(0) || sticker.getOutPoint() < progressTimes.get(1)))
            progressTimes.clear();

        rebuildKeyframes();
    }

    /**
     * 复制帧时间
     */
    public List<Long> copyFrameTimes() {
        return new ArrayList<>(progressTimes);
    }

    public void setSingleFrame(final long timeMs) {
        // Accepts only in..out milliseconds with the out-point excluded.
        if (timeMs < getInPointMs() || timeMs >= getOutPointMs())
            return;

        progressTimes.clear();
        progressTimes.add(timeMs * 1000L);

        rebuildKeyframes();
    }

    public void setDurationFrames(final long startTimeMs, final long durationMs) {
        if (startTimeMs < getInPointMs() || startTimeMs >= getOutPointMs())
            return;

        // Extends the clip by durationMs before storing times, so the rebuild uses the new length:
        // out 10000 ms, start 3000, duration 2000 gives out 12000000 and end progress (12000000 -
        // 2000000) / 12000000, about 0.83.
        final long endTime = (getOutPointMs() + durationMs) * 1000L;
        sticker.changeOutPoint(endTime);

        progressTimes.clear();
        progressTimes.add(startTimeMs * 1000L);
        progressTimes.add((startTimeMs + durationMs) * 1000L);

        rebuildKeyframes();
    }

    public void setScale(final float scale) {
        // Unlike configure, 0 is kept, writing every progress value as 0.
        this.scale = scale;
        rebuildKeyframes();
    }
}
