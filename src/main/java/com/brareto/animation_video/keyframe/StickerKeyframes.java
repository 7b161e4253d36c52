/*
 * Keeps timed transform keyframes (translation X/Y, scale, rotation Z) for an NvsAnimatedSticker
 * and writes them at times relative to the clip start value from ClipTimes. Stored weights live in
 * a scaled space: captured translation is multiplied by positionScale and scale by scale, and
 * writeKeyframeValues divides them back, so a value round-trips unchanged only while both factors
 * stay the same. A second list, extraKeyframes, is written together with the main list but is
 * never drafted, trimmed, shifted or searched. Most changing methods end by rewriting every
 * keyframe to the sticker.
 */
package com.brareto.animation_video.keyframe;

import android.text.TextUtils;

import com.meicam.sdk.NvsAnimatedSticker;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.sticker.ClipTimes;
import com.brareto.animation_video.sticker.TimelineItems;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class StickerKeyframes implements KeyframeTrack {
    private final NvsAnimatedSticker sticker;
    private final ClipTimes clip;
    private final List<TimelineItems> keyframes;
    private final List<TimelineItems> extraKeyframes;
    /**
     * positionScale multiplies captured TransX/TransY and scale multiplies captured Sticker Scale;
     * both start at 1, so stored and sticker values match until they change.
     */
    public float scale, positionScale;

    public StickerKeyframes(final NvsAnimatedSticker sticker, final ClipTimes clip) {
        this.sticker = sticker;
        this.clip = clip;
        this.keyframes = new ArrayList<>();
        this.extraKeyframes = new ArrayList<>();
        scale = 1f;
        positionScale = 1f;
    }


    /**
     * Removes the four sticker keyframes at one stored time minus the clip start value; the stored
     * list is unchanged.
     */
    private void removeKeyframesAt(long targetTime) {
        sticker.removeKeyframeAtTime("Sticker TransX", targetTime - clip.getStartSeconds());
        sticker.removeKeyframeAtTime("Sticker TransY", targetTime - clip.getStartSeconds());
        sticker.removeKeyframeAtTime("Sticker Scale", targetTime - clip.getStartSeconds());
        sticker.removeKeyframeAtTime("Sticker RotZ", targetTime - clip.getStartSeconds());
    }

    /**
     * First keyframe within 250000 of time either way, inclusive, or null; 1000000 matches 750000
     * through 1250000.
     */
    private TimelineItems findKeyframeNear(long time) {
        for (final TimelineItems keyframe : keyframes) {
            final long t = keyframe.startTime;
            if (time >= t - 250000L && time <= t + 250000L)
                return keyframe;
        }
        return null;
    }

    @Override
    public List<KeyFrameDraft> getKeyframeDrafts() {
        // Weights go into drafts as stored, already multiplied by positionScale or scale, so a
        // restore needs the same factors to write the same sticker values.
        List<KeyFrameDraft> drafts = new ArrayList<>();
        for (TimelineItems keyframe : keyframes) {
            KeyFrameDraft draft = new KeyFrameDraft();
            List<KeyFrameDraft.KeyFramePropertyDraft> propertyDraftList = new ArrayList<>();
            draft.time = keyframe.startTime;
            draft.propertyList = propertyDraftList;
            for (TimelineItems.TimedItem item : keyframe.items) {
                KeyFrameDraft.KeyFramePropertyDraft referenceFrameDraft = new KeyFrameDraft.KeyFramePropertyDraft(item.text,item.weight);
                propertyDraftList.add(referenceFrameDraft);
            }
            drafts.add(draft);
        }
        return drafts;
    }

    /**
     *  保存新的关键帧时间
     * @param timeOffset 偏移
     */
    @Override
    public void shiftKeyframes(long timeOffset) {
        // All sticker keyframes for the four properties are removed before stored times move, then
        // everything is rewritten; only the main list shifts, so extra keyframes are written at
        // their own times.
        clearKeyframes();
        for (final TimelineItems keyframe : keyframes)
            keyframe.startTime += timeOffset;

        writeKeyframeValues();
    }

    /**
     * 更新当前时间附近的关键帧，没有则添加
     * @param time 当前时间
     */
    @Override
    public void applyKeyframes(long time) {
        // Never adds a keyframe to an empty track; applyKeyframesAt with addIfMissing true does.
        applyKeyframesAt(time,false);
    }

   /**
     * 添加关键帧
     */
    @Override
    public void addKeyframe(long time) {
        // Captures current sticker values into scaled space, e.g. TransX 50 with positionScale 2
        // stores 100; rotation is stored as read. Unlike the caption track, all keyframes are
        // written right away, and no nearby keyframe is checked.
        final float tx = (float) sticker.getFloatVal("Sticker TransX") * positionScale;
        final float ty = (float) sticker.getFloatVal("Sticker TransY") * positionScale;
        final float scale = (float) sticker.getFloatVal("Sticker Scale") * this.scale;
        final float rotz = (float) sticker.getFloatVal("Sticker RotZ");

        List<TimelineItems.TimedItem> items = new ArrayList<>();
        items.add(new  TimelineItems.TimedItem("Sticker TransX",tx));
        items.add(new  TimelineItems.TimedItem("Sticker TransY",ty));
        items.add(new  TimelineItems.TimedItem("Sticker Scale",scale));
        items.add(new  TimelineItems.TimedItem("Sticker RotZ",rotz));

        TimelineItems keyframe = new TimelineItems(time,items);
        keyframes.add(keyframe);
        writeKeyframeValues();
    }

    /**
     * 移除关键帧
     */
    @Override
    public void removeKeyframe(long timeUs) {
        // Removes the first keyframe within 250000 of timeUs from the sticker and the main list;
        // nothing happens when none is near.
        TimelineItems keyframe = findKeyframeNear(timeUs);
        if (keyframe != null) {
            removeKeyframesAt(keyframe.startTime);
            this.keyframes.remove(keyframe);
        }
    }

    /**
     * Every keyframe within 250000 of time takes the current sticker values in scaled space; if
     * none matches, one is added at time. addIfMissing matters only for an empty list: false
     * returns early, true falls through to addKeyframe.
     */
    public void applyKeyframesAt(long time, boolean addIfMissing) {
        if (!addIfMissing && keyframes.isEmpty())
            return;

        boolean found = false;

        for (final TimelineItems keyframe : keyframes) {
            final long t = keyframe.startTime;
            if (t - 250000L <= time && t + 250000L >= time) {
                for (final TimelineItems.TimedItem  timedItem : keyframe.items) {
                    final float tx = (float) sticker.getFloatVal("Sticker TransX");
                    final float ty = (float) sticker.getFloatVal("Sticker TransY");
                    final float scale = (float) sticker.getFloatVal("Sticker Scale");
                    final float rotz = (float) sticker.getFloatVal("Sticker RotZ");
                    switch (timedItem.text) {
                        case "Sticker TransX":
                            timedItem.weight = tx * positionScale;
                            break;
                        case "Sticker TransY":
                            timedItem.weight = ty * positionScale;
                            break;
                        case "Sticker Scale":
                            timedItem.weight = scale * this.scale;
                            break;
                        case "Sticker RotZ":
                            timedItem.weight = rotz;
                            break;
                    }

                    found = true;
                }
            }
        }

        if (!found)
            addKeyframe(time);

        writeKeyframeValues();
    }


    /**
     * 还原关键帧
     */
    @Override
    public void setKeyframeDrafts(List<KeyFrameDraft> list) {
        // A null list is ignored; restored keyframes are appended to existing ones, their weights
        // taken as already scaled.
        if (list == null) {
            return;
        }
        for (KeyFrameDraft keyFrameDraft : list) {
            TimelineItems timelineItems = new TimelineItems();
            timelineItems.startTime = keyFrameDraft.time;
            for (KeyFrameDraft.KeyFramePropertyDraft propertyDraft : keyFrameDraft.propertyList) {
                TimelineItems.TimedItem timedItem = new TimelineItems.TimedItem(propertyDraft.name,propertyDraft.value);
                timelineItems.items.add(timedItem);
            }
            this.keyframes.add(timelineItems);
        }
        writeKeyframeValues();
    }

    /**
     * 清除关键帧
     */
    @Override
    public void clearKeyframes() {
        // Always removes the sticker keyframes, even with no stored keyframes; both stored lists
        // are kept.
        sticker.removeAllKeyframe("Sticker TransX");
        sticker.removeAllKeyframe("Sticker TransY");
        sticker.removeAllKeyframe("Sticker Scale");
        sticker.removeAllKeyframe("Sticker RotZ");
    }

    /**
     * 移除剪辑区域外的关键帧并重新写入
     */
    @Override
    public void trimKeyframes() {
        // Drops keyframes outside the clip start..end values (inclusive), then clears and rewrites
        // the sticker so dropped ones vanish; extra keyframes are kept and rewritten.
        final ListIterator<TimelineItems> iterator = keyframes.listIterator();

        while (iterator.hasNext()) {
            final TimelineItems keyframe = iterator.next();

            if (keyframe.startTime >= clip.getStartSeconds() && keyframe.startTime <= clip.getEndSeconds())
                continue;
            else
                iterator.remove();
        }
        clearKeyframes();
        writeKeyframeValues();
    }

    /**
     * Returns the live list, so a caller's changes alter this track directly.
     */
    public List<TimelineItems> getKeyframes() {
        return keyframes;
    }

    @Override
    public void syncKeyframes(long time) {
        if (keyframes.isEmpty())
            return;

        // Copies the values at the given time into the sticker's current values, the values later
        // captures read.
        final float tx = (float) sticker.getFloatValAtTime("Sticker TransX", time);
        final float ty = (float) sticker.getFloatValAtTime("Sticker TransY", time);
        final float scale = (float) sticker.getFloatValAtTime("Sticker Scale", time);
        final float rotz = (float) sticker.getFloatValAtTime("Sticker RotZ", time);

        sticker.setFloatVal("Sticker TransX", tx);
        sticker.setFloatVal("Sticker TransY", ty);
        sticker.setFloatVal("Sticker Scale", scale);
        sticker.setFloatVal("Sticker RotZ", rotz);
    }

    /**
     * Live list; its items are written with the main keyframes on every writeKeyframeValues call.
     */
    public List<TimelineItems> getExtraKeyframes() {
        return extraKeyframes;
    }

    public void writeKeyframeValues() {
        // Main keyframes are written before extra ones, so at an equal time and property the extra
        // value is set last.
        List<TimelineItems> timelineItems = new ArrayList<>();
        timelineItems.addAll(keyframes);
        timelineItems.addAll(extraKeyframes);
        for (TimelineItems keyframe : timelineItems) {
            for (TimelineItems.TimedItem timedItem : keyframe.items) {
                // 时间在这要-clip.getStartSeconds()
                long setkeyFrameTime = keyframe.startTime-clip.getStartSeconds();
                double weight = timedItem.weight;
                if (TextUtils.equals("Sticker TransX",timedItem.text)
                || TextUtils.equals("Sticker TransY",timedItem.text)) {
                    // Undoes capture scaling: stored TransX 100 with positionScale 2 writes 50;
                    // rotation and unknown names are written as stored.
                    weight = timedItem.weight/(double) positionScale;
                }else if (TextUtils.equals("Sticker Scale",timedItem.text)) {
                    weight = timedItem.weight/(double) scale;
                }
                sticker.setFloatValAtTime(timedItem.text, weight,setkeyFrameTime);
            }
        }
    }

    @Override
    public List<Long> getKeyframeTimes() {
        // Main-list times divided by 1000 in list order, e.g. 1500000 becomes 1500.
        final List<Long> result = new ArrayList<>();

        for (final TimelineItems item : keyframes)
            result.add(item.startTime / 1000L);

        return result;
    }
}
