/*
 * Subtitle that rises by half its block height while fading in over its first 15 frames and fades
 * out over its last 15.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotTxtAppStyle;

/** The subtitle rises into place while fading in, and fades out over its last frames. */
public class TransitionAdapter extends TextScene {
    private static final float TRANSITION_FRAMES = 15f;

    public TransitionAdapter(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer, style, owner);
    }

    @Override
    protected void drawWords(Canvas canvas, TextPaint paint, int index) {
        float in = Math.min((index - getShowStart() + 1) / TRANSITION_FRAMES, 1f);
        // With a window from 10 to 100, frame 10 gives in = 1/15 and frame 99 gives out = 1/15.
        // The smaller value sets alpha, so a window shorter than 30 frames never reaches full
        // opacity.
        float out = Math.min((getShowEnd() - index) / TRANSITION_FRAMES, 1f);
        float visible = Math.min(in, out);
        paint.setAlpha((int) (255 * visible));
        canvas.save();
        // The offset depends only on fading in, so the text does not move while fading out.
        canvas.translate(0, (1 - in) * blockRect.height() / 2);
        super.drawWords(canvas, paint, index);
        canvas.restore();
    }
}
