/*
 * Describes a motion clip tied to a role: a timed element with a name, a path and a Track of
 * TypedTimeRange entries, plus playback controls and fix-frame settings. copy, reverse and the two
 * duplicate methods each return a MotionItem. Drafts pass through DraftSupport of MotionDraft and
 * applyDraft. Playback is driven by start, pause and stop, and looping, repeat count and speed can
 * be adjusted.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.draft.DraftSupport;
import com.brareto.animation_video.engine.draft.MotionDraft;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.engine.mode.FixFrameType;

public interface MotionItem extends TimeRange2, Element, TimestampList, DraftSupport<MotionDraft>, Identifiable {

    MotionItem copy();

    MotionItem duplicateWithPaths(String path, String category, String role);

    MotionItem duplicateWithRange(long start, String end, String path, String role);

    /**
     * The role is available both as a RoleItem here and as a plain name through getRoleName.
     */
    RoleItem getRole();

    Track<TypedTimeRange> getTracks();

    void release();

    String getName();

    String getPath();

    String getRoleName();

    MotionItem reverse();

    /**
     * Deprecated. Freezes the frame at the playhead into a new clip and returns its id, or -1.
     */
    @Deprecated
    int freezeCurrentFrame();

    boolean isLooping();

    void start();

    void pause();

    void setRepeatCount(int loopCount);

    int getRepeatCount();

    void setSpeed(float speed);

    float getSpeedScale();

    void stop();

    FixFrameType getFixFrameType();

    /**
     * Hold length in ms of a DURATION fix frame; 0 when there is none.
     */
    long getFrameDuration();

    void applyDraft(MotionDraft draft);

    /**
     * The range can be changed one end at a time, or both at once through setRange.
     */
    void setStart(long start);
    void setEnd(long end);
    void setRange(long start, long end);
}
