package com.syriRa.VCore.tools.permission;

/**
 * @deprecated 使用 {@link com.brareto.route.provider.permission.OnPermissionCallback 替代}
 */
@Deprecated
public interface PermissionCallback {
    /**
     * Called at most once per combined result. Denial also covers an empty list and a declined
     * rationale dialog.
     */
    void onPermissionGranted();

    void onPermissionDenied();
}
