/*
 * Provides static bitmap helpers and cannot be instantiated. processEdge reads every pixel into an
 * ARGB int array and pulls out the alpha channel. It blurs that alpha with two one-dimensional box
 * passes, rows then columns, through blur. Each pixel keeps the smaller of its own and the blurred
 * alpha, and the result is written into a new ARGB_8888 bitmap.
 */
package com.brareto.mattingallthing.stroke;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the edge and manual adjust pages.
 */
public final class StrokeBitmaps {

    private StrokeBitmaps() {
    }

    /**
     * Edge dissolve: the cut-out's alpha is box-blurred over radius pixels and may only fall, so
     * the shape fades towards its edge while transparent areas stay transparent. Radius 0 gives an
     * unchanged copy; a null source gives null.
     */
    public static Bitmap processEdge(Bitmap source, int radius) {
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            int[] alpha = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                // The unsigned shift gives alpha as 0..255 without sign extension.
                alpha[i] = pixels[i] >>> 24;
            }
            int[] blurred = blur(blur(alpha, width, height, radius, 1, width), height, width, radius, width, 1);
            for (int i = 0; i < pixels.length; i++) {
                // With radius 1, a row with alphas 0,255,255 blurs to 85,170,170, and the minimum
                // gives 0,170,170. Edges soften, and fully clear pixels stay clear.
                int a = Math.min(alpha[i], blurred[i]);
                // RGB is kept as is; only alpha is replaced.
                pixels[i] = (a << 24) | (pixels[i] & 0xFFFFFF);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One pass of a box blur along lines of length len, count lines in all; step walks a line and
     * lineStep moves between lines. Pixels outside the image count as transparent.
     */
    private static int[] blur(int[] in, int len, int count, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        // The divisor is always the full window, so near the ends, where samples are missing, the
        // average falls as if outside pixels were 0.
        int window = 2 * radius + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int sum = 0;
            // Seeds the sum with samples 0..radius. The min keeps a radius larger than the line
            // from reading past its end.
            for (int i = 0; i <= Math.min(radius, len - 1); i++) {
                sum += in[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                // Integer division rounds down: a sum of 255 over a window of 3 gives 85. The
                // window then slides, adding the sample that enters on the right and dropping the
                // one that leaves on the left, so each line costs linear time.
                out[base + i * step] = sum / window;
                int add = i + radius + 1;
                int drop = i - radius;
                if (add < len) sum += in[base + add * step];
                if (drop >= 0) sum -= in[base + drop * step];
            }
        }
        return out;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
