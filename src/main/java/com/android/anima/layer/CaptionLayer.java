/*
 * Draws a centred caption word by word through a text drawer, with an alpha that follows the
 * frame's place in the range. The caption keeps its own copy of the given style with the text put
 * in, and measures it on the first visible frame and again whenever the canvas width changes.
 * Subclasses change when the text shows and where it sits by overriding alphaAt and textTop;
 * textTop reads info, so it may run only after layout.
 */
package com.android.anima.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.TxtDrawWord;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.FrameRange;

/**
 * A caption in the middle of the picture, in its style, during its frame range: it fades in over
 * the first fifth of the range and out over the last fifth.
 */
public class CaptionLayer extends AniDrawer {
    protected final FrameRange range;
    /**
     * A private copy, so setting the caption's text never changes the style object the caller
     * passed in.
     */
    protected final ShotImageTextStyle style = new ShotImageTextStyle();
    protected TxtSpiltHelper.TxtInfo info;
    private TxtDrawWord drawer;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public CaptionLayer(String text, FrameRange range, ShotImageTextStyle style) {
        this.range = range;
        if (style != null) {
            // Copies the look, the text and the word styles; the text is then replaced by the
            // caption's own.
            this.style.cloneValue(style, true);
        }
        this.style.setPhotoDesc(text);
    }

    /** 0 (hidden) to 1 (fully shown) at the frame. */
    protected float alphaAt(int index) {
        if (!range.contains(index)) {
            return 0f;
        }
        float p = range.progress(index);
        // Rises over the first fifth and falls over the last: progress 0.1 gives 0.5, 0.5 gives 1
        // (2.5 capped) and 0.9 gives 0.5.
        return Math.min(1f, Math.min(p, 1 - p) * 5);
    }

    /** Top of the text block on the canvas. */
    protected float textTop(Canvas canvas) {
        // Centres the block vertically: a 1920-high canvas and a 300-high block give 810.
        return (canvas.getHeight() - info.totalHeight) / 2f;
    }

    protected void layout(Canvas canvas) {
        // Measures once per canvas width; later changes to the style are not picked up while the
        // width stays the same.
        if (drawer == null || drawer.getCanvasWidth() != canvas.getWidth()) {
            drawer = new TxtDrawWord(canvas.getWidth());
            info = TxtSpiltHelper.measureRichWords(style, style.getAlign(), canvas.getWidth(), (int) (canvas.getWidth() * 0.9f), 0);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        float alpha = alphaAt(index);
        if (alpha <= 0) {
            return;
        }
        layout(canvas);
        canvas.save();
        // Moves the origin to the block's top-left so the words are drawn in block coordinates,
        // centred by the widest line.
        canvas.translate((canvas.getWidth() - info.lineMaxWidth) / 2f, textTop(canvas));
        for (TxtSpiltHelper.Line line : info.mLineList) {
            for (TxtSpiltHelper.OneWord word : line.words) {
                // Alpha 0..1 is scaled to 0..255, so 0.5 gives 127.
                textPaint.setAlpha((int) (255 * alpha));
                drawer.drawOneCharWord(canvas, canvas.getWidth(), textPaint, word, word.textStyle, null);
            }
        }
        canvas.restore();
    }
}
