/*
 * Extends the utils_standard FileUtils with one helper, which returns the File for the path
 * whatever createOrExistsDir reports. Callers should check exists() if creation matters.
 */
package com.syrira.common.utils.util;

import java.io.File;

/** File helpers of {@link com.brareto.utils_standard.util.FileUtils}. */
public final class FileUtils extends com.brareto.utils_standard.util.FileUtils {

    private FileUtils() {
    }

    /** The folder at the path, made if missing. */
    public static File createOrExistsDirAndReturnFile(String path) {
        File dir = new File(path);
        createOrExistsDir(dir);
        return dir;
    }
}
