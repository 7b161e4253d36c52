/*
 * Builds the scene's word effect from the style's animation code once the scene has initialised,
 * then on each frame drives that effect through fixed hooks and two passes over every word of
 * every line. Each word's timing comes from getWordStartFrame and getWordFrames and is turned into
 * a progress value that the effect reads. The scene also lends the effect its word-drawing helpers
 * and a height scaler. The effect field is set only in initOnce, so drawWords needs initOnce to
 * have run first.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.model.FixDrawTxtParam;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.SubtitleTextDrawer;
import com.android.anima.scene.subtitle.TextScene;

/**
 * A subtitle that runs a per-word effect (WordEffect), picked by the style's txtAniStyle. Without an
 * effect for the code, words fade in one after another.
 */
public class AnimScene extends TextScene {
    /**
     * Null until initOnce, then shared by every frame drawn afterwards.
     */
    private WordEffect effect;
    /**
     * Set on the first drawWords call, so prepare and prepareLayout run once and only when a
     * canvas is at hand.
     */
    private boolean prepared;

    public AnimScene(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer, style, owner);
    }

    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        // The effect is assigned only here and is not rebuilt, so a later change to txtAniStyle
        // does not swap the running effect.
        effect = createEffect(this, txtStyle.txtAniStyle, txtInfo);
    }

    /**
     * Static, so callers can build an effect for any code. Unknown codes, including 0 and
     * negatives, fall to the default branch: code 124 gives FadeScaleEffect, while code 127 gives
     * the plain fade.
     */
    public static WordEffect createEffect(AnimScene scene, int code, TxtSpiltHelper.TxtInfo info) {
        switch (code) {
            case 3: return new KtvMaskEffect(scene, info);
            case 120: return new ScaleInEffect(scene, info);
            case 121: return new ClipRevealEffect(scene, info);
            case 122: return new ShakeEffect(scene, info);
            case 123: return new SectionSlideEffect(scene, info);
            case 124: return new FadeScaleEffect(scene, info);
            case 125: return new FlipEffect(scene, info);
            case 126: return new ScaleBounceEffect(scene, info);
            case 146: return new WingFlyEffect(scene, info);
            case 147: return new AnimatedWingEffect(scene, info);
            case 148: return new HandWriteEffect(scene, info);
            case 150: return new CarSubtitleEffect(scene, info);
            case 170: return new BitmapWordAnimation(scene, info);
            case 171: return new FarmerEffect(scene, info);
            case 172: return new HeartBubbleEffect(scene, info);
            case 173: return new DragonBoatEffect(scene, info);
            case 301: return new ShakeEffect2(scene, info);
            case 302: return new GatherWordEffect(scene, info);
            case 303: return new ScatterWordEffect(scene, info);
            // An anonymous subclass with no overrides: every hook is the base no-op except
            // drawWord, which fades each word in by its progress.
            default: return new WordEffect(scene, info) { };
        }
    }

    public WordEffect getEffect() {
        return effect;
    }

    /**
     * Scales a size given against a 1280-pixel design height to this canvas: on a 1920-pixel-high
     * canvas, 40 becomes 40 * 1920 / 1280 = 60.
     */
    public float getRealHeight(float designSize) {
        return designSize * canvasHeight / 1280f;
    }

    /** Draws the word in its own style. */
    public void drawTxt(Canvas canvas, TextPaint paint, TxtSpiltHelper.OneWord word) {
        // Effects call back here so that every word goes through the scene's drawWord with
        // txtStyle.
        drawWord(canvas, paint, word, txtStyle);
    }

    /** Draws the word with the fixed look of param. */
    public void drawFixedTxt(Canvas canvas, TextPaint paint, TxtSpiltHelper.OneWord word, FixDrawTxtParam param) {
        drawWordWithParam(canvas, paint, word, txtStyle, param);
    }

    @Override
    protected void drawWords(Canvas canvas, TextPaint paint, int frame) {
        // Setup order is prepare, then prepareLayout, on the first frame only.
        if (!prepared) {
            prepared = true;
            effect.prepare(canvas);
            effect.prepareLayout(canvas);
        }
        // These frame-level hooks run in this fixed order before any word, so whatever they draw
        // lies under the text.
        effect.drawFrame(canvas);
        effect.onDraw(canvas);
        effect.drawBackground(canvas);
        effect.drawBeforeWords(canvas, paint, frame);
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            // beforeLine and afterLine bracket each line's words, so an effect can collect or draw
            // per line.
            effect.beforeLine(canvas, paint, frame);
            for (TxtSpiltHelper.OneWord word : line.words) {
                float start = getWordStartFrame(word);
                float length = getWordFrames(word);
                // Progress is not clamped: with start 30 and length 10, frame 25 gives -0.5 and
                // frame 45 gives 1.5. A length of 0 makes this float division yield an infinity or
                // NaN rather than throw.
                float progress = (frame - start) / length;
                // Reset to full opacity before each word, so an alpha left by the previous word's
                // hook does not carry into this one.
                paint.setAlpha(255);
                if (effect.isAlwaysVisible()) {
                    // The start frame is truncated to int here, so 12.7 arrives as 12, while
                    // progress keeps the fractional start.
                    effect.drawWordEnter(canvas, word, paint, (int) start, progress, frame, length);
                } else {
                    effect.drawWord(canvas, word, paint, (int) start, progress, frame, length);
                }
            }
            effect.afterLine(canvas, paint, frame);
        }
        // The second pass starts only after every line's afterLine, so what it draws lies above
        // all first-pass words and line extras.
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (TxtSpiltHelper.OneWord word : line.words) {
                float start = getWordStartFrame(word);
                float length = getWordFrames(word);
                float progress = (frame - start) / length;
                paint.setAlpha(255);
                if (effect.isAlwaysVisible()) {
                    effect.drawWordFrames(canvas, word, paint, (int) start, progress, frame, length);
                }
                // These flags are not exclusive: an effect that turns on several gets each
                // matching hook for the same word, in this order.
                if (effect.isFixedDraw()) {
                    effect.drawFixedWord(canvas, word, paint, (int) start, progress, frame, length);
                }
                if (effect.hasCustomDraw()) {
                    effect.drawFarmer(canvas, word, paint, (int) start, progress, frame, length);
                }
                if (effect.isAnimated()) {
                    effect.drawHeartWord(canvas, word, paint, (int) start, progress, frame, length);
                }
                if (effect.isEnabled()) {
                    effect.renderWord(canvas, word, paint, (int) start, progress, frame, length);
                }
            }
        }
    }
}
