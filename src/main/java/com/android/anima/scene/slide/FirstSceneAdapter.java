/*
 * Decorates a drawer with the current layer laid over it and fading to nothing across the drawer's
 * appear frames. Both layers are released with the decorator.
 */
package com.android.anima.scene.slide;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.AniDrawer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;

/** The first scene: its background covers it at first and fades away over the appear frames. */
public class FirstSceneAdapter extends AniDecorateAdapter {
    private final AniDrawer beforeLayer;
    private final AniDrawer currentLayer;

    public FirstSceneAdapter(AniDrawer aniDrawable, AniDrawer beforeLayer, AniDrawer currentLayer) {
        super(aniDrawable);
        this.beforeLayer = beforeLayer;
        this.currentLayer = currentLayer;
    }

    @Override
    public void beforeDraw(Canvas canvas, Paint paint, int index) {
    }

    @Override
    public void afterDraw(Canvas canvas, Paint paint, int index) {
        int frames = aniDrawable.getAppearFrameCount();
        if (index < frames) {
            // Alpha falls by integer division. With 10 appear frames, index 0 gives 255*9/10 = 229
            // and index 9 gives 0, so the layer is fully gone on the last appear frame.
            int save = canvas.saveLayerAlpha(null, 255 * (frames - index - 1) / frames);
            currentLayer.drawAdapter(canvas, paint, index);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the wrapped drawer and then both layers, so this decorator owns them.
        super.onDestroy();
        beforeLayer.onDestroy();
        currentLayer.onDestroy();
    }
}
