/*
 * Forwards straight to ImageScaler.scale with the same arguments, so its results and fallbacks are
 * those of that method.
 */
package com.brareto.animation_video.util;

import java.io.File;

/**
 * Bounds the size of a material picture before it goes to the video engine.
 */
public class ImageResizer {

    public static File resize(int maxSize, File source, File target) {
        return ImageScaler.scale(maxSize, source, target);
    }
}
