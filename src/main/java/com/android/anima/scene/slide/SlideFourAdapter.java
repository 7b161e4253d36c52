/*
 * Wipe whose covered part is a rectangle anchored to the top edge, shortening as the wipe runs.
 */
package com.android.anima.scene.slide;

import android.graphics.Path;

import com.android.anima.AniDrawer;

/** The new background shrinks up to the top edge. */
public class SlideFourAdapter extends WipeSlideAdapter {

    public SlideFourAdapter(AniDrawer aniDrawable, AniDrawer beforeLayer, AniDrawer currentLayer) {
        super(aniDrawable, beforeLayer, currentLayer);
    }

    @Override
    protected Path coverPath(float ratio) {
        Path path = new Path();
        // The covered height is canvasHeight times the part left. At ratio 0.5 on a 1280 px
        // canvas, the top 640 px stay covered.
        path.addRect(0, 0, canvasWidth, canvasHeight * (1 - ratio), Path.Direction.CW);
        return path;
    }
}
