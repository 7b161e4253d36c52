/*
 * One-method callback, onCancel, taking no arguments and returning nothing.
 */
package com.brareto.video_trim;

/**
 * Called when the user leaves a trimming screen without a result.
 */
public interface CancelCallback {
    void onCancel();
}
