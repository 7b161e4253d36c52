/*
 * Receives the text taken from audio, or a failure with no details.
 */
package com.brareto.route.provider.video_extract_text;

public interface AudioExtractTextCallback {
    void onSuccess(String text);

    void onFailed();
}
