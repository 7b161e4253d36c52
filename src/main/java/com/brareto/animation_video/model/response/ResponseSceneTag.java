/*
 * The id and display name of one scene tag.
 */
package com.brareto.animation_video.model.response;

/**
 * A tag of the scene library.
 */
public class ResponseSceneTag {
    public String id;
    public String name;
}
