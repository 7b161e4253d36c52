/*
 * Subtitle that draws all its words at once, only raising their opacity over the first six frames
 * of its window.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotTxtAppStyle;

/** A subtitle with no animation: the whole text fades in over its first frames and stays. */
public class DefaultAdapter extends TextScene {
    private static final float FADE_FRAMES = 6f;

    public DefaultAdapter(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer, style, owner);
    }

    @Override
    protected void drawWords(Canvas canvas, TextPaint paint, int index) {
        // Counted from the show start: the first frame gives 1/6 of 255 = 42, and the sixth and
        // later frames are opaque.
        paint.setAlpha((int) (255 * Math.min((index - getShowStart() + 1) / FADE_FRAMES, 1f)));
        super.drawWords(canvas, paint, index);
    }
}
