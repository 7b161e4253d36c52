/*
 * Reads the whole file through FileCopyUtil.readBytes and decodes it with the named charset. An
 * unknown or malformed charset name makes Charset.forName throw instead of returning null.
 */
package com.syrira.common.utils.util;

import com.brareto.utils_standard.util.FileCopyUtil;

import java.io.File;
import java.nio.charset.Charset;

/** Whole-file reads; null when the file cannot be read. */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    public static String readFile2String(File file, String charsetName) {
        byte[] bytes = FileCopyUtil.readBytes(file);
        return bytes == null ? null : new String(bytes, Charset.forName(charsetName));
    }
}
