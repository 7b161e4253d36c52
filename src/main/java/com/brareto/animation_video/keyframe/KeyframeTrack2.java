/*
 * Keeps a list of keyframes for one video effect on a clip and writes them onto the effect. Each
 * keyframe holds values for five transform parameters (Trans X, Trans Y, Scale X, Scale Y,
 * Rotation) at a timeline time. Stored times are in timeline time and become clip-relative by
 * subtracting the clip's in point whenever the effect is written or keyframes are removed from it.
 * shiftKeyframes, trimKeyframes, setKeyframeDrafts and applyKeyframes(long) each finish by calling
 * applyKeyframes() so the effect matches the list; addKeyframe and removeKeyframe do not.
 * KeyFrameDraft lists carry the same data in and out for saving.
 */
package com.brareto.animation_video.keyframe;

import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.sticker.TimelineItems;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class KeyframeTrack2 implements KeyframeTrack {
    /**
     * Its in point is the offset between stored keyframe times and the effect's own time base.
     */
    private NvsVideoClip clip;
    private NvsVideoFx fx;
    /**
     * Kept in insertion order; addKeyframe appends without checking for an existing keyframe at a
     * nearby time.
     */
    private List<TimelineItems> keyframes;

    public KeyframeTrack2(NvsVideoClip clip, NvsVideoFx fx) {
        this.clip = clip;
        this.fx = fx;
        this.keyframes = new ArrayList<>();
    }

    /**
     * 移除特效在指定时间的位移、缩放、旋转关键帧
     */
    private void removeKeyframesAt(long startTime) {
        // Converts to effect time first. For example, startTime 3000000 on a clip with in point
        // 1000000 removes the keyframes at 2000000.
        fx.removeKeyframeAtTime("Trans X", startTime - clip.getInPoint());
        fx.removeKeyframeAtTime("Trans Y", startTime - clip.getInPoint());
        fx.removeKeyframeAtTime("Scale X", startTime - clip.getInPoint());
        fx.removeKeyframeAtTime("Scale Y", startTime - clip.getInPoint());
        fx.removeKeyframeAtTime("Rotation", startTime - clip.getInPoint());
    }


    /**
     * Returns the first keyframe whose time is within 250000 of startTime, bounds inclusive. For
     * example, a keyframe at 1000000 matches any startTime from 750000 to 1250000. Returns null
     * when none match.
     */
    private TimelineItems findKeyframeNear(long startTime) {
        for (TimelineItems keyframe : keyframes) {
            if (startTime >= keyframe.startTime - 250000L &&
                    startTime <= keyframe.startTime + 250000L) {
                return keyframe;
            }
        }
        return null;
    }

    @Override
    public List<KeyFrameDraft> getKeyframeDrafts() {
        // Builds one draft per keyframe in list order, copying each property's text and weight
        // into the draft's name and value.
        List<KeyFrameDraft> keyFrameDrafts = new ArrayList<>();
        for (TimelineItems keyframe : keyframes) {
            KeyFrameDraft keyFrameDraft = new KeyFrameDraft();
            keyFrameDraft.time = keyframe.startTime;
            keyFrameDraft.propertyList = new ArrayList<>();

            for (TimelineItems.TimedItem property : keyframe.items) {
                keyFrameDraft.propertyList.add(new KeyFrameDraft.KeyFramePropertyDraft(property.text, property.weight));
            }
            keyFrameDrafts.add(keyFrameDraft);
        }
        return keyFrameDrafts;
    }

    @Override
    public void shiftKeyframes(long delta) {
        // The effect keyframes at the old time are removed before the time moves. applyKeyframes
        // only sets values, so without this step the old keyframes would stay on the effect next
        // to the shifted ones.
        for (TimelineItems keyframe : keyframes) {
            removeKeyframesAt(keyframe.startTime);
            keyframe.startTime += delta;
        }
        applyKeyframes();
    }

    @Override
    public void applyKeyframes(long startTime) {
        // With no keyframes at all, nothing is added, so this method only edits or creates
        // keyframes once the track already has at least one.
        if (keyframes.isEmpty()) {
            return;
        }
        boolean updated = false;
        // Every keyframe within 250000 of startTime is refreshed, not just the first one. Each of
        // its properties takes the effect's current plain value as read through getFloatVal.
        for (TimelineItems curKeyframe : keyframes) {
            if (curKeyframe.startTime - 250000L <= startTime &&
                    curKeyframe.startTime + 250000L >= startTime) {
                for (TimelineItems.TimedItem property : curKeyframe.items) {
                    float transX = (float) fx.getFloatVal("Trans X");
                    float transY = (float) fx.getFloatVal("Trans Y");
                    float scaleX = (float) fx.getFloatVal("Scale X");
                    float scaleY = (float) fx.getFloatVal("Scale Y");
                    float rotationZ = (float) fx.getFloatVal("Rotation");
                    // A property name outside the five known ones keeps its weight, but it still
                    // counts as updated.
                    switch (property.text) {
                        case "Trans Y":
                            property.weight = transY;
                            break;
                        case "Trans X":
                            property.weight = transX;
                            break;
                        case "Scale Y":
                            property.weight = scaleY;
                            break;
                        case "Scale X":
                            property.weight = scaleX;
                            break;
                        case "Rotation":
                            property.weight = rotationZ;
                            break;
                    }
                    updated = true;
                }
            }
        }
        // When no keyframe lies near startTime, the current values are captured as a new keyframe
        // at exactly startTime.
        if (!updated) {
            addKeyframe(startTime);
        }
        applyKeyframes();
    }

    @Override
    public void addKeyframe(long startTime) {
        // Captures the effect's current plain values for all five parameters in a fixed order. The
        // keyframe is stored in timeline time and reaches the effect only on a later
        // applyKeyframes call.
        List<TimelineItems.TimedItem> items = new ArrayList<>();
        float transX = (float) fx.getFloatVal("Trans X");
        float transY = (float) fx.getFloatVal("Trans Y");
        float scaleX = (float) fx.getFloatVal("Scale X");
        float scaleY = (float) fx.getFloatVal("Scale Y");
        float rotationZ = (float) fx.getFloatVal("Rotation");
        items.add(new TimelineItems.TimedItem("Trans X", transX));
        items.add(new TimelineItems.TimedItem("Trans Y", transY));
        items.add(new TimelineItems.TimedItem("Scale X", scaleX));
        items.add(new TimelineItems.TimedItem("Scale Y", scaleY));
        items.add(new TimelineItems.TimedItem("Rotation", rotationZ));
        TimelineItems timelineItems = new TimelineItems(startTime, items);
        keyframes.add(timelineItems);
    }

    @Override
    public void removeKeyframe(long startTime) {
        // Only the first match within the window is removed. The effect keyframes are cleared at
        // the stored time, which can differ from startTime by up to 250000.
        TimelineItems keyframe = findKeyframeNear(startTime);
        if (keyframe != null) {
            removeKeyframesAt(keyframe.startTime);
            keyframes.remove(keyframe);
        }
    }

    @Override
    public void setKeyframeDrafts(List<KeyFrameDraft> keyFrameDrafts) {
        // A null list changes nothing. Drafts are appended to any keyframes already held rather
        // than replacing them.
        if (keyFrameDrafts == null) {
            return;
        }
        for (KeyFrameDraft keyFrameDraft : keyFrameDrafts) {
            TimelineItems keyframe = new TimelineItems();
            keyframe.startTime = keyFrameDraft.time;
            for (KeyFrameDraft.KeyFramePropertyDraft property : keyFrameDraft.propertyList) {
                keyframe.items.add(new TimelineItems.TimedItem(property.name, property.value));
            }
            keyframes.add(keyframe);
        }
        applyKeyframes();
    }

    @Override
    public void clearKeyframes() {
        // Clears the effect's keyframes for all five parameters but keeps the list. trimKeyframes
        // relies on this so it can filter the list and write the survivors back.
        if (!keyframes.isEmpty()) {
            fx.removeAllKeyframe("Trans X");
            fx.removeAllKeyframe("Trans Y");
            fx.removeAllKeyframe("Scale X");
            fx.removeAllKeyframe("Scale Y");
            fx.removeAllKeyframe("Rotation");
        }
    }

    /**
     * 更新关键帧的设置
     */
    public void applyKeyframes() {
        // Writes each stored value at its clip-relative time. For example, a keyframe at 5000000
        // on a clip with in point 2000000 lands at 3000000.
        for (TimelineItems keyframe : keyframes) {
            for (TimelineItems.TimedItem property : keyframe.items) {
                fx.setFloatValAtTime(property.text, property.weight, keyframe.startTime - clip.getInPoint());
            }
        }
    }

    /**
     * 移除超出片段范围的关键帧
     */
    @Override
    public void trimKeyframes() {
        // All effect keyframes are cleared first so that dropped keyframes don't linger on the
        // effect. Keyframes outside the clip's in and out points (both inclusive) are then
        // removed, and the rest are written again.
        clearKeyframes();
        ListIterator<TimelineItems> iterator = keyframes.listIterator();
        while (iterator.hasNext()) {
            TimelineItems keyframe = iterator.next();
            if (keyframe.startTime < clip.getInPoint() || keyframe.startTime > clip.getOutPoint()) {
                iterator.remove();
            }
        }
        applyKeyframes();
    }

    /**
     * 将指定时间的特效参数设为当前值
     */
    @Override
    public void syncKeyframes(long time) {
        // Copies the values the effect takes at the given time into its plain values. These are
        // the values that addKeyframe and applyKeyframes(long) later read through getFloatVal.
        float transX = (float) fx.getFloatValAtTime("Trans X", time);
        float transY = (float) fx.getFloatValAtTime("Trans Y", time);
        float scaleX = (float) fx.getFloatValAtTime("Scale X", time);
        float scaleY = (float) fx.getFloatValAtTime("Scale Y", time);
        float rotationZ = (float) fx.getFloatValAtTime("Rotation", time);
        fx.setFloatVal("Trans X", transX);
        fx.setFloatVal("Trans Y", transY);
        fx.setFloatVal("Scale X", scaleX);
        fx.setFloatVal("Scale Y", scaleY);
        fx.setFloatVal("Rotation", rotationZ);
    }

    /**
     * 获取关键帧的时间戳
     */
    @Override
    public List<Long> getKeyframeTimes() {
        List<Long> times = new ArrayList<>();
        for (TimelineItems keyframe : keyframes) {
            // Integer division truncates. For example, 2500999 becomes 2500.
            long t = keyframe.startTime / 1000L;
            times.add(Long.valueOf(t));
        }
        return times;
    }

}
