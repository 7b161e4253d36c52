// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): not served by any registry; own code written from its callers.
package com.tbruyelle.rxpermissions2;

/** The answer for one permission, or for a set of them combined. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
