/*
 * An immutable result of a touch hit test. The class and its fields have package access, so only
 * code in this package reads them.
 */
package com.brareto.animation_video.editor;

/**
 * Which row a touch went down on and which of its handles it hit: the right handle drags the row,
 * the main handle toggles its highlight, the left handle toggles its left-active state.
 */
class SegmentHit {
    /**
     * The row index as the hit test found it; no range check is made here.
     */
    final int trackIndex;
    final boolean dragging;
    final boolean highlight;
    final boolean leftActive;

    SegmentHit(int trackIndex, boolean dragging, boolean highlight, boolean leftActive) {
        this.trackIndex = trackIndex;
        this.dragging = dragging;
        this.highlight = highlight;
        this.leftActive = leftActive;
    }
}
