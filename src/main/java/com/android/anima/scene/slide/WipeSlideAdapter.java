/*
 * Base for the slide transitions. It decorates a drawer with the current layer drawn on top, first
 * whole and then clipped to a shrinking shape from the subclass's coverPath. Each frame, afterDraw
 * picks a phase from index, and the ratio it passes to coverPath runs from just above 0 up to
 * exactly 1.
 */
package com.android.anima.scene.slide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.android.anima.AniDrawer;
import com.android.anima.base.ClipLayer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;

/**
 * The new scene's background covers the scene until startFrame, then is wiped away over the scene
 * until endFrame: only the part inside coverPath(ratio) is still drawn.
 */
public abstract class WipeSlideAdapter extends AniDecorateAdapter {
    protected AniDrawer beforeLayer;
    protected AniDrawer currentLayer;
    /**
     * Defaults give 6 fully covered frames, then a 34-frame wipe. From frame 40 on, the current
     * layer is no longer drawn over the scene.
     */
    protected int startFrame = 6;
    protected int endFrame = 40;
    private final ClipLayer clip = new ClipLayer();

    public WipeSlideAdapter(AniDrawer aniDrawable, AniDrawer beforeLayer, AniDrawer currentLayer) {
        super(aniDrawable);
        this.beforeLayer = beforeLayer;
        this.currentLayer = currentLayer;
    }

    /** The part of the canvas still covered when the wipe is ratio (0 to 1) done. */
    protected abstract Path coverPath(float ratio);

    @Override
    public void beforeDraw(Canvas canvas, Paint paint, int index) {
    }

    @Override
    public void afterDraw(Canvas canvas, Paint paint, int index) {
        if (index < startFrame) {
            currentLayer.drawAdapter(canvas, paint, index);
        } else if (index < endFrame) {
            // The layer is drawn between beginClip and endClip, with this frame's cover path set
            // before endClip.
            clip.beginClip(canvas);
            currentLayer.drawAdapter(canvas, paint, index);
            // The +1 makes the wipe's last frame reach ratio 1: index 6 gives 1/34, and index 39
            // gives 34/34.
            clip.setClipPath(coverPath((index - startFrame + 1f) / (endFrame - startFrame)));
            clip.endClip(canvas);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the wrapped drawer and then both layers, which this decorator owns.
        super.onDestroy();
        beforeLayer.onDestroy();
        currentLayer.onDestroy();
    }
}
