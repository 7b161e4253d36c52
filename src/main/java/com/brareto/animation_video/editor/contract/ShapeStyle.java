/*
 * Declares getter and Undoable-marked setter pairs for an integer fill color and a float corner
 * radius.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface ShapeStyle {

    int getColor();

    @Undoable
    void setFillColor(int color);

    float getCornerRadius();

    @Undoable
    void setCornerRadius(float radius);
}
