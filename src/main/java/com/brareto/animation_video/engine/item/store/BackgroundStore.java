/*
 * Declares the background track: BackgroundItem2 clips are appended, or inserted at an index, from
 * a file path and can be read back as a list. Each index also carries a name and a transition
 * duration. outputDraft and setBackgrounds convert the track to and from BackgroundDraft lists.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.BackgroundDraft;

import java.util.List;

public interface BackgroundStore {
    com.brareto.animation_video.engine.item.BackgroundItem2 appendBackground(String path);

    long getBackgroundOutPoint();

    String getBackgroundName(int index);

    long getBackgroundTrackEnd();

    com.brareto.animation_video.engine.item.BackgroundItem2 insertBackground(int index, String path);

    long getTransitionDuration(int index);

    long getBackgroundInPoint();

    List<com.brareto.animation_video.engine.item.BackgroundItem2> getBackgroundClips();

    long getDuration();

    List<BackgroundDraft> outputDraft();

    void setBackgrounds(List<BackgroundDraft> list);

    void setTransitionDuration(int index, long duration);
    void setBackgroundDuration(long duration);
    void setBackgroundInfo(int index, String uuid, String absolutePath);
}
