/*
 * Pairs a link and a local path in public mutable fields; the constructor stores both as given,
 * nulls included.
 */
package com.brareto.video_text_extract.bean;

/**
 * The video to work on: a resolved share link, a local file, or both once the link is downloaded.
 */
public class VideoLinkWithPath {
    public String link;
    public String path;

    public VideoLinkWithPath(String link, String path) {
        this.link = link;
        this.path = path;
    }
}
