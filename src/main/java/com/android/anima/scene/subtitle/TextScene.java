/*
 * Base for subtitles and shot texts decorating a drawer. initOnce measures the text once against
 * the canvas, picks the block's corner from alignment, margins and line mode, moves every word
 * into canvas coordinates and records blockRect. afterDraw draws only within getShowStart to
 * getShowEnd, putting the background image under the block before drawWords. Subclasses override
 * drawWords to animate, or the word timing methods to retime. The drawWord helpers are shared with
 * effects and take the word's own style first.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.anima.AniDrawer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;
import com.android.anima.model.FixDrawTxtParam;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.ShotWordParams;
import com.android.anima.model.TxtDrawWord;
import com.android.anima.model.TxtSpiltHelper;

import java.util.List;

/**
 * One subtitle on the canvas. It lays its text out once (sizes are given for a 720 px wide canvas),
 * places the block by the style's alignment and margins, and from then on draws it on every frame
 * inside its time window: from timeAdvanceShow frames before timeDelayFrame until timeLastShow
 * frames after its shown length. Subclasses choose how the words come in.
 */
public class TextScene extends AniDecorateAdapter {
    /** Frames one word takes to come in when the style gives no word timings. */
    public static final float WORD_FRAMES = 18f;
    /** Most frames between two words coming in, without word timings. */
    protected static final float WORD_STEP = 6f;

