/*
 * Wipe whose covered part is a rectangle anchored to the left edge, narrowing as the wipe runs.
 */
package com.android.anima.scene.slide;

import android.graphics.Path;

import com.android.anima.AniDrawer;

/** The new background shrinks to the left edge. */
public class SlideFiveAdapter extends WipeSlideAdapter {

    public SlideFiveAdapter(AniDrawer aniDrawable, AniDrawer beforeLayer, AniDrawer currentLayer) {
        super(aniDrawable, beforeLayer, currentLayer);
    }

    @Override
    protected Path coverPath(float ratio) {
        Path path = new Path();
        // The covered width is canvasWidth times the part left. At ratio 0.25 on a 720 px canvas,
        // 540 px stay covered.
        path.addRect(0, 0, canvasWidth * (1 - ratio), canvasHeight, Path.Direction.CW);
        return path;
    }
}
