// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
// The SDK runs only with a valid licence key file. No key can be verified here, so the SDK is
// never authorised: initSDK reports failure and every DrawPad refuses to start.
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class LanSoEditor {
    public interface OnInitListener {
        void onInit(boolean success, String message);
    }

    public static void initSDK(boolean debug, Context context, String workDir, String keyAssetName, OnInitListener listener) {
        String message;
        try (InputStream in = context.getAssets().open(keyAssetName)) {
            message = "licence key " + keyAssetName + " cannot be verified";
        } catch (IOException e) {
            message = "licence key " + keyAssetName + " not found";
        }
        if (listener != null) {
            listener.onInit(false, message);
        }
    }
}
