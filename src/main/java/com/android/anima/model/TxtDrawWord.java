/*
 * Draws one laid-out character in up to three passes on the caller's paint. It applies the style's
 * size and font, then sets or clears a shadow layer, then strokes an outline when the style has a
 * border colour and a positive width, then fills. The caller's paint alpha is read once and folded
 * into every colour, so the shadow, outline and fill fade together. That alpha is put back on the
 * paint at the end.
 */
package com.android.anima.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Draws one word of a laid-out rich text with its style: shadow, outline, then the fill. The
 * paint's alpha, as the caller set it, fades the whole word.
 */
public class TxtDrawWord {
    private final int canvasWidth;

    public TxtDrawWord(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    /** strokePaint draws the outline; null uses the text paint. */
    public void drawOneCharWord(Canvas canvas, int canvasWidth, TextPaint paint, TxtSpiltHelper.OneWord word,
                                ShotImageTextStyle style, Paint strokePaint) {
        if (style == null) {
            style = word.textStyle;
        }
        int alpha = paint.getAlpha();
        TxtSpiltHelper.applyStyle(paint, style, canvasWidth);
        if (!TextUtils.isEmpty(style.getShadowType()) && !TextUtils.isEmpty(style.getShadowColor())) {
            int shadow = parse(style.getShadowColor(), Color.BLACK);
            // The shadow keeps its own alpha, scaled by the style's shadow alpha and the word's
            // alpha: colour alpha 255, style 0.5 and paint alpha 128 give 64.
            int shadowAlpha = (int) (Color.alpha(shadow) * style.getShadowAlpha() * alpha / 255f);
            // A shadow radius of 0 removes the shadow layer, so the radius is kept at 0.1 or more.
            paint.setShadowLayer(Math.max(style.getShadowRadius(), 0.1f), style.getShadowDx(), style.getShadowDy(),
                    (shadow & 0x00ffffff) | (shadowAlpha << 24));
        } else {
            paint.clearShadowLayer();
        }
        if (!TextUtils.isEmpty(style.getBorderColor()) && style.getBorderWidth() > 0) {
            Paint stroke = strokePaint != null ? strokePaint : paint;
            // A separate outline paint takes the text paint's size and font so the outline lines
            // up with the fill.
            if (stroke != paint) {
                stroke.setTextSize(paint.getTextSize());
                stroke.setTypeface(paint.getTypeface());
            }
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(style.getBorderWidth());
            stroke.setColor(withAlpha(parse(style.getBorderColor(), Color.BLACK), alpha));
            canvas.drawText(word.txt, word.drawX, word.drawY, stroke);
            // Whenever an outline was drawn, the fill that follows is drawn without a shadow.
            paint.clearShadowLayer();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withAlpha(parse(style.getColor(), Color.WHITE), alpha));
        canvas.drawText(word.txt, word.drawX, word.drawY, paint);
        // setColor replaced the paint's alpha; this restores the caller's alpha so the next word
        // starts from the same fade.
        paint.setAlpha(alpha);
    }

    private static int withAlpha(int color, int alpha) {
        // Multiplies the colour's own alpha by alpha/255: a colour with alpha 255 and a paint
        // alpha of 128 give 128.
        return (color & 0x00ffffff) | ((Color.alpha(color) * alpha / 255) << 24);
    }

    /**
     * An empty or unparsable colour string gives the fallback instead of throwing.
     */
    private static int parse(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
