/*
 * Base callback whose every method throws NullPointerException, so subclasses must override each
 * method that gets called.
 */
package com.brareto.video_text_extract.media;

public class FfmpegCallback {
    public void onStart() {
        throw null;
    }

    public void onError(String error) {
        throw null;
    }

    public void onProgress(String progress) {
        throw null;
    }

    public void onFinish(String path) {
        throw null;
    }
}
