/*
 * Differently cased alias that hands back the same SPUtils singleton, typed as its PrefsStore
 * parent.
 */
package com.syrira.common.utils.util;

import com.brareto.utils_standard.util.PrefsStore;

/** The app's default preferences; see {@link SPUtils}. */
public final class SpUtils {

    private SpUtils() {
    }

    public static PrefsStore getInstance() {
        return SPUtils.getInstance();
    }
}
