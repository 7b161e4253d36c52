/*
 * Holds the one data object a scene is built from, typed as Object, so readers must know which
 * class their scene type stored.
 */
package com.android.anima;

/** What a scene is made from: the data object its scene type reads (images, texts, configs). */
public class AniCore {
    private final Object sceneData;

    public AniCore(Object sceneData) {
        this.sceneData = sceneData;
    }

    public Object getSceneData() {
        return sceneData;
    }
}
