/*
 * Wipe whose covered part is everything right of a 45° edge that sweeps from the top left corner
 * to past the bottom right.
 */
package com.android.anima.scene.slide;

import android.graphics.Path;

import com.android.anima.AniDrawer;

/** The new background is cut away along a diagonal from the top left corner. */
public class SlideSevenAdapter extends WipeSlideAdapter {

    public SlideSevenAdapter(AniDrawer aniDrawable, AniDrawer beforeLayer, AniDrawer currentLayer) {
        super(aniDrawable, beforeLayer, currentLayer);
    }

    @Override
    protected Path coverPath(float ratio) {
        Path path = new Path();
        // d runs from 0 to width+height, so the edge from (d, 0) to (d-h, h) starts left of the
        // whole canvas and ends right of it. On 720x1280 at ratio 0.5, d = 1000.
        float d = ratio * (canvasWidth + canvasHeight);
        path.moveTo(d, 0);
        path.lineTo(canvasWidth + canvasHeight, 0);
        path.lineTo(canvasWidth + canvasHeight, canvasHeight);
        path.lineTo(d - canvasHeight, canvasHeight);
        path.close();
        return path;
    }
}
