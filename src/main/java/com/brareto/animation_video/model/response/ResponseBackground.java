/*
 * The id, title, preview image URL and resource URL of one background.
 */
package com.brareto.animation_video.model.response;

/**
 * A background picture of the background library.
 */
public class ResponseBackground {
    public String id;
    public String title;
    public String pre_img;
    public String resource_url;
}
