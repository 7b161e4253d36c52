package com.brareto.utils_standard.util;

import java.util.Collection;

/** Emptiness of collections; see {@link CollectionUtils}. */
public final class h {

    private h() {
    }

    public static boolean a(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
