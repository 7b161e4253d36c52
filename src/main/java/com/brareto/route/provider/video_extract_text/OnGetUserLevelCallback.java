/*
 * Receives the user's level as an int once the query ends.
 */
package com.brareto.route.provider.video_extract_text;

public interface OnGetUserLevelCallback {
    void onResult(int level);
}
