// Stand-in for ExoMedia (not served by any registry): plays through the platform VideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    /** Returns true when the error was handled. */
    boolean onError(Exception e);
}
