/*
 * Holds one scene item and its free flag.
 */
package com.brareto.animation_video.model.response;

/**
 * A scene (background) of the scene library.
 */
public class ResponseScene {
    public String id;
    public String title;
    public String pre_img;
    public String resource_url;
    /** 1 when the scene costs nothing to use. */
    public int is_free = 1;

    public boolean isFree() {
        // Only exactly 1 counts as free; 0 or any other value means the scene is paid.
        return is_free == 1;
    }
}
