package com.brareto.utils_standard.util;

/** Manifest meta-data of the app; see {@link AppUtils#getMetaData}. */
public final class MetaDataReader {

    private MetaDataReader() {
    }

    public static String getString(String key) {
        return AppUtils.getMetaData(key);
    }
}
