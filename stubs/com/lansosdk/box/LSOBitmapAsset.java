// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A picture file decoded for a layer. */
public class LSOBitmapAsset {
    private final Bitmap bitmap;

    public LSOBitmapAsset(String path) throws Exception {
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new Exception("cannot decode picture " + path);
        }
    }

    public LSOBitmapAsset(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
