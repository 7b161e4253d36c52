/*
 * Declares the contract every timeline decoration follows: draw into a given width and height, and
 * report a measured width. INSET is the shared horizontal offset, converted from 8dp to pixels.
 */
package com.brareto.animation_video.editor.timeline.decoration;

import android.graphics.Canvas;

import com.brareto.utils_standard.util.DensityUtil;

/**
 * 事件的显示单位，例如图标，矩形等
 */
public interface Decoration {
    int INSET = DensityUtil.dp2px(8f);

    void draw(Canvas canvas, int width, int height);

    int measure(int width, int height);
}
