/*
 * A layer that only fills the canvas with a bitmap, if it has one, while its adapters still
 * decorate it as for any other layer.
 */
package com.android.anima.decorate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.android.anima.AniDrawer;

/** A layer with no content of its own beyond an optional background bitmap, stretched over the canvas. */
public class AniDrawEmpty extends AniDrawer {
    private final Bitmap background;

    public AniDrawEmpty(Bitmap background) {
        this.background = background;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        // Skips a null or recycled bitmap, because drawing a recycled bitmap throws.
        if (background != null && !background.isRecycled()) {
            // A null source rect takes the whole bitmap and stretches it to the canvas without
            // keeping its aspect; the shared paint's alpha applies.
            canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        }
    }
}
