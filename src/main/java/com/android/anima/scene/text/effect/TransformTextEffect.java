/*
 * Adapts the base class's per-word draw callbacks into one transform hook. shouldDraw saves the
 * canvas and lets a subclass change it and the paint while progress is strictly between 0 and 1,
 * and afterWordDraw restores it under the same test. From progress 1 on, the word is drawn with no
 * change. easeOut, fade and turn3d are shared helpers for timing, alpha and 3D turns.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/**
 * A word effect that moves, turns, scales, clips or fades each word while it comes in (0 < progress
 * < 1) and then leaves it in place. A word is not drawn before it starts.
 */
public abstract class TransformTextEffect extends TextEffect {

    public TransformTextEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    /** Changes canvas (already saved) and paint for the word at progress p, 0 < p < 1. */
    protected abstract void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p);

    @Override
    public boolean shouldDraw(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float frames) {
        // afterWordDraw tests this same range, so the two conditions must stay identical.
        // Otherwise a save goes without its restore, or a restore runs without a save.
        if (progress > 0 && progress < 1) {
            canvas.save();
            transform(canvas, word, paint, progress);
        }
        // True for any positive progress, including 1 and above, where the word is drawn
        // untransformed. At 0 or below the word is skipped.
        return progress > 0;
    }

    @Override
    public void afterWordDraw(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float frames) {
        if (progress > 0 && progress < 1) {
            canvas.restore();
        }
    }

    /** Fast at first, slow at the end: 1 - (1 - p)². */
    protected static float easeOut(float p) {
        // At p = 0.5 this gives 0.75. The slope is 2 at p = 0 and 0 at p = 1.
        return 1 - (1 - p) * (1 - p);
    }

    protected static void fade(TextPaint paint, float p) {
        // Multiplies the paint's current alpha rather than setting it, so a base alpha of 200
        // becomes 100 at p = 0.5. The int cast truncates.
        paint.setAlpha((int) (paint.getAlpha() * p));
    }

    /** Applies a 3D turn about the word's centre on top of the canvas matrix. */
    protected void turn3d(Canvas canvas, TxtSpiltHelper.OneWord word, float rotX, float rotY) {
        // The inherited createRotationMatrix gets the centre of the word rectangle as pivot and 0
        // as its third angle.
        Matrix matrix = createRotationMatrix(rotX, rotY, 0, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
        // postConcat applies the canvas's current matrix after the turn, so the turn acts in word
        // coordinates. setMatrix then replaces the canvas matrix, which the save taken before
        // transform lets afterWordDraw undo.
        matrix.postConcat(canvas.getMatrix());
        canvas.setMatrix(matrix);
    }
}
