/*
 * Reads the binary nine-patch chunk attached to a decoded bitmap into stretch divisions, padding
 * and region colors. loadDrawable is the entry point: it builds a NinePatchDrawable when the file
 * carries a valid chunk, using only the parsed padding, and otherwise a plain BitmapDrawable.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchHelper {
    public final Rect padding = new Rect();

    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public static NinePatchHelper parse(byte[] chunk) {
        // The chunk layout is a flag byte, three count bytes, 8 skipped bytes, four padding ints,
        // 4 skipped bytes, and then the division and color ints, all in the device's native byte
        // order.
        final ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        // A first byte of 0 means the chunk is not usable, so parse returns null.
        if (buffer.get() == 0) {
            return null;
        }
        final NinePatchHelper helper = new NinePatchHelper();
        helper.xDivs = new int[buffer.get()];
        helper.yDivs = new int[buffer.get()];
        helper.colors = new int[buffer.get()];
        // skip 8 bytes
        buffer.getInt();
        buffer.getInt();
        helper.padding.left = buffer.getInt();
        helper.padding.right = buffer.getInt();
        helper.padding.top = buffer.getInt();
        helper.padding.bottom = buffer.getInt();
        // skip 4 bytes
        buffer.getInt();
        readInts(helper.xDivs, buffer);
        readInts(helper.yDivs, buffer);
        readInts(helper.colors, buffer);
        return helper;
    }

    public static Drawable loadDrawable(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // An ordinary image has no chunk, so isNinePatchChunk returns false. If decoding fails,
        // bitmap is null and this line throws.
        final boolean isNinePatchOrNot = NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk());
        if(isNinePatchOrNot){
            byte[] chunk = bitmap.getNinePatchChunk();
            NinePatchHelper info = NinePatchHelper.parse(chunk);
            return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), info.padding, null);
        }else{
            // Plain images are decoded a second time from the file by createFromPath.
            return BitmapDrawable.createFromPath(path);
        }
    }

    private static void readInts(int[] values, ByteBuffer buffer) {
        // The array lengths come from the counts in the header, so the reads advance exactly past
        // each table.
        final int length = values.length;
        for (int i = 0; i < length; ++i) {
            values[i] = buffer.getInt();
        }
    }
}
