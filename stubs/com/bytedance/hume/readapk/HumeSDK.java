// Stand-in for the Bytedance Hume channel reader: not served by any registry. The channel is
// written into a store build's APK signing block; a build without one has no channel, so this
// answers "" and callers fall back to the manifest's channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
