// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.util;

import android.util.Log;

/** Log lines under the player's tag. */
public final class L {
    private static final String TAG = "DKPlayer";

    private L() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
