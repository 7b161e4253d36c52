/*
 * Holds the picture's remote image address, which serves as both the thumbnail source and the
 * download source, and the title returned to the caller.
 */
package com.brareto.scribe_image_selector.model;

/**
 * A scribe picture of the library: its image address and title.
 */
public class ResponseScribePic {
    private String content_img;
    private String title;

    public String getContent_img() {
        return content_img;
    }

    public String getTitle() {
        return title;
    }
}
