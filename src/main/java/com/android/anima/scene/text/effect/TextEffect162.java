/*
 * Changes nothing per word, so only the base class's progress test decides when each word appears
 * whole.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Typewriter: each character appears at once on its beat. */
public class TextEffect162 extends TransformTextEffect {
    public TextEffect162(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    /**
     * The save and restore around this call still run while 0 < p < 1, but nothing is changed
     * between them.
     */
    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        // Nothing to change: the word shows whole from its first frame.
    }
}
