/*
 * Turns an image file into a Drawable, stretching by nine-patch rules when the decoded bitmap
 * carries a nine-patch chunk and as a plain bitmap otherwise.
 */
package com.android.anima.scene.subtitle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/** Loads a .9.png file as a stretchable drawable; a file without nine-patch data stretches whole. */
public final class NinePatchLoader {

    private NinePatchLoader() {
    }

    public static Drawable load(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // An unreadable or missing file yields null, so callers must handle a missing drawable.
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        // The chunk is present only when the file holds compiled nine-patch data. The empty Rect
        // gives the drawable no padding.
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
