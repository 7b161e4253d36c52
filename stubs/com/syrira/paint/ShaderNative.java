package com.syrira.paint;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.FileOutputStream;
import java.util.ArrayDeque;

/**
 * Stand-in for the paint module's native GL renderer (not shipped): keeps one board Bitmap,
 * draws lines (pen, outType 0), clears them (eraser, outType 1) and flood-fills (fill, outType 2)
 * with android.graphics, and saves the board as PNG. Brush textures are accepted and not used.
 */
public class ShaderNative {

    public interface ICallBack {
        void voidCallBack();
    }

    private static Bitmap board;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public static synchronized void glInit(int width, int height) {
        board = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }

    public static synchronized Bitmap glBoard() {
        return board;
    }

    public static synchronized void glClear() {
        if (board != null) board.eraseColor(Color.TRANSPARENT);
    }

    public static synchronized void glPaintColor(float alpha, float red, float green, float blue) {
        paint.setColor(Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255)));
    }

    public static synchronized void glSetPaintTexture(Bitmap texture, boolean rotate, int width, int outType) {
        paint.setStrokeWidth(width);
        paint.setXfermode(outType == 1 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /** Draws the polyline x0,y0,x1,y1,... with the current colour and width. */
    public static synchronized void glDrawLine(float[] points) {
        if (board == null || points.length < 2) return;
        android.graphics.Canvas canvas = new android.graphics.Canvas(board);
        if (points.length == 2) {
            canvas.drawPoint(points[0], points[1], paint);
            return;
        }
        for (int i = 2; i + 1 < points.length; i += 2) {
            canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
        }
    }

    /** Fills the area of one colour around (x, y) with the current colour. */
    public static synchronized void glFill(float x, float y) {
        if (board == null) return;
        int w = board.getWidth(), h = board.getHeight();
        int sx = (int) x, sy = (int) y;
        if (sx < 0 || sy < 0 || sx >= w || sy >= h) return;
        int[] px = new int[w * h];
        board.getPixels(px, 0, w, 0, 0, w, h);
        int target = px[sy * w + sx], color = paint.getColor();
        if (target == color) return;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(sy * w + sx);
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (px[i] != target) continue;
            px[i] = color;
            int cx = i % w;
            if (cx > 0) queue.add(i - 1);
            if (cx < w - 1) queue.add(i + 1);
            if (i >= w) queue.add(i - w);
            if (i < w * (h - 1)) queue.add(i + w);
        }
        board.setPixels(px, 0, w, 0, 0, w, h);
    }

    public static void glSave(String outPath, ICallBack callBack) {
        synchronized (ShaderNative.class) {
            if (board != null) {
                try (FileOutputStream out = new FileOutputStream(outPath)) {
                    board.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.voidCallBack();
    }
}
