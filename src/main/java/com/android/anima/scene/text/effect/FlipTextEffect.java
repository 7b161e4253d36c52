/*
 * Flips each word into place by rotating it about its horizontal centre line with a camera, from
 * 270 degrees back to flat on a decelerating curve. shouldDraw hides the word before its flip
 * window, sets the flip matrix on the canvas during the window and leaves the canvas alone after
 * it. When shouldDraw saves the canvas, it sets flipping, so afterWordDraw restores the canvas
 * once the base class has drawn the word.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextPaint;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.model.TxtSpiltHelper.OneWord;
import com.android.anima.model.TxtSpiltHelper.TxtInfo;
import com.android.anima.scene.subtitle.TextScene;

/**
 * 翻转文字
 */
public class FlipTextEffect extends TextEffect {
    private Camera flipCamera;
    private float flipSize = 8;

    boolean flipping;
    private DecelerateInterpolator interpolator;

    public FlipTextEffect(TextScene scene, TxtInfo txtInfo) {
        super(scene, txtInfo);

        flipSize = 16.2f;
        flipCamera = new Camera();

        interpolator = new DecelerateInterpolator();
    }

    @Override
    public boolean shouldDraw(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {
        float flipStartFrame;
        float flipEndFrame;
        // The flip window depends on drawFrames, with flipSize 16.2: for drawFrames 10 it runs
        // from startFrame - 12.2 to startFrame + 4, for 20 from startFrame - 10 to startFrame +
        // 10, and for 40 also from startFrame - 10 to startFrame + 10.
        if (drawFrames < flipSize) {
            flipStartFrame = startFrame - (flipSize - drawFrames / 2f + 1);
            flipEndFrame = flipStartFrame + flipSize;
        } else if (drawFrames < flipSize * 2) {
            flipStartFrame = startFrame - drawFrames / 2f;
            flipEndFrame = flipStartFrame + drawFrames;
        } else {
            flipStartFrame = startFrame - drawFrames / 4f;
            flipEndFrame = flipStartFrame + drawFrames / 2f;
        }
        if (thisFrameNo >= flipStartFrame && thisFrameNo < flipEndFrame) {
            float p = (thisFrameNo - flipStartFrame) / (flipEndFrame - flipStartFrame);
            if (p > 1) {
                p = 1;
            }
            float degree = 270 - 270 * interpolator.getInterpolation(p);
            Matrix matrix = createFlipMatrix(-degree, word);
            // postConcat applies the flip in word coordinates before the canvas's current
            // transform.
            matrix.postConcat(canvas.getMatrix());
            canvas.save();
            canvas.setMatrix(matrix);
            flipping = true;
            return true;
        }
        // Outside the window, the word is hidden before it and drawn flat after it.
        return thisFrameNo >= flipEndFrame;
    }

    @Override
    public void afterWordDraw(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {
        if (flipping) {
            canvas.restore();
            flipping = false;
        }
    }

    private Matrix createFlipMatrix(float degree, OneWord oneWord) {
        Matrix flipMatrix = new Matrix();
        flipCamera.save();
        flipCamera.rotateX(degree);
        flipCamera.getMatrix(flipMatrix);
        // The pre and post translations make the rotation pivot on the word centre, taken from
        // drawX, txtWidth, bottomY and txtHeight.
        flipMatrix.preTranslate(-(oneWord.drawX + oneWord.txtWidth / 2), -(oneWord.bottomY - oneWord.txtHeight / 2));
        flipMatrix.postTranslate(oneWord.drawX + oneWord.txtWidth / 2, oneWord.bottomY - oneWord.txtHeight / 2);
        flipCamera.restore();
        return flipMatrix;
    }

}
