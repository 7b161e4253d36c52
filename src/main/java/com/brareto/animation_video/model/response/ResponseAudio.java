/*
 * Holds one music item and converts its duration.
 */
package com.brareto.animation_video.model.response;

/**
 * A piece of music of the music library; duration is in seconds.
 */
public class ResponseAudio {
    public String id;
    public String title;
    public String resource_url;
    public double duration;

    public long getDurationMs() {
        // Rounds to the nearest millisecond, so 12.3456 s gives 12346.
        return Math.round(duration * 1000);
    }
}
