/*
 * Forwards the video check to MediaTypeUtil, so both places accept the same extensions.
 */
package com.brareto.animation_video.util;

/**
 * Media checks on file paths and URLs.
 */
public class MediaFileUtils {

    public static boolean isVideo(String url) {
        return MediaTypeUtil.isVideo(url);
    }
}
