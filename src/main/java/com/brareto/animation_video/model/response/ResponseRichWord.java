/*
 * A rich word font item: a font id with its cover URL and package URL.
 */
package com.brareto.animation_video.model.response;

/**
 * The id here is an int, unlike the String ids of the other beans.
 */
public class ResponseRichWord {
    public int id;
    public String fontId;
    public String coverUrl;
    public String packageUrl;
}
