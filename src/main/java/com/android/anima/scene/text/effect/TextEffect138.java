/*
 * Turns each entering word in 3D about its vertical axis through its centre, from 90 degrees,
 * edge-on, to facing the viewer.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Turns in about its vertical axis, from edge-on to facing. */
public class TextEffect138 extends TransformTextEffect {
    public TextEffect138(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        // The angle is passed as rotY, with rotX 0. It is 90 at p = 0, 90 · 0.25 = 22.5 at p = 0.5
        // and 0 at p = 1.
        turn3d(canvas, word, 0, 90 * (1 - easeOut(p)));
    }
}
