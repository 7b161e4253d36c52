/*
 * Reports whether a path names an existing file whose extension, lower-cased, is listed by any
 * Matisse video MimeType; an empty path or missing file gives false before the extension is read.
 */
package com.brareto.sticker_controller.util;

import android.text.TextUtils;

import com.brareto.utils_standard.util.FileUtils;
import com.zhihu.matisse.MimeType;

import java.io.File;

public class VideoFileChecker {


    public static boolean isVideoFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        if (!new File(filePath).exists()) return false;

        String extension = FileUtils.getFileExtension(filePath).toLowerCase();

        if (extension == null) return false;

        for (MimeType mimeType : MimeType.ofVideo()) {
            if (mimeType.mExtensions.contains(extension)) {
                return true;
            }
        }

        return false;
    }
}
