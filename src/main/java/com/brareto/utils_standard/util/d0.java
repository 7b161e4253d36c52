package com.brareto.utils_standard.util;

import com.syrira.common.utils.vcoreutil.FastClickUtils;

/** Timing log: a() starts a timer, b(tag) logs the time since the last start and drops it. */
public final class d0 {

    private d0() {
    }

    public static void a() {
        FastClickUtils.begin();
    }

    public static void b(String tag) {
        FastClickUtils.end(tag);
    }
}
