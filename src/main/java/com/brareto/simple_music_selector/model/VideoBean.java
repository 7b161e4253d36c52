/*
 * Immutable video record: all three fields are final and set only by the constructor.
 */
package com.brareto.simple_music_selector.model;

/**
 * A video of the media store; duration is in milliseconds.
 */
public class VideoBean {
    public final String path;
    public final long id;
    public final long duration;

    public VideoBean(String path, long id, long duration) {
        this.path = path;
        this.id = id;
        this.duration = duration;
    }
}
