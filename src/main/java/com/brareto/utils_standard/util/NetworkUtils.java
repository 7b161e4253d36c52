/*
 * Answers whether the device currently has an active, connected network, using the connectivity
 * service looked up from the application context that AppContextHolder supplies.
 */
package com.brareto.utils_standard.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a usable network. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as offline, so the method returns
        // false instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
