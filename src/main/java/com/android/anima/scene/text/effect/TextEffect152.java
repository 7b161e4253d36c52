/*
 * Drops each entering word from where its bottom touches y = 0, with a quadratic, speeding-up fall
 * into place.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Falls from the top of the canvas, speeding up like a dropped thing. */
public class TextEffect152 extends TransformTextEffect {
    public TextEffect152(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The offset is -(1 - p²) · bottom. With r.bottom = 400 it is -400 at p = 0, -300 at p =
        // 0.5 and 0 at p = 1, covering more distance per frame as p grows.
        canvas.translate(0, -(1 - p * p) * r.bottom);
    }
}
