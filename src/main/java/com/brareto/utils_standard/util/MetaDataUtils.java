package com.brareto.utils_standard.util;

/** Manifest meta-data of the app; see {@link AppUtils#getMetaData}. */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    public static String getMetaData(String key) {
        return AppUtils.getMetaData(key);
    }
}
