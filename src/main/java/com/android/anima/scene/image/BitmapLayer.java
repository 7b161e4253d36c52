/*
 * Passes the picture and its frames to ImageAdapter with a zoom of 4 per second of duration,
 * rounded, so a 2.5 s shot gives 10; the last argument is always 0.
 */
package com.android.anima.scene.image;

import android.graphics.Bitmap;

/**
 * A shot's picture over the shot's frames, slowly zooming in by 4% a second of the shot's
 * duration. sceneEndFrame and panMode name where the shot ends in the scene and its motion (0,
 * zoom in, is the one there is).
 */
public class BitmapLayer extends ImageAdapter {

    public BitmapLayer(Bitmap bitmap, int startFrame, int frameCount, int sceneEndFrame, int panMode, float duration) {
        super(bitmap, Math.round(4 * duration), startFrame, startFrame + frameCount, 0);
    }
}
