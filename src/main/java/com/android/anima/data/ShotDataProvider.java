/*
 * Supplies a slide scene's content: pictures, backgrounds and entrance configs come from lists
 * given at construction, and the texts and styles come from the AV's shots. Picture and background
 * lookups wrap around their lists, while shot lookups index the AV lists directly and throw when
 * out of range.
 */
package com.android.anima.data;

import android.graphics.Bitmap;

import com.android.anima.model.AV;
import com.android.anima.model.SceneTransConfig;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.AniSceneType;

import java.util.List;

/**
 * What a slide scene shows: per scene its picture, its background and how it comes in; the texts
 * come from the video's shots (shot 0 is the title shot of the first scene).
 */
public class ShotDataProvider {
    private final AniSceneType sceneType;
    private final List<SceneTransConfig> sceneConfigs;
    private final List<Bitmap> sceneBitmaps;
    private final List<Bitmap> backgrounds;
    private final AV av;

    public ShotDataProvider(AniSceneType sceneType, List<SceneTransConfig> sceneConfigs, List<Bitmap> sceneBitmaps,
                            List<Bitmap> backgrounds, AV av) {
        this.sceneType = sceneType;
        this.sceneConfigs = sceneConfigs;
        this.sceneBitmaps = sceneBitmaps;
        this.backgrounds = backgrounds;
        this.av = av;
    }

    public AniSceneType getSceneType() { return sceneType; }

    public List<SceneTransConfig> getSceneConfigs() { return sceneConfigs; }

    public Bitmap getSceneBitmap(int index) {
        // Wraps around; e.g. with 3 bitmaps, scene 4 gets bitmap 1. An empty list throws
        // ArithmeticException from % 0.
        return sceneBitmaps.get(index % sceneBitmaps.size());
    }

    /** The background of the scene before this one; the first scene has its own. */
    public Bitmap getBeforeBackground(int index) {
        // Math.max keeps index 0 from asking for -1; e.g. index 5 gives scene 4's background and
        // index 0 gives scene 0's.
        return getCurrentBackground(Math.max(index - 1, 0));
    }

    public Bitmap getCurrentBackground(int index) {
        // Wraps like getSceneBitmap, e.g. with 2 backgrounds index 3 gives backgrounds[1]; a
        // negative index gives a negative remainder and throws.
        return backgrounds.get(index % backgrounds.size());
    }

    /**
     * Shot 0 belongs to the first scene's title, and an empty shot list throws.
     */
    public ShotImage getFirstImage() { return av.getShotImages().get(0); }

    public ShotImageTextStyle getFirstTextStyle() { return av.getShotImageTextStyleList().get(0); }

    /**
     * No wrap here, so index must be below the number of shots.
     */
    public ShotImage getImage(int index) { return av.getShotImages().get(index); }

    /**
     * Must stay in step with getImage, since both lists are read with the same index.
     */
    public ShotImageTextStyle getTextStyle(int index) { return av.getShotImageTextStyleList().get(index); }
}
