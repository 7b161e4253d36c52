/*
 * Only fades each entering word in, with alpha rising linearly with progress.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Fades in evenly. */
public class TextEffect169 extends TransformTextEffect {
    public TextEffect169(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        // Alpha is multiplied by p, so a paint at 255 is drawn at 127 when p = 0.5, after the int
        // cast.
        fade(paint, p);
    }
}
