/*
 * Draws a text label on the bottom edge of the area in white 8sp text, over a half-transparent
 * black strip. The strip's height equals the text size, and its width is the text size times the
 * character count. For example, a 20 px text size and a five-character label give a 100 by 20 px
 * strip. The canvas is not moved.
 */
package com.brareto.animation_video.editor.timeline.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brareto.utils_standard.util.DensityUtil;

public class LabelDecoration implements Decoration {

    private final String text;
    private final Paint backgroundPaint;
    private final Paint textPaint;

    LabelDecoration(String text) {
        this.text = text;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#80000000"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.sp2px(8f));
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        canvas.drawRect(
                0, height - textPaint.getTextSize(),
                textPaint.getTextSize() * text.length(), height,
                backgroundPaint);

        // The text starts at INSET with its baseline on the bottom edge, so descenders fall below
        // the area.
        canvas.drawText(text, INSET, height, textPaint);
    }

    @Override
    public int measure(int width, int height) {
        return DecorationDefaults.measureDefault(this, width, height);
    }
}
