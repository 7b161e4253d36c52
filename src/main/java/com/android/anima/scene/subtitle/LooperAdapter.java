/*
 * Subtitle drawn at full layout, scaled around the block's centre by a sine wave whose period is
 * 60 frames from the show start.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotTxtAppStyle;

/** The subtitle pulses around its centre in a loop, one beat per second (60 frames). */
public class LooperAdapter extends TextScene {
    private static final float LOOP_FRAMES = 60f;
    private static final float AMPLITUDE = 0.06f;

    public LooperAdapter(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer, style, owner);
    }

    @Override
    protected void drawWords(Canvas canvas, TextPaint paint, int index) {
        float phase = (index - getShowStart()) / LOOP_FRAMES;
        // The scale swings 6% either way: 1 at frame 0, 1.06 at frame 15, 0.94 at frame 45 and 1
        // again at 60. Scaling about the block centre keeps the text in place.
        float scale = 1 + AMPLITUDE * (float) Math.sin(2 * Math.PI * phase);
        canvas.save();
        canvas.scale(scale, scale, blockRect.centerX(), blockRect.centerY());
        super.drawWords(canvas, paint, index);
        canvas.restore();
    }
}
