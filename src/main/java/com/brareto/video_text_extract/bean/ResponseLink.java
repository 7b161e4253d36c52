/*
 * Carries the single url string of the reply; it is null until set.
 */
package com.brareto.video_text_extract.bean;

/**
 * Reply of video/getUrl: the video address behind a share link.
 */
public class ResponseLink {
    public String url;
}
