// Stand-in for the Umeng statistics SDK: not served by any registry; a stats service is not
// rebuilt, so this plain stand-in only lets the app's calls run (nothing is sent anywhere).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }

    /** No device id service here, so the listener is never called. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
    }

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }
}
