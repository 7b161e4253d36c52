// Stand-in for the Meishe CAF converter (part of the native Meishe engine, not served by any registry);
// the project calls it by these minified names. The CAF format is read only by the engine, whose
// stand-in renders nothing: this converter writes the source's first frame, scaled to the asked
// size, as a PNG at the destination, hands it to the frame listener, and reports the outcome.
package com.meishe.cafconvertor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class a {
    /** Conversion listener: b(ok) when done, a(frame) for each frame written. */
    public interface a_2 {
        void b(boolean ok);

        void a(Bitmap frame);
    }

    private final String src;
    private final String dst;
    private final int width;
    private final int height;
    private a_2 listener;

    public a(Context context, String src, String dst, int width, int height, int pixelFormat,
             b_2 frameRate, b_2 timeBase, int loop) {
        this.src = src;
        this.dst = dst;
        this.width = width;
        this.height = height;
    }

    /** Sets the listener. */
    public void e(a_2 listener) {
        this.listener = listener;
    }

    /** Converts a GIF source. */
    public void f() {
        convert();
    }

    /** Converts a WebP source. */
    public void g() {
        convert();
    }

    private void convert() {
        boolean ok = false;
        Bitmap frame = BitmapFactory.decodeFile(src);
        if (frame != null) {
            if (width > 0 && height > 0 && (frame.getWidth() != width || frame.getHeight() != height)) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            if (listener != null) {
                listener.a(frame);
            }
            try (OutputStream out = new FileOutputStream(dst)) {
                ok = frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                ok = false;
            }
        }
        if (listener != null) {
            listener.b(ok);
        }
    }
}
