// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** The Activity a context belongs to, unwrapping ContextWrappers; null when there is none. */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
