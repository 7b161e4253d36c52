/*
 * Wipe whose covered part is the canvas with a circular hole in the centre that grows until it
 * reaches the corners.
 */
package com.android.anima.scene.slide;

import android.graphics.Path;

import com.android.anima.AniDrawer;

/** The new background opens from a growing circle in the centre. */
public class SlideSixAdapter extends WipeSlideAdapter {

    public SlideSixAdapter(AniDrawer aniDrawable, AniDrawer beforeLayer, AniDrawer currentLayer) {
        super(aniDrawable, beforeLayer, currentLayer);
    }

    @Override
    protected Path coverPath(float ratio) {
        Path path = new Path();
        path.addRect(0, 0, canvasWidth, canvasHeight, Path.Direction.CW);
        // The rectangle runs clockwise and the circle counter-clockwise, so under the default
        // winding fill the circle is a hole. At ratio 1 the radius is half the diagonal, 734 px on
        // 720x1280.
        path.addCircle(canvasWidth / 2f, canvasHeight / 2f, ratio * (float) Math.hypot(canvasWidth, canvasHeight) / 2, Path.Direction.CCW);
        return path;
    }
}
