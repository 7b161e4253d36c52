/*
 * Gives an isEmpty check for collections that simply forwards to CollectionUtils, so both always
 * give the same answer.
 */
package com.brareto.utils_standard.util;

import java.util.Collection;

/** Emptiness of collections; see {@link CollectionUtils}. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
