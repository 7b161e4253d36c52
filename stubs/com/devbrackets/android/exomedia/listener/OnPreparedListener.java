// Stand-in for ExoMedia (not served by any registry): plays through the platform VideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