    /**
     * Effects and subclasses read the timings and text settings from here.
     */
    public ShotTxtAppStyle txtStyle;
    protected SubtitleTextDrawer owner;
    protected TxtSpiltHelper.TxtInfo txtInfo;
    /** The text block on the canvas. */
    protected RectF blockRect = new RectF();
    /**
     * One paint is reused for every frame and word; afterDraw resets its alpha before each frame.
     */
    protected TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TxtDrawWord drawer;
    /**
     * The stroke paint handed to the word drawer for outlined text.
     */
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextScene(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer);
        this.txtStyle = style;
        this.owner = owner;
    }

    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        drawer = new TxtDrawWord(canvasWidth);
        int maxWidth = (int) (canvasWidth * 0.9f);
        txtInfo = TxtSpiltHelper.measureRichWords(txtStyle, txtStyle.getAlign(), canvasWidth, maxWidth, 0);
        // Align "3" sets the block right with a 5% margin. "1" or no align centres it, and
        // anything else sets it left at 5%. On 720 px with a 400 px line, that gives 284, 160 or
        // 36.
        float left = "3".equals(txtStyle.getAlign()) ? canvasWidth * 0.95f - txtInfo.lineMaxWidth
                : "1".equals(txtStyle.getAlign()) || TextUtils.isEmpty(txtStyle.getAlign())
                ? (canvasWidth - txtInfo.lineMaxWidth) / 2f : canvasWidth * 0.05f;
        float top;
        String vAlign = txtStyle.getVerticalAlign();
        // Line mode 5 places the block by vertical align: "1" centres it, "2" takes the top
        // margin, and anything else the bottom margin. Other modes use the bottom margin when
        // baseLineType is 0 and the top margin otherwise.
        if (txtStyle.showLineMode == 5 && "1".equals(vAlign)) {
            top = (canvasHeight - txtInfo.totalHeight) / 2f;
        } else if (txtStyle.showLineMode == 5 && "2".equals(vAlign)) {
            top = canvasHeight * txtStyle.getMarginTop();
        } else if (txtStyle.showLineMode == 5 || txtStyle.baseLineType == 0) {
            // Margins are fractions of the height. On 1280 px, marginBottom 0.1 with a 100 px
            // block gives top = 1052.
            top = canvasHeight * (1 - txtStyle.getMarginBottom()) - txtInfo.totalHeight;
        } else {
            top = canvasHeight * txtStyle.getMarginTop();
        }
        if (txtStyle.showLineMode == 3) {
            // The upper of two alternating lines.
            top -= txtInfo.totalHeight + getRealWidth(10);
        }
        // Word positions become absolute here, so initOnce must run only once per layout; a second
        // pass would shift the words again.
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (TxtSpiltHelper.OneWord word : line.words) {
                word.drawX += left;
                word.drawY += top;
                word.bottomY += top;
            }
        }
        // Subclasses scale and clip around this rectangle, and drawBackground pads it.
        blockRect.set(left, top, left + txtInfo.lineMaxWidth, top + txtInfo.totalHeight);
    }

    /** First frame the subtitle is on screen. */
    public int getShowStart() {
        // A delay of 30 with timeAdvanceShow 5 brings the subtitle on at frame 25.
        return txtStyle.getTimeDelayFrame() - txtStyle.timeAdvanceShow;
    }

    /** First frame after the subtitle has left the screen. */
    public int getShowEnd() {
        // The shown length is at least the appear time. With show 0, appear 20, delay 30 and
        // timeLastShow 10, the subtitle leaves at frame 60.
        int shown = Math.max(txtStyle.getTimeShowFrame(), txtStyle.getTimeAppearFrame());
        return txtStyle.getTimeDelayFrame() + shown + txtStyle.timeLastShow;
    }

    /** Frame at which the word starts to come in. */
    public float getWordStartFrame(TxtSpiltHelper.OneWord word) {
        List<ShotWordParams> params = txtStyle.getShotWordParams();
        if (txtStyle.isSupportKaDian(txtInfo)) {
            // With per-word timings, the word's wordIndex picks its entry in the style's word
            // params.
            return params.get(word.wordIndex).getCharStartFrame();
        }
        int count = Math.max(txtInfo.totalWordCount, 1);
        // The gap spreads what the appear time leaves after one word's 18 frames, capped at 6.
        // Appear 60 with 5 words gives min(6, 8.4) = 6, so word 3 starts 18 frames in. An appear
        // of 18 or less starts every word together.
        float step = Math.min(WORD_STEP, Math.max(txtStyle.getTimeAppearFrame() - WORD_FRAMES, 0) / count);
        return getShowStart() + word.wordIndex * step;
    }

    /** Frames the word takes to come in, at least one. */
    public float getWordFrames(TxtSpiltHelper.OneWord word) {
        if (txtStyle.isSupportKaDian(txtInfo)) {
            ShotWordParams p = txtStyle.getShotWordParams().get(word.wordIndex);
            // Per-word timings give end minus start, so a word with equal start and end still
            // takes one frame.
            return Math.max(p.getCharEndFrame() - p.getCharStartFrame(), 1f);
        }
        return WORD_FRAMES;
    }

    @Override
    public void beforeDraw(Canvas canvas, Paint paint, int index) {
    }

    @Override
    public void afterDraw(Canvas canvas, Paint paint, int index) {
        // txtInfo is null before initOnce and after onDestroy, and then nothing is drawn.
        if (txtInfo == null || index < getShowStart() || index >= getShowEnd()) {
            return;
        }
        // Subclasses change the paint's alpha during drawWords, so each frame starts opaque.
        textPaint.setAlpha(255);
        drawBackground(canvas);
        drawWords(canvas, textPaint, index);
    }

    /** The style's background image behind the text block. */
    protected void drawBackground(Canvas canvas) {
        // Empty text gets no background.
        if (txtInfo.totalWordCount == 0) {
            return;
        }
        // The background reaches 16 units beyond the block on every side, as scaled by
        // getRealWidth.
        float pad = getRealWidth(16);
        Rect bg = new Rect((int) (blockRect.left - pad), (int) (blockRect.top - pad),
                (int) (blockRect.right + pad), (int) (blockRect.bottom + pad));
        // A nine-patch drawable wins over a plain bitmap, and a recycled bitmap is skipped.
        if (txtStyle.txtBgNineDrawable != null) {
            txtStyle.txtBgNineDrawable.setBounds(bg);
            txtStyle.txtBgNineDrawable.draw(canvas);
        } else if (txtStyle.txtBgBmp != null && !txtStyle.txtBgBmp.isRecycled()) {
            Bitmap bmp = txtStyle.txtBgBmp;
            canvas.drawBitmap(bmp, null, bg, null);
        }
    }

    /** Draws every word as it stands; subclasses animate them. */
    protected void drawWords(Canvas canvas, TextPaint paint, int index) {
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (TxtSpiltHelper.OneWord word : line.words) {
                drawWord(canvas, paint, word, txtStyle);
            }
        }
    }

    /** Draws the word in its own style, or in style when the word has none; the paint's alpha fades it. */
    public void drawWord(Canvas canvas, TextPaint paint, TxtSpiltHelper.OneWord word, ShotImageTextStyle style) {
        drawer.drawOneCharWord(canvas, canvasWidth, paint, word, word.textStyle != null ? word.textStyle : style, strokePaint);
    }

    /** Draws the word with the overrides of param (fill colour, outline, shadow). */
    public void drawWordWithParam(Canvas canvas, TextPaint paint, TxtSpiltHelper.OneWord word, ShotImageTextStyle style,
                                  FixDrawTxtParam param) {
        // The style is copied so the overrides do not change the word's own style, which is shared
        // across frames.
        ShotImageTextStyle fixed = new ShotImageTextStyle();
        fixed.cloneValue(word.textStyle != null ? word.textStyle : style);
        if (!TextUtils.isEmpty(param.fixedTxtColor)) {
            fixed.setColor(toColorString(param.fixedTxtColor));
        }
        // Draw type 1 drops the border. Otherwise, a given border colour replaces the style's, and
        // a non-negative width replaces its width.
        if (param.drawType == 1) {
            fixed.setBorderColor(null);
        } else {
            if (!TextUtils.isEmpty(param.fixedBorderColor)) {
                fixed.setBorderColor(toColorString(param.fixedBorderColor));
            }
            if (param.fixedBorderWidth >= 0) {
                fixed.setBorderWidth(param.fixedBorderWidth);
            }
        }
        // A negative radius keeps the style's shadow, and a radius of 0 also removes the shadow
        // type.
        if (param.shadowRadius >= 0) {
            fixed.setShadowRadius(param.shadowRadius);
            if (param.shadowRadius == 0) {
                fixed.setShadowType(null);
            }
        }
        drawer.drawOneCharWord(canvas, canvasWidth, paint, word, fixed, strokePaint);
    }

    /** Draws only the outline of the word, in the fill colour of param. */
    public void drawOutline(Canvas canvas, TextPaint paint, TxtSpiltHelper.OneWord word, ShotImageTextStyle style,
                            FixDrawTxtParam param) {
        ShotImageTextStyle wordStyle = word.textStyle != null ? word.textStyle : style;
        TxtSpiltHelper.applyStyle(paint, wordStyle, canvasWidth);
        // The alpha is read before setColor, which would replace it.
        int alpha = paint.getAlpha();
        int color = Color.parseColor(toColorString(param.fixedTxtColor));
        paint.setStyle(Paint.Style.STROKE);
        // An explicit width of 0 or more wins. Otherwise the style's border is used, but never
        // thinner than 2.
        paint.setStrokeWidth(param.fixedBorderWidth >= 0 ? param.fixedBorderWidth : Math.max(wordStyle.getBorderWidth(), 2f));
        // Only the colour's RGB is taken and the paint's alpha kept: alpha 128 with #FFFF0000
        // gives 0x80FF0000.
        paint.setColor((color & 0x00ffffff) | (alpha << 24));
        canvas.drawText(word.txt, word.drawX, word.drawY, paint);
        // The paint is put back to fill at its old alpha for the words drawn after this one.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
    }

    /** Colours come as "#rrggbb" or as a decimal ARGB int in a string. */
    private static String toColorString(String color) {
        if (color != null && !color.startsWith("#")) {
            try {
                // A decimal ARGB such as "-16777216", or "4278190080" which narrows to the same
                // int, becomes "#FF000000". Text that is not a number comes back unchanged.
                return String.format("#%08X", (int) Long.parseLong(color));
            } catch (NumberFormatException ignored) {
            }
        }
        return color;
    }

    @Override
    public void onDestroy() {
        // Dropping the layout makes every later afterDraw return early.
        txtInfo = null;
    }
}
