/*
 * Lets a color picker read, set and clear a color on its target and report a confirmed choice.
 */
package com.brareto.animation_video.ui.dialog;

import com.brareto.animation_video.model.ColorBean;

public interface ColorPickerCallback {

    void clearColor();

    void onConfirm();

    void setColor(ColorBean colorBean);

    ColorBean getColor();
}
