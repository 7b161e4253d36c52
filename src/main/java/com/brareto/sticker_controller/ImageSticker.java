/*
 * Draws a bitmap through its matrix and, when selected, a rounded border with delete and rotate
 * icons turned by the accumulated rotation. translate shifts the matrix and every helper rect by
 * one delta so they stay aligned. scaleAndRotate turns a drag of the top handle around the centre
 * of bounds into one scale step and one rotation step. The public bitmap, rects and matrix must be
 * assigned before either method runs.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brareto.sticker_controller.util.GeometryUtils;

public class ImageSticker {
    public Bitmap bitmap;

    public RectF bounds;
    public RectF borderRect;
    public RectF deleteRect;
    public RectF rotateRect;
    public RectF topRect;
    public RectF flipRect;
    private float baseWidth;
    public Matrix matrix;
    private Rect srcRect;
    private static Bitmap rotateIcon;
    private static Bitmap deleteIcon;
    private Paint borderPaint;
    boolean selected;
    /**
     * Sum of every applied rotation step in degrees; bounds itself stays unrotated.
     */
    public float rotation;

    public ImageSticker(Context context) {
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_delete);
        rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_rotate);
        borderPaint = new Paint();
        borderPaint.setColor(0xffcccccc);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * Grows borderRect by 25 px per side, e.g. 100x50 bounds give a 150x100 border; it must follow
     * borderRect.set(bounds) or the padding compounds.
     */
    private void expandBorder() {
        borderRect.left -= 25f;
        borderRect.right += 25f;
        borderRect.top -= 25f;
        borderRect.bottom += 25f;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (selected) {
            canvas.save();
            canvas.rotate(rotation, borderRect.centerX(), borderRect.centerY());
            canvas.drawRoundRect(borderRect, 10, 10, borderPaint);
            canvas.drawBitmap(deleteIcon, srcRect, deleteRect, null);
            canvas.drawBitmap(rotateIcon, srcRect, rotateRect, null);
            canvas.restore();
        }
    }
    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        bounds.offset(dx, dy);
        borderRect.offset(dx, dy);
        deleteRect.offset(dx, dy);
        rotateRect.offset(dx, dy);
        topRect.offset(dx, dy);
        flipRect.offset(dx, dy);
    }

    public void scaleAndRotate(float dx, float dy) {
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        float x = topRect.centerX();
        float y = topRect.centerY();

        float x1 = x - centerX;
        float y1 = y - centerY;
        float x2 = x + dx - centerX;
        float y2 = y + dy - centerY;


        float length1 = (float) Math.sqrt(x1 * x1 + y1 * y1);
        float length2 = (float) Math.sqrt(x2 * x2 + y2 * y2);
        // Ratio of distances from the centre: a handle at (30,40) dragged to (60,80) goes from 50
        // to 100, so scale 2.
        float scale = length2 / length1;
        float width = bounds.width();
        // Size floor: with baseWidth 200, width 40 and scale 0.7, 28/200 = 0.14 drops the whole
        // step, rotation included.
        if (width * scale / baseWidth < 0.15f) {
            return;
        }
        matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
        GeometryUtils.expandRectF(bounds, scale);
        borderRect.set(bounds);
        expandBorder();

        // Handles are re-placed at the new border's corners before being rotated below.
        rotateRect.offsetTo(borderRect.right - 30f, borderRect.bottom - 30f);
        deleteRect.offsetTo(borderRect.left - 30f, borderRect.top - 30f);
        topRect.offsetTo(borderRect.right - 30f, borderRect.bottom - 30f);
        flipRect.offsetTo(borderRect.left - 30f, borderRect.top - 30f);

        // Float rounding can push the cosine just outside [-1, 1], so it is clamped to that range.
        double cosb = (x1 * x2 + y1 * y2) / (length1 * length2);
        cosb = Math.max(-1d, Math.min(1d, cosb));
        double b = Math.acos(cosb);
        float degree = (float) Math.toDegrees(b);

        // The cross product's sign sets direction: (1,0) to (0,1) gives +1, a clockwise turn on
        // the y-down canvas, so the degrees stay positive.
        float rotate = x1 * y2 - x2 * y1;
        degree = rotate > 0 ? degree : -degree;

        // rotation keeps the total for drawing, while the matrix gets only this step because
        // postRotate composes with earlier ones.
        rotation += degree;
        matrix.postRotate(degree, bounds.centerX(), bounds.centerY());

        GeometryUtils.rotateRect(topRect, bounds.centerX(), bounds.centerY(), rotation);
        GeometryUtils.rotateRect(flipRect, bounds.centerX(), bounds.centerY(), rotation);
    }


}
