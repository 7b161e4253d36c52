/*
 * Entry for a multi-type list adapter that is either a scene index with a title and background, or
 * a transition carrying a transitionId.
 */
package com.brareto.animation_video.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SceneIndex implements MultiItemEntity {
    public final static int TYPE_INDEX = 1, TYPE_TRANSITION = 2;

    public SceneIndex() {}

    public SceneIndex(String title, String bgPath) {
        this.title = title;
        this.bgPath = bgPath;
    }

    public String title;
    public String bgPath;

    public String transitionId;

    @Override
    public int getItemType() {
        // The view type depends only on title: the no-argument constructor leaves title null,
        // which makes a transition; a null title passed to the two-argument constructor does the
        // same.
        return title != null ? TYPE_INDEX : TYPE_TRANSITION;
    }
}
