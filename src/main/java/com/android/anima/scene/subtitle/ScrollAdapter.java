/*
 * Subtitle whose text slides up from one block height below into place, decelerating. It is
 * clipped to the block's rows so it cannot be seen outside them.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotTxtAppStyle;

/**
 * The subtitle scrolls up into its place from below the block, inside a window the size of the
 * block, over the first third of its appear time (at most 30 frames).
 */
public class ScrollAdapter extends TextScene {
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public ScrollAdapter(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer, style, owner);
    }

    @Override
    protected void drawWords(Canvas canvas, TextPaint paint, int index) {
        // A third of the appear time, kept between 1 and 30 frames. An appear of 60 gives 20
        // frames, 120 gives 30, and 0 gives 1.
        float frames = Math.max(Math.min(txtStyle.getTimeAppearFrame() / 3f, 30f), 1f);
        float p = interpolator.getInterpolation(Math.min((index - getShowStart() + 1) / frames, 1f));
        canvas.save();
        // The clip spans the full width but only the block's rows, so text still below the block
        // stays hidden.
        canvas.clipRect(0, blockRect.top, canvasWidth, blockRect.bottom);
        // At p = 0 the text sits a whole block height lower, and at p = 1 it is in place.
        canvas.translate(0, (1 - p) * blockRect.height());
        super.drawWords(canvas, paint, index);
        canvas.restore();
    }
}
