/*
 * Supplies the width plus the start and end positions that range markers read on every draw.
 */
package com.brareto.animation_video.editor.timeline.decoration;

public interface LayoutInfo2 {
    int getWidth();

    int getStart();

    int getEnd();
}
