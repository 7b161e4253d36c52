/*
 * Keeps timed caption transform keyframes (translation X/Y, scale X/Y, rotation Z) in a list and
 * mirrors them onto an NvsTrackCaption. Stored times are absolute; every write or removal on the
 * caption subtracts the caption in-point to get a caption-relative time. addKeyframe and
 * applyKeyframes capture the caption's current values into the list, and writeKeyframeValues
 * pushes every stored value to the caption, so most changing methods end with it. Drafts turn the
 * list into KeyFrameDraft objects for saving and back again.
 */
package com.brareto.animation_video.keyframe;

import com.meicam.sdk.NvsTrackCaption;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.sticker.TimelineItems;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CaptionKeyframes implements KeyframeTrack {
    private final NvsTrackCaption caption;
    /**
     * Keyframes in insertion order, each a time plus one TimedItem per property name; the list is
     * not sorted, so lookups scan all of it.
     */
    private final List<TimelineItems> keyframes;

    public CaptionKeyframes(NvsTrackCaption caption) {
        this.caption = caption;
        this.keyframes = new ArrayList<>();
    }


    /**
     * Removes the five engine keyframes at one stored time, e.g. time 3000000 with in-point
     * 2000000 removes at 1000000; the stored list is left alone.
     */
    private void removeKeyframesAt(long targetTime) {
        caption.removeKeyframeAtTime("Caption TransX", targetTime - caption.getInPoint());
        caption.removeKeyframeAtTime("Caption TransY", targetTime - caption.getInPoint());
        caption.removeKeyframeAtTime("Caption ScaleX", targetTime- caption.getInPoint());
        caption.removeKeyframeAtTime("Caption ScaleY", targetTime - caption.getInPoint());
        caption.removeKeyframeAtTime("Caption RotZ", targetTime - caption.getInPoint());
    }

    /**
     * Returns the first keyframe within 250000 of time either way, inclusive, or null; a keyframe
     * at 1000000 matches 750000 through 1250000, and when windows overlap, list order decides.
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
        // One draft per keyframe with its time and a name/value pair per property, the same shape
        // setKeyframeDrafts reads back.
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
     * 保存新的关键帧时间
     * @param timeOffset 偏移
     */
    @Override
    public void shiftKeyframes(long timeOffset) {
        for (TimelineItems keyframe : keyframes) {
            // Engine keyframes are removed at the old time before the stored time moves, otherwise
            // the caption would keep both the old and the shifted keyframes after the rewrite.
            removeKeyframesAt(keyframe.startTime);
            keyframe.startTime += timeOffset;
        }
        writeKeyframeValues();
    }

    /**
     * 更新当前时间附近的关键帧，没有则添加
     * @param time 当前时间
     */
    @Override
    public void applyKeyframes(long time) {
        // With no stored keyframes nothing happens, so this call never creates the first keyframe.
        if (keyframes.isEmpty())
            return;

        boolean found = false;

        // Every keyframe within 250000 of time, not only the first, takes the caption's current
        // values matched by property name; names outside the five known ones keep their weight.
        for (final TimelineItems keyframe : keyframes) {
            final long t = keyframe.startTime;
            if (t - 250000L <= time && t + 250000L >= time) {
                for (final TimelineItems.TimedItem timedItem : keyframe.items) {
                    final float tx = (float) caption.getFloatVal("Caption TransX");
                    final float ty = (float) caption.getFloatVal("Caption TransY");
                    final float scalex = (float) caption.getFloatVal("Caption ScaleX");
                    final float scaley = (float) caption.getFloatVal("Caption ScaleY");
                    final float rotz = (float) caption.getFloatVal("Caption RotZ");
                    switch (timedItem.text) {
                        case "Caption TransX":
                            timedItem.weight = tx;
                            break;
                        case "Caption TransY":
                            timedItem.weight = ty;
                            break;
                        case "Caption ScaleX":
                            timedItem.weight = scalex;
                            break;
                        case "Caption ScaleY":
                            timedItem.weight = scaley;
                            break;
                        case "Caption RotZ":
                            timedItem.weight = rotz;
                            break;
                    }

                    found = true;
                }
            }
        }

        // No keyframe nearby: a new one is captured at exactly this time before all keyframes are
        // written.
        if (!found)
            addKeyframe(time);

        writeKeyframeValues();
    }

    /**
     * 添加关键帧
     */
    @Override
    public void addKeyframe(long timeUs) {
        // Captures the caption's current values, not the values at timeUs. Nothing is written to
        // the caption and no nearby keyframe is checked, so writeKeyframeValues must follow for
        // the keyframe to take effect, as applyKeyframes does.
        final float tx = (float) caption.getFloatVal("Caption TransX");
        final float ty = (float) caption.getFloatVal("Caption TransY");
        final float scalex = (float) caption.getFloatVal("Caption ScaleX");
        final float scaley = (float) caption.getFloatVal("Caption ScaleY");
        final float rotz = (float) caption.getFloatVal("Caption RotZ");
        List<TimelineItems.TimedItem> items = new ArrayList<>();
        items.add(new TimelineItems.TimedItem("Caption TransX", tx));
        items.add(new TimelineItems.TimedItem("Caption TransY", ty));
        items.add(new TimelineItems.TimedItem("Caption ScaleX", scalex));
        items.add(new TimelineItems.TimedItem("Caption ScaleY", scaley));
        items.add(new TimelineItems.TimedItem("Caption RotZ", rotz));
        TimelineItems timelineItems = new TimelineItems(timeUs,items);
        keyframes.add(timelineItems);
    }

    /**
     * 移除关键帧
     */
    @Override
    public void removeKeyframe(long timeUs) {
        // Removes the first keyframe within 250000 of timeUs from the caption and the list;
        // nothing happens when none is near.
        TimelineItems keyframe = findKeyframeNear(timeUs);
        if (keyframe != null) {
            removeKeyframesAt(keyframe.startTime);
            this.keyframes.remove(keyframe);
        }
    }

    /**
     * 还原关键帧
     */
    @Override
    public void setKeyframeDrafts(List<KeyFrameDraft> list) {
        // A null list is ignored; restored keyframes are appended to any already stored and
        // everything is written to the caption.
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
        // Removes the caption's keyframes for all five properties but keeps the stored list; with
        // an empty list the caption is left untouched.
        if (keyframes.isEmpty())
            return;
        caption.removeAllKeyframe("Caption TransX");
        caption.removeAllKeyframe("Caption TransY");
        caption.removeAllKeyframe("Caption ScaleX");
        caption.removeAllKeyframe("Caption ScaleY");
        caption.removeAllKeyframe("Caption RotZ");
    }

    public void writeKeyframeValues() {
        // Sets each stored value at its keyframe's caption-relative time; keyframes already on the
        // caption at other times stay.
        for (final TimelineItems keyframe : keyframes)
            for (final TimelineItems.TimedItem timedItem : keyframe.items)
                caption.setFloatValAtTime(timedItem.text, timedItem.weight, keyframe.startTime - caption.getInPoint());
    }

    /**
     * 移除剪辑区域外的关键帧并重新写入
     */
    @Override
    public void trimKeyframes() {
        // Engine keyframes are cleared first, then stored keyframes outside in-point..out-point
        // (inclusive) are dropped and the rest rewritten; with in 2000000 and out 8000000, a
        // keyframe at 8000000 stays and one at 9000000 goes.
        clearKeyframes();
        final ListIterator<TimelineItems> iterator = keyframes.listIterator();
        while (iterator.hasNext()) {
            final TimelineItems keyframe = iterator.next();
            if (keyframe.startTime >= caption.getInPoint() && keyframe.startTime <= caption.getOutPoint())
                continue;
            else
                iterator.remove();
        }

        writeKeyframeValues();
    }

    @Override
    public void syncKeyframes(long time) {
        if (keyframes.isEmpty())
            return;
        // Copies the values at the given time into the caption's current values, so later captures
        // by addKeyframe or applyKeyframes start from them.
        final float tx = (float) caption.getFloatValAtTime("Caption TransX", time);
        final float ty = (float) caption.getFloatValAtTime("Caption TransY", time);
        final float scalex = (float) caption.getFloatValAtTime("Caption ScaleX", time);
        final float scaley = (float) caption.getFloatValAtTime("Caption ScaleY", time);
        final float rotz = (float) caption.getFloatValAtTime("Caption RotZ", time);
        caption.setFloatVal("Caption TransX", tx);
        caption.setFloatVal("Caption TransY", ty);
        caption.setFloatVal("Caption ScaleX", scalex);
        caption.setFloatVal("Caption ScaleY", scaley);
        caption.setFloatVal("Caption RotZ", rotz);
    }

    @Override
    public List<Long> getKeyframeTimes() {
        // Stored times divided by 1000 in list order, e.g. 1500000 becomes 1500; any remainder is
        // dropped.
        final List<Long> result = new ArrayList<>();

        for (final TimelineItems item : keyframes)
            result.add(item.startTime / 1000L);

        return result;
    }
}
