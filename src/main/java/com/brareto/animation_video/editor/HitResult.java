/*
 * Holds what a hit test found: the track's index, the segment's index within that track, and the
 * segment renderer itself.
 */
package com.brareto.animation_video.editor;

import com.brareto.animation_video.editor.track.TrackRenderer;

public class HitResult {
    /**
     * 轨道里的位置
     */
    public int trackIndex;
    /**
     * 片段里的位置
     */
    public int segmentIndex;
    /**
     * 片段
     */
    public TrackRenderer<?> segment;

    public HitResult(int trackIndex, int segmentIndex, TrackRenderer<?> segment) {
        this.trackIndex = trackIndex;
        this.segmentIndex = segmentIndex;
        this.segment = segment;
    }
}
