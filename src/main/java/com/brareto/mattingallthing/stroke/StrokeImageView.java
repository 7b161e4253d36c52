/*
 * Draws an outline around the non-background content of the bitmap this image view shows. When the
 * view is measured with a new bitmap, it notifies the callback, scans every pixel on an RxJava io
 * thread, and collects edge positions into the shared points list. On the main thread it then
 * invalidates itself and tells the callback to hide progress, and onDraw paints each stored point
 * with the stroke paint. Row tracking lives in currentRow, which isEdge advances as indices arrive
 * in order, so each scan must start with currentRow reset to 1.
 */
package com.brareto.mattingallthing.stroke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StrokeImageView extends AppCompatImageView {

    /**
     * sourceBitmap is the drawable's current bitmap and lastBitmap is the one most recently
     * scanned; comparing them skips rescanning the same image.
     */
    private Bitmap sourceBitmap, lastBitmap;
    /**
     * 1-based row of the pixel being scanned; isBackground also takes 1-based rows and reads
     * getPixel(x, y - 1).
     */
    private int currentRow = 1;
    private int width;
    private int height;
    /**
     * Row-major copy of the bitmap taken in onMeasure; buildPoints walks its indices one pixel at
     * a time.
     */
    private int[] pixels;
    /**
     * Armed by setPending(true) and cleared as soon as a scan has been started.
     */
    private boolean pending;
    private Paint paint;
    private Canvas canvas;
    /**
     * While this is 0, onDraw draws nothing, so the outline only appears once setPaintStrokeWidth
     * gives a positive width after a scan.
     */
    private int strokeWidth = 0;
    /**
     * A value of 0 falls back to white when the paint is built in onMeasure.
     */
    private int strokeColor;
    private StrokeCallback callback;

    /**
     * Filled by the background scan and read by onDraw; it is cleared before each new scan.
     */
    private final ArrayList<Point> points = new ArrayList<>();

    public StrokeImageView(Context context) {
        super(context);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0) {
            this.canvas = canvas;
            int size = points.size();
            for (int i = 0; i < size; i++) {
                if (i <  points.size()) {
                    Point point = points.get(i);
                    this.canvas.drawPoint(point.x, point.y, paint);
                }
            }
        }
    }

    /**
     * Runs on the io thread; for each edge index it turns i into a column using the row that
     * isEdge has just updated. For example, with width 100 and i = 250, currentRow has already
     * reached 3 and x = 250 - 200 = 50. Points store that 1-based row as y, and the whole list is
     * emitted once.
     */
    private void buildPoints(ObservableEmitter<ArrayList<Point>> e) throws Exception {
        for (int i = 0; i < pixels.length; i++) {
            if (isEdge(i)) {
                int x = i - (currentRow - 1) * width;
                points.add(new Point(x, currentRow));
            }
        }
        e.onNext(points);
    }

    /**
     * Must be called for i = 0, 1, 2, … in order with currentRow starting at 1, because the row
     * only advances when i equals width * currentRow exactly. A background pixel is an edge when a
     * neighbour is content. A content pixel is an edge only on the top row, the bottom row, or the
     * first or last column.
     */
    public boolean isEdge(int i) {
        // pixels are visited in order; the row advances once i reaches the start of the next row
        if (width * currentRow == i) {
            currentRow += 1;
        }

        int x = i - (currentRow - 1) * width;
        if (currentRow == 1) {
            if (isBackground(x, currentRow)) {
                return !isBackground(x, currentRow + 1);
            }
            return true;

        } else if (currentRow == height) {

            if (isBackground(x, currentRow)) {
                // Row height + 1 always counts as background, so a background pixel on the bottom
                // row is never an edge.
                return !isBackground(x, currentRow + 1);
            }
            return true;

        } else {
            if (x == 0) {
                if (isBackground(x, currentRow)) {
                    return !isBackground(x + 1, currentRow);
                }
                return true;
            } else if (x == width - 1) {
                if (isBackground(x, currentRow)) {
                    return !isBackground(x - 1, currentRow);
                }
                return true;
            } else if (isBackground(x, currentRow)) {
                return !(isBackground(x - 1, currentRow) &&
                        isBackground(x + 1, currentRow) &&
                        isBackground(x, currentRow - 1) &&
                        isBackground(x, currentRow + 1));
            }
        }

        // Reached only for content pixels that are neither on a border row nor on a border column.
        return false;
    }

    public boolean isPending() {
        return this.pending;
    }

    // Fully transparent black pixels and positions past the right or bottom edge count as background
    public boolean isBackground(int x, int y) {
        if (x >= width) {
            return true;
        }
        if (y >= height + 1) {
            return true;
        }

        // Positions left of column 0 or above row 1 fall through to false, so they count as
        // content.
        if (y >= 1 && x >= 0) {
            int color = sourceBitmap.getPixel(x, y - 1);
            int a = Color.alpha(color);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            return a + r + g + b == 0;
        }
        return false;
    }

    @SuppressLint({"DrawAllocation", "CheckResult"})
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A drawable that is not a BitmapDrawable makes this cast throw.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        if (bitmapDrawable==null){
            return;
        }
        sourceBitmap = bitmapDrawable.getBitmap();
        if (sourceBitmap==null){
            return;
        }

        // The first bitmap is always processed. Later ones are processed only when
        // setPending(true) armed the view and the bitmap differs from the last one.
        if (lastBitmap == null) {
            // The first bitmap is recorded here and falls through to a scan without needing
            // pending.
            lastBitmap = sourceBitmap;
        } else if (sourceBitmap.equals(lastBitmap) || !pending) {
            return;
        }
        // The callback must be set through setCallback before a bitmap is measured, or this
        // throws.
        callback.onPrepare();
        // Both resets are needed: leftover points would mix two outlines, and a stale currentRow
        // would shift every row in the new scan.
        points.clear();
        currentRow = 1;
        lastBitmap = sourceBitmap;
        width = lastBitmap.getWidth();
        height = sourceBitmap.getHeight();
        pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);


        // The paint is rebuilt from the current width and color before the scan, so
        // setPaintStroke* only needs to change its fields later.
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor == 0 ? Color.WHITE : strokeColor);
        // The scan runs on the io thread and its result arrives on the main thread; the subscriber
        // ignores the emitted list because onDraw reads the points field directly.
        Observable.<ArrayList<Point>>create(e -> buildPoints(e)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Point>>() {
                    @Override
                    public void accept(ArrayList<Point> points) throws Exception {
                        StrokeImageView.this.invalidate();
                        callback.hideProgress();
                    }
                });

        // Clearing pending means the next different bitmap needs another setPending(true) before
        // it is scanned.
        pending = false;
    }

    public void setCallback(StrokeCallback callback) {
        this.callback = callback;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setPaintStrokeColor(int color) {
        // Ignored until a scan has produced points; this also guarantees that paint has been
        // created.
        if (points.size() <= 0) return;
        strokeColor = color;
        paint.setColor(strokeColor);
        invalidate();
    }

    public void setPaintStrokeWidth(int width) {
        // Same guard as for color, so a width set before the first scan is dropped and strokeWidth
        // stays 0.
        if (points.size() <= 0) return;
        strokeWidth = width;
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public StrokeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
