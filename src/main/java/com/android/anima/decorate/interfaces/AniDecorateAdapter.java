/*
 * Base class for per-frame decoration of one layer. The owning drawer calls init on every frame,
 * and then beforeDraw and afterDraw around its own drawing. The canvas size is captured on the
 * first call and then used by the size helpers, which scale sizes given for a 720 px design.
 */
package com.android.anima.decorate.interfaces;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.AniDrawer;

/** Decorates what an AniDrawer draws: before and after its own drawing, frame by frame. */
public abstract class AniDecorateAdapter {
    protected AniDrawer aniDrawable;
    protected int canvasWidth;
    protected int canvasHeight;
    /**
     * Set on the first init and never reset, so a later change in canvas size is not picked up.
     */
    private boolean inited;

    public AniDecorateAdapter(AniDrawer aniDrawable) {
        this.aniDrawable = aniDrawable;
    }

    /**
     * final so that subclasses cannot skip the once-only guard, because AniDrawer calls this on
     * every frame.
     */
    public final void init(Canvas canvas) {
        if (!inited) {
            inited = true;
            initOnce(canvas);
        }
    }

    /**
     * An override that does not call super leaves both sizes at 0, and the size helpers then
     * return 0.
     */
    protected void initOnce(Canvas canvas) {
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();
    }

    /** A size given for a 720 px wide canvas, in pixels of this canvas. */
    public float getRealWidth(float designSize) {
        // E.g. 36 on a 1080 px wide canvas gives 36*1080/720 = 54.
        return designSize * canvasWidth / 720f;
    }

    /** A size given for a 720 px short side, in pixels of this canvas. */
    public float getMinSideWidth(float designSize) {
        // Uses the shorter side, so 36 gives 54 on both 1080x1920 and 1920x1080.
        return designSize * Math.min(canvasWidth, canvasHeight) / 720f;
    }

    public abstract void beforeDraw(Canvas canvas, Paint paint, int index);

    public abstract void afterDraw(Canvas canvas, Paint paint, int index);

    /**
     * Does nothing by default; AniDrawer.onDestroy calls it on each adapter before it clears the
     * list.
     */
    public void onDestroy() {
    }
}
