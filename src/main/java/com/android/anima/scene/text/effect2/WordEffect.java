/*
 * Defines the hooks AnimScene calls and their defaults. All hooks are no-ops except drawWord,
 * which fades each word in. All flag methods return false, so the second word pass draws nothing
 * unless a subclass turns a flag on. The constructor copies the scene's style and show start once,
 * so subclasses read these fields rather than the scene. Subclasses override only the hooks they
 * need and call back into scene.drawTxt or scene.drawFixedTxt to put words on the canvas.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.TxtSpiltHelper;

/**
 * Base of the per-word effects that AnimScene runs. On the first frame it calls prepare and then
 * prepareLayout. On every frame: drawFrame, onDraw, drawBackground and drawBeforeWords; then for each
 * line beforeLine, each word's drawWord (drawWordEnter when isAlwaysVisible) and afterLine; then, once
 * all words are through, a second pass over the words for the hooks turned on by their flags. The
 * word hooks get the word's start frame, its progress (frames since the start over its length, not
 * clamped, so below 0 before and above 1 after), the frame, and the length in frames.
 */
public abstract class WordEffect {
    /**
     * The scene this effect draws for; all word drawing goes back through it.
     */
    protected AnimScene scene;
    protected TxtSpiltHelper.TxtInfo txtInfo;
    protected ShotTxtAppStyle style;
    /** First frame of the subtitle, and how long its entrance lasts. */
    protected float enterStart;
    protected float enterDuration;
    protected Camera camera;

    public WordEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        this.scene = scene;
        this.txtInfo = txtInfo;
        // Captured at construction: if scene.txtStyle is later replaced by another object, this
        // field keeps the old one.
        this.style = scene.txtStyle;
        this.enterStart = scene.getShowStart();
        // Every effect starts with the same entrance length, whatever each word's own frame count
        // is.
        this.enterDuration = AnimScene.WORD_FRAMES;
    }

    /**
     * Runs once, before prepareLayout, on the first drawn frame.
     */
    public void prepare(Canvas canvas) {
    }

    /**
     * Runs once, right after prepare, for work that depends on what prepare set up.
     */
    public void prepareLayout(Canvas canvas) {
    }

    public void drawFrame(Canvas canvas) {
    }

    public void onDraw(Canvas canvas) {
    }

    public void drawBackground(Canvas canvas) {
    }

    public void drawBeforeWords(Canvas canvas, TextPaint paint, int frame) {
    }

    public void beforeLine(Canvas canvas, TextPaint paint, int frame) {
    }

    public void afterLine(Canvas canvas, TextPaint paint, int frame) {
    }

    /** The default fades the word in over its progress and then keeps it. */
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
        // Words before their start, including progress exactly 0, are not drawn at all.
        if (progress <= 0) {
            return;
        }
        int alpha = paint.getAlpha();
        // Alpha scales with progress and holds at full once progress passes 1: with alpha 255 and
        // progress 0.5, the word draws at 127.
        paint.setAlpha((int) (alpha * Math.min(progress, 1f)));
        scene.drawTxt(canvas, paint, word);
        // Restores the caller's alpha, so the next hook starts from the same value.
        paint.setAlpha(alpha);
    }

    /**
     * When true, drawWordEnter replaces drawWord in the first pass and drawWordFrames also runs in
     * the second.
     */
    public boolean isAlwaysVisible() {
        return false;
    }

    /** Replaces drawWord when isAlwaysVisible. */
    public void drawWordEnter(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
    }

    /** Second pass when isAlwaysVisible. */
    public void drawWordFrames(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
    }

    public boolean isFixedDraw() {
        return false;
    }

    /** Second pass when isFixedDraw. */
    public void drawFixedWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
    }

    public boolean hasCustomDraw() {
        return false;
    }

    /** Second pass when hasCustomDraw. */
    public void drawFarmer(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
    }

    public boolean isAnimated() {
        return false;
    }

    /** Second pass when isAnimated. */
    public void drawHeartWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
    }

    /**
     * Off by default, so renderWord is skipped unless a subclass returns true.
     */
    public boolean isEnabled() {
        return false;
    }

    /** Second pass when isEnabled. */
    public void renderWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
    }
}
