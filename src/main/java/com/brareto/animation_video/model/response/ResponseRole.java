/*
 * Holds one role's id, title, preview image, resource URL and free flag.
 */
package com.brareto.animation_video.model.response;

/**
 * A role of the role library.
 */
public class ResponseRole {
    public String id;
    public String title;
    public String pre_img;
    public String resource_url;
    /** 1 when the role costs nothing to use. */
    public int is_free = 1;
}
