/*
 * Pairs the picture's local file path with its title. Both are public and set by the constructor.
 */
package com.brareto.scribe_image_selector.model;

/**
 * A recently used scribe picture, copied to a local file.
 */
public class ScribeHistory {
    public String filePath;
    public String title;

    public ScribeHistory(String filePath, String title) {
        this.filePath = filePath;
        this.title = title;
    }
}
