/*
 * Factory methods for each decoration kind. Several decoration constructors are package-private,
 * so code in other packages creates those decorations through these methods. The text helpers wrap
 * one string in a one-element list for TextListDecoration, and the two bitmap helpers differ only
 * in the target size they pass on.
 */
package com.brareto.animation_video.editor.timeline.decoration;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.brareto.animation_video.engine.item.base.TypedItem;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class Decorations {

    public static <T extends TypedItem> Decoration createRangeMarkers(LayoutInfo2 layout, List<T> ranges) {
        return new RangeMarkerDecoration(layout, ranges);
    }

    public static Decoration createLabel(String text) {
        return new LabelDecoration(text);
    }

    public static Decoration createColorBlock(int width) {
        return new ColorBlockDecoration(width);
    }

    public static Decoration createText(String text) {
        // Default text is white at 12sp, converted to pixels.
        return createSizedText(text, Color.WHITE, DensityUtil.sp2px(12f));
    }

    public static Decoration createSizedText(String text, int color, int size) {
        List<String> texts = new ArrayList<>();
        texts.add(text);
        return new TextListDecoration(texts, color, size);
    }

    public static Decoration createBitmap(Bitmap bitmap) {
        // A target size of 0 by 0 makes BitmapDecoration.draw fit the bitmap by its aspect ratio.
        return new BitmapDecoration(bitmap, 0, 0);
    }

    public static Decoration createScaledBitmap(Bitmap bitmap, int width, int height) {
        return new BitmapDecoration(bitmap, width, height);
    }

}
