/*
 * Wraps the default-named preference store in a lazily built singleton. getInstance is
 * synchronized, so concurrent first calls still build only one store.
 */
package com.syrira.common.utils.util;

import com.brareto.utils_standard.util.PrefsStore;

/** The app's default preferences, the store of {@link PrefsStore#getInstance()}. */
public final class SPUtils extends PrefsStore {

    private static SPUtils instance;

    private SPUtils() {
        super(DEFAULT_NAME);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }
}
