/*
 * Wraps a drawer's first frames in a translucent canvas layer, opened before drawing and restored
 * after it.
 */
package com.android.anima.scene.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.AniDrawer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;

/**
 * Fades the layer in over its appear frames. It must be set after the adapters whose drawing it
 * should fade, since their afterDraw runs inside its layer.
 */
public class DefaultTransitionAdapter extends AniDecorateAdapter {
    /**
     * The save count of the open layer, or -1 when none is open, so afterDraw restores only what
     * beforeDraw saved.
     */
    private int saveCount = -1;

    public DefaultTransitionAdapter(AniDrawer aniDrawable) {
        super(aniDrawable);
    }

    @Override
    public void beforeDraw(Canvas canvas, Paint paint, int index) {
        int frames = aniDrawable.getAppearFrameCount();
        if (index < frames) {
            // Alpha rises linearly to full on the last appear frame: with 4 frames it goes 63,
            // 127, 191, 255.
            saveCount = canvas.saveLayerAlpha(null, 255 * (index + 1) / frames);
        }
    }

    @Override
    public void afterDraw(Canvas canvas, Paint paint, int index) {
        if (saveCount >= 0) {
            canvas.restoreToCount(saveCount);
            saveCount = -1;
        }
    }
}
