/*
 * Declares a routed permission request.
 */
package com.brareto.route.provider.permission;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Asks for permissions with a rationale, at ProviderTable.PERMISSION; the answer goes to callback.
 */
public interface PermissionProvider extends IProvider {
    /**
     * Besides the Android permission names, it takes a key, a rationale and a denial message, and
     * reports the outcome once through callback.
     */
    void requestPermission(Activity activity, String permissionKey, String rationale, String deniedMessage,
                           String[] permissions, OnPermissionCallback callback);
}
