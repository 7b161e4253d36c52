/*
 * Holds the content of a transition scene: its scene type, one entrance config per scene and the
 * pictures, all fixed at construction and read by index.
 */
package com.android.anima.data;

import android.graphics.Bitmap;

import com.android.anima.model.SceneTransConfig;
import com.android.anima.scene.AniSceneType;

import java.util.List;

/** What a transition scene shows: its pictures and how each scene comes in. */
public class TransSceneData {
    private final AniSceneType sceneType;
    private final List<SceneTransConfig> transConfigs;
    private final List<Bitmap> bitmaps;

    public TransSceneData(AniSceneType sceneType, List<SceneTransConfig> transConfigs, List<Bitmap> bitmaps) {
        this.sceneType = sceneType;
        this.transConfigs = transConfigs;
        this.bitmaps = bitmaps;
    }

    public AniSceneType getSceneType() { return sceneType; }

    public List<SceneTransConfig> getTransConfigs() { return transConfigs; }

    /**
     * Lets callers bound their index, since getBitmap does not wrap around.
     */
    public int getBitmapCount() { return bitmaps.size(); }

    /**
     * Reads the list directly, so an index outside 0 to count-1 throws.
     */
    public Bitmap getBitmap(int index) { return bitmaps.get(index); }
}
