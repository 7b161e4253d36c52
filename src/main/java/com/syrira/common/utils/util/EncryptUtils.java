/*
 * Hashes data with salt through FileHashes.hash, then upper-cases the result with Locale.US so the
 * text is the same under every device locale.
 */
package com.syrira.common.utils.util;

import com.brareto.utils_standard.util.FileHashes;

import java.util.Locale;

/** Salted MD5 as upper-case hex. */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encryptMD5ToString(String data, String salt) {
        return FileHashes.hash(data, salt).toUpperCase(Locale.US);
    }
}
