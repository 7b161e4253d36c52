/*
 * Holds one end of the range selector: base pixel geometry set by init, plus a ratio in [0,1]
 * that, multiplied by offset, gives its horizontal shift. hit and draw both apply the same shift,
 * truncated to an int, so the touch area follows the drawn image. Mode 2 draws the arrow bitmap
 * scaled to the canvas height; other modes draw the plain bitmap at its natural size. init loads
 * the bitmaps, so it has to run before draw or hit.
 */
package com.ralberel.variousbook.edit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ralberel.variousbook.edit.R;

public class TimeHandle {
    Bitmap arrowBitmap;
    Bitmap noPicBitmap;
    int top, bottom, leftX, rightX;
    int arrowRightX;
    int width;
    int offset;
    /**
     * Starts at 1, which places a handle at the far right until setRatio or a direct assignment
     * changes it.
     */
    float ratio = 1f;
    int mode;
    /**
     * Also read by hit and draw to choose the anchor: leftX for the left handle, arrowRightX for
     * the right.
     */
    int type;   // 0-左， 1-右
    int size;

    boolean hit(MotionEvent event) {
        boolean ret = false;
        float x = event.getX();
        float y = event.getY();
        // Truncation to int means a shift of 37.8 pixels counts as 37.
        int curOffset = (int) (offset * ratio);
        if (type == 0) {
            ret = x > leftX + curOffset && x < rightX + curOffset && y > top && y < bottom;
        } else if (type == 1) {
            // The right handle's hit area runs from its shifted arrowRightX to its shifted rightX
            // plus the arrow bitmap's natural width.
            ret = x > arrowRightX + curOffset && x < rightX + curOffset + arrowBitmap.getWidth() && y > top && y < bottom;
        }
        return ret;
    }

    public void draw(Canvas canvas) {
        int curOffset = (int) (offset * ratio);
        canvas.save();
        canvas.translate(curOffset, 0);
        if (type == 0) {
            if (mode == 2) {
                // Scales the arrow to the full canvas height while keeping its aspect ratio, e.g.
                // a 20x60 bitmap on a 300px canvas draws 100px wide.
                int w = canvas.getHeight() * arrowBitmap.getWidth() / arrowBitmap.getHeight();
                RectF rectF = new RectF(leftX, top, leftX + w, top + canvas.getHeight());
                canvas.drawBitmap(arrowBitmap, null, rectF, null);
            } else {
                canvas.drawBitmap(noPicBitmap, leftX, top, null);
            }
        } else if (type == 1) {
            if (mode == 2) {
                int w = canvas.getHeight() * arrowBitmap.getWidth() / arrowBitmap.getHeight();
                RectF rectF = new RectF(arrowRightX, top, arrowRightX + w, top + canvas.getHeight());
                canvas.drawBitmap(arrowBitmap, null, rectF, null);
            } else {
                canvas.drawBitmap(noPicBitmap, arrowRightX, top, null);
            }
        }
        canvas.restore();
    }

    public void init(int x, int y, int size, Context context, int limit, int type) {
        // The handle's nominal width is 80% of size.
        width = (int) (size * 0.8f);
        this.type = type;
        noPicBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_arrow_no_pic);
        if (type == 0) {
            leftX = x - width / 2;
            arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_arrow_left);
        } else if (type == 1) {
            arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_arrow_right);
            // With x=150, size=300 and a 20x60 arrow, w=100, width=240, and arrowRightX = 150 -
            // 120 + 100 = 130.
            int w = arrowBitmap.getWidth() * size / arrowBitmap.getHeight();
            arrowRightX = x - width / 2 + w;
        }
        rightX = x + width / 2;
        top = y - size / 2;
        bottom = y + size / 2;
        // Offset equals the track length passed in, so ratio 1 moves the handle from the left
        // bound to the right bound.
        offset = limit;
        this.size = size;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Keeps the ratio in [0,1], e.g. -0.2 becomes 0 and 1.3 becomes 1.
     */
    void setRatio(float ratio) {
        if (ratio < 0) {
            ratio = 0;
        } else if (ratio > 1) {
            ratio = 1;
        }
        this.ratio = ratio;
    }
}
