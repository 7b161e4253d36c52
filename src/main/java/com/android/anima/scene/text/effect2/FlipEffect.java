/*
 * Flips each word into place about its horizontal axis. A camera rotation about the word's centre
 * goes from -270 to 0 degrees with deceleration, over a window placed around the word's start
 * time. After that window the word is drawn flat, and before it nothing is drawn.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextPaint;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.model.TxtSpiltHelper;

public class FlipEffect extends WordEffect {
    private float flipSpan;
    private Camera camera;
    private DecelerateInterpolator interpolator;

    public FlipEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);
        this.flipSpan = 16.2f;
        this.camera = new Camera();
        this.interpolator = new DecelerateInterpolator();
    }

    /**
     * The pre- and post-translations move the word's centre to the origin and back, so the X
     * rotation pivots on that centre. Saving and restoring the camera keeps rotations from
     * building up across calls.
     */
    private Matrix buildFlipMatrix(float angle, TxtSpiltHelper.OneWord oneWord) {
        Matrix matrix = new Matrix();
        camera.save();
        camera.rotateX(angle);
        camera.getMatrix(matrix);
        matrix.preTranslate(-(oneWord.drawX + (oneWord.txtWidth / 2.0f)), -(oneWord.bottomY - (oneWord.txtHeight / 2.0f)));
        matrix.postTranslate((oneWord.drawX + (oneWord.txtWidth / 2.0f)), (oneWord.bottomY - (oneWord.txtHeight / 2.0f)));
        camera.restore();
        return matrix;
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint mPaint, int startTime, float wordProgress, int elapsedTime, float wordDuration) {
        float flipStart, flipEnd;
        // With flipSpan 16.2: duration 10 gives a window from start - 12.2 to start + 4. Duration
        // 20 gives start - 10 to start + 10. Duration 40 uses a quarter and a half, which also
        // gives start - 10 to start + 10.
        if (wordDuration < flipSpan) { // 持续时间小于翻转时长
            flipStart = startTime - (flipSpan - (wordDuration / 2) + 1);
            flipEnd = flipStart + flipSpan;
        } else if (wordDuration < flipSpan * 2) {
            flipStart = startTime - wordDuration / 2;
            flipEnd = flipStart + wordDuration;
        } else {
            flipStart = startTime - wordDuration / 4;
            flipEnd = flipStart + wordDuration / 2;
        }

        if (elapsedTime >= flipStart && elapsedTime < flipEnd) {
            float normalized = (elapsedTime - flipStart) / (flipEnd - flipStart);
            if (normalized > 1.0f) {
                normalized = 1.0f;
            }
            float interpolated = interpolator.getInterpolation(normalized);
            float flipAngle = (-270.0f) + (270.0f * interpolated);

            Matrix matrix = buildFlipMatrix(flipAngle, oneWord);
            // setMatrix replaces the canvas matrix instead of combining with it, so the current
            // matrix is appended first to keep the scene's existing transforms.
            matrix.postConcat(canvas.getMatrix());
            canvas.save();
            canvas.setMatrix(matrix);
            scene.drawTxt(canvas, mPaint, oneWord);
            canvas.restore();
        } else if (elapsedTime >= flipEnd) {
            scene.drawTxt(canvas, mPaint, oneWord);
        }
    }
}
