/*
 * Reports whether the host book app is present by checking whether its routed provider can be
 * found.
 */
package com.brareto.animation_video;

/**
 * Which host app runs this module.
 */
public final class ModuleAppUtil {

    private ModuleAppUtil() {
    }

    /** True when the book host app registers its provider, so drafts and videos go to it. */
    public static boolean isVariousBookAvailable() {
        return VarioutBookProviderProxy.getInstance().provider() != null;
    }
}
