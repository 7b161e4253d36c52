/*
 * Draws a shot's text near the bottom of the canvas over a full-width band in the mask colour,
 * visible for the whole shot. It reuses the caption's layout and word drawing, replacing only the
 * fade rule and the vertical placement, and paints the band before handing over so the text lands
 * on top. Frame indexes count from the shot's start.
 */
package com.android.anima.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.FrameRange;

/**
 * The text of a shot near the bottom of the picture on a band of the mask colour, shown for the
 * whole shot and fading in over its first half second (scaled by the shot's time ratio).
 */
public class TextLayer extends CaptionLayer {
    private final int maskColor;
    private final float fadeFrames;
    private final Paint bandPaint = new Paint();

    public TextLayer(String text, FrameRange shotRange, ShotImageTextStyle style, int maskColor, float duration) {
        // The range runs from 0 over the shot's frame count, so draw expects frame indexes
        // relative to the shot.
        super(text, new FrameRange(0, shotRange.getFrameCount()), style);
        this.maskColor = maskColor;
        // Fade length in frames, at least 1: duration 1 gives 15 frames, 2 gives 30, and 0 gives
        // 1, so alphaAt never divides by zero.
        this.fadeFrames = Math.max(15 * duration, 1f);
    }

    @Override
    protected float alphaAt(int index) {
        // A linear fade-in with no fade-out: with 15 fade frames, frame 0 gives 1/15 and frame 14
        // onwards gives 1.
        return range.contains(index) ? Math.min((index + 1) / fadeFrames, 1f) : 0f;
    }

    @Override
    protected float textTop(Canvas canvas) {
        // Puts the block's bottom at 85% of the height: a 1920-high canvas with a 200-high block
        // gives a top of 1432.
        return canvas.getHeight() * 0.85f - info.totalHeight;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        float alpha = alphaAt(index);
        if (alpha > 0) {
            layout(canvas);
            // The band reaches one fortieth of the width above and below the text, 27 px on a
            // canvas 1080 wide.
            float pad = canvas.getWidth() / 40f;
            float top = textTop(canvas);
            bandPaint.setColor(maskColor);
            // The mask colour's own alpha is kept and scaled by the fade; this must follow
            // setColor, which resets the alpha.
            bandPaint.setAlpha((int) (Color.alpha(maskColor) * alpha));
            canvas.drawRect(0, top - pad, canvas.getWidth(), top + info.totalHeight + pad, bandPaint);
        }
        // The caption's draw repeats the alpha check and layout, and layout does nothing more
        // while the width is unchanged.
        super.draw(canvas, paint, index);
    }
}
