/*
 * Draws a fixed text block over a decorated drawer. initOnce measures the text against the canvas
 * once and fixes the block's top left corner from the style. visibility turns the frame index into
 * an opacity, and afterDraw draws every word with its own paint at that opacity, shifted to the
 * block's corner. The subtitle ImageAdapter reuses the layout and the visibility and draws a
 * bitmap instead.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;
import com.android.anima.model.ShotImageCustStyle;
import com.android.anima.model.TxtDrawWord;
import com.android.anima.model.TxtSpiltHelper;

/**
 * A fixed text of the video (its title or description) in its own style: laid out once, placed by
 * its alignment and margins, shown from timeDelayFrame, fading in over timeAppearFrame, for
 * timeShowFrame frames (0 keeps it to the end).
 */
public class CustStyleAdapter extends AniDecorateAdapter {
    protected final ShotImageCustStyle style;
    protected TxtSpiltHelper.TxtInfo txtInfo;
    protected float left;
    protected float top;
    private TxtDrawWord drawer;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public CustStyleAdapter(AniDrawer drawer, ShotImageCustStyle style) {
        super(drawer);
        this.style = style;
    }

    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        // Lines wrap at 90% of the canvas width.
        drawer = new TxtDrawWord(canvasWidth);
        txtInfo = TxtSpiltHelper.measureRichWords(style, style.getAlign(), canvasWidth, (int) (canvasWidth * 0.9f), 0);
        // Align "3" sets the block right with a 5% margin, "1" centres it, and anything else sets
        // it left at 5%. On 720 px with a 400 px widest line, that gives 284, 160 or 36.
        left = "3".equals(style.getAlign()) ? canvasWidth * 0.95f - txtInfo.lineMaxWidth
                : "1".equals(style.getAlign()) ? (canvasWidth - txtInfo.lineMaxWidth) / 2f : canvasWidth * 0.05f;
        // Margins are fractions of the canvas height. For vertical align "3" on 1280 px,
        // marginBottom 0.1 with a 100 px tall block gives top = 1152 - 100 = 1052.
        if ("1".equals(style.getVerticalAlign())) {
            top = (canvasHeight - txtInfo.totalHeight) / 2f;
        } else if ("3".equals(style.getVerticalAlign())) {
            top = canvasHeight * (1 - style.getMarginBottom()) - txtInfo.totalHeight;
        } else {
            top = canvasHeight * style.getMarginTop();
        }
    }

    /** 0 before the text shows and after it has gone, else how far it has faded in. */
    public float visibility(int index) {
        int start = style.getTimeDelayFrame();
        // Hidden before the delay. Once timeShowFrame frames have passed it is hidden again,
        // unless timeShowFrame is 0.
        if (index < start || style.getTimeShowFrame() > 0 && index >= start + style.getTimeShowFrame()) {
            return 0f;
        }
        // Delay 10 and appear 20 give 0.05 at frame 10 and full opacity from frame 29. An appear
        // of 0 is treated as 1, so the text shows fully at once.
        return Math.min((index - start + 1) / (float) Math.max(style.getTimeAppearFrame(), 1), 1f);
    }

    @Override
    public void beforeDraw(Canvas canvas, Paint p, int index) {
    }

    @Override
    public void afterDraw(Canvas canvas, Paint p, int index) {
        float visible = visibility(index);
        if (visible <= 0) {
            return;
        }
        // Draws with this adapter's own paint rather than the one passed in, and only its alpha
        // changes per frame.
        paint.setAlpha((int) (255 * visible));
        canvas.save();
        // The measured word positions are taken relative to the block, so the canvas is shifted
        // here instead of moving the words.
        canvas.translate(left, top);
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (TxtSpiltHelper.OneWord word : line.words) {
                drawer.drawOneCharWord(canvas, canvasWidth, paint, word, word.textStyle, null);
            }
        }
        canvas.restore();
    }
}
