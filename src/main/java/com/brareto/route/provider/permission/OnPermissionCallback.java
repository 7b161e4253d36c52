/*
 * Receives the outcome of a permission request: either granted or denied.
 */
package com.brareto.route.provider.permission;

public interface OnPermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
