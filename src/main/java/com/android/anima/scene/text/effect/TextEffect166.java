/*
 * Turns each entering word in 3D about an axis along its top edge, from edge-on to facing, by
 * putting a rotation in front of the canvas matrix.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Folds down from its top edge. */
public class TextEffect166 extends TransformTextEffect {
    public TextEffect166(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The pivot is the middle of the top edge. The first angle, -90 · (1 - easeOut(p)), is -90
        // at p = 0, -22.5 at p = 0.5 and 0 at p = 1.
        Matrix m = createRotationMatrix(-90 * (1 - easeOut(p)), 0, 0, r.centerX(), r.top);
        // postConcat applies the current canvas matrix after the turn, so the turn acts in the
        // word's own coordinates and the scene's existing transform is kept.
        m.postConcat(canvas.getMatrix());
        canvas.setMatrix(m);
    }
}
