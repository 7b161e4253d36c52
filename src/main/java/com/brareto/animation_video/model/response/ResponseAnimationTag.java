/*
 * A tag of the animation library: its id and display name.
 */
package com.brareto.animation_video.model.response;

/**
 * Plain holder. Neither field is checked, so either may be null.
 */
public class ResponseAnimationTag {
    public String id;
    public String name;
}
