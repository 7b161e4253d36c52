/*
 * The id and display name of one guide tag.
 */
package com.brareto.animation_video.model.response;

/**
 * A tag of a resource library.
 */
public class ResponseGuideTag {
    public String id;
    public String name;
}
