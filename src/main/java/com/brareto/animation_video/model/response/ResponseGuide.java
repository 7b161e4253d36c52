/*
 * Holds one guide video item.
 */
package com.brareto.animation_video.model.response;

/**
 * A guide video; expansion is the list state of the item (open or closed).
 */
public class ResponseGuide {
    public String id;
    public String title;
    public String desc;
    public String pre_img;
    public String resource_url;
    /**
     * Gson skips transient fields by default, so expansion is false after parsing.
     */
    public transient boolean expansion;
}
