/*
 * Lets a caller implement only the outcome it cares about, since the other one does nothing.
 */
package com.brareto.route.provider.permission;

/**
 * OnPermissionCallback with empty bodies, so a caller overrides only what it needs.
 */
public abstract class OnPermissionCallbackAdapter implements OnPermissionCallback {
    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied() {
    }
}
