/*
 * Decides by file name ending alone; the file is never opened.
 */
package com.brareto.animation_video.util;

/**
 * A custom asset is a plain picture (a user's own sticker or role frame), not an asset package.
 */
public class AssetFileUtils {
    /**
     * MediaTypeUtil.endsWithAny does the matching, including whatever case handling it applies.
     */
    private static final String[] CUSTOM = {".png", ".jpg", ".jpeg", ".gif", ".webp"};

    public static boolean isCustomAsset(String path) {
        return MediaTypeUtil.endsWithAny(path, CUSTOM);
    }
}
