/*
 * Callback that receives the file path of a media item the user taps.
 */
package com.brareto.animation_video.media;

public interface OnImageSelectedListener {
    void onImageSelected(String path);
}
