/*
 * Declares the keyframe operations shared by the caption and sticker tracks: adding, removing,
 * shifting, trimming and clearing keyframes, saving and restoring them as drafts, and syncing
 * current values.
 */
package com.brareto.animation_video.keyframe;

import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;

import java.util.List;

public interface KeyframeTrack {
    void addKeyframe(long time);

    void removeKeyframe(long time);

    List<Long> getKeyframeTimes();

    /**
     * 以时间值保存关键帧草稿
     */
    List<KeyFrameDraft> getKeyframeDrafts();

    /**
     * 保存新的关键帧时间
     * @param timeOffset 偏移
     */
    void shiftKeyframes(long timeOffset);

    /**
     * 更新当前时间附近的关键帧，没有则添加
     * @param time 当前时间
     */
    void applyKeyframes(long time);

    /**
     * 还原关键帧
     */
    void setKeyframeDrafts(List<KeyFrameDraft> list);

    /**
     * 清除关键帧
     */
    void clearKeyframes();

    /**
     * 移除剪辑区域外的关键帧并重新写入
     */
    void trimKeyframes();

    /**
     * Implementations copy the keyframed values at the given time into the values set by
     * setFloatVal.
     */
    void syncKeyframes(long timeUs);
}
