/*
 * Draws a progress indicator: within its frame range it places count dots in a centred row near
 * the bottom edge and lights a share of them that matches the range's progress. It uses its own
 * paint, so the shared paint passed in, and any change an adapter makes to that paint, never
 * reaches the dots.
 */
package com.android.anima;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.anima.scene.FrameRange;

/** A row of count dots along the bottom of the picture that light up one by one over the range. */
public class NumberLayer extends AniDrawer {
    private final FrameRange range;
    private final int count;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberLayer(FrameRange range, int count) {
        this.range = range;
        this.count = count;
        dotPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        // Outside the range nothing is drawn, and a count of zero or less also draws nothing.
        if (!range.contains(index) || count <= 0) {
            return;
        }
        // The radius scales with the width but is never under 2 px; e.g. for a width of 720, r = 6
        // and gap = 24.
        float r = Math.max(canvas.getWidth() / 120f, 2f);
        float gap = r * 4;
        // Centres the row, whose centres span gap*(count-1); e.g. width 720 and count 5 give
        // (720-96)/2 = 312, so the centres run from 312 to 408 around 360.
        float x = (canvas.getWidth() - gap * (count - 1)) / 2f;
        float y = canvas.getHeight() - r * 6;
        // ceil lights a dot as soon as its share begins; e.g. a progress of 0.3 with 5 dots gives
        // ceil(1.5) = 2 lit dots.
        int lit = (int) Math.ceil(range.progress(index) * count);
        for (int i = 0; i < count; i++) {
            // Lit dots are fully opaque and the rest are drawn at alpha 90 of 255.
            dotPaint.setAlpha(i < lit ? 255 : 90);
            canvas.drawCircle(x + i * gap, y, r, dotPaint);
        }
    }
}
