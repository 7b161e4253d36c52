/*
 * Holds the effect's seId, name, cover URL and package URL, next to its row id.
 */
package com.brareto.animation_video.model.response;

/**
 * A special effect package of the effects library.
 */
public class ResponseSpecialEffect {
    public String id;
    public String seId;
    public String name;
    public String coverUrl;
    public String packageUrl;
}
