/*
 * Reports once whether the payment went through.
 */
package com.brareto.route.provider.video_extract_text;

public interface OnPayCallback {
    void onComplete(boolean paid);
}
