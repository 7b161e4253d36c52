/*
 * Classifies a path or URL as a picture or a video by whether it ends in one of two fixed
 * extension lists, ignoring case and any query string.
 */
package com.brareto.animation_video.util;

import java.util.Locale;

/**
 * Tells pictures and videos apart by the file name extension.
 */
public class MediaTypeUtil {
    private static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif", ".heic"};
    private static final String[] VIDEO = {".mp4", ".3gp", ".mov", ".mkv", ".avi", ".flv", ".m4v", ".webm", ".ts"};

    public static boolean isImage(String path) {
        return endsWithAny(path, IMAGE);
    }

    public static boolean isVideo(String path) {
        return endsWithAny(path, VIDEO);
    }

    /**
     * Null gives false; "clip.MP4?x=1" is lowered to "clip.mp4?x=1", cut at the query to
     * "clip.mp4", and matches ".mp4".
     */
    static boolean endsWithAny(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
