/*
 * Process-wide store of the shot pictures and their durations. Every method is synchronized on the
 * class, so set replaces both lists at once for all readers.
 */
package com.android.anima.scene;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The pictures of the video's shots, by shot index, and how long each shot lasts in seconds. */
public final class Bitmaps {
    private static final List<Bitmap> BITMAPS = new ArrayList<>();
    private static final List<Float> DURATIONS = new ArrayList<>();

    private Bitmaps() {
    }

    public static synchronized void set(List<Bitmap> bitmaps, List<Float> durations) {
        BITMAPS.clear();
        BITMAPS.addAll(bitmaps);
        DURATIONS.clear();
        DURATIONS.addAll(durations);
    }

    public static synchronized int getCount() {
        return BITMAPS.size();
    }

    public static synchronized Bitmap getBitmap(int index) {
        // An index past the end gives the last picture.
        return BITMAPS.get(Math.min(index, BITMAPS.size() - 1));
    }

    public static synchronized float getDuration(int index) {
        // A shot with no stored duration lasts 1 second.
        return index < DURATIONS.size() ? DURATIONS.get(index) : 1f;
    }
}
