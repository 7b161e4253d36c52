/*
 * Base for effects that draw only while the frame index lies in their range, passing the range's
 * progress at that frame to the subclass. Each effect owns an anti-aliased paint that subclasses
 * set up in their constructors and adjust per frame; the paint handed to draw is not used.
 */
package com.android.anima.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.AniDrawer;
import com.android.anima.scene.FrameRange;

/** A decoration drawn over a shot only during its frame range, by how far through it is. */
public abstract class TimedEffect extends AniDrawer {
    protected final FrameRange range;
    protected final Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimedEffect(FrameRange range) {
        this.range = range;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        if (range.contains(index)) {
            drawEffect(canvas, range.progress(index));
        }
    }

    /**
     * Called only for frames inside the range, with the progress the range reports for that frame.
     */
    protected abstract void drawEffect(Canvas canvas, float progress);
}
