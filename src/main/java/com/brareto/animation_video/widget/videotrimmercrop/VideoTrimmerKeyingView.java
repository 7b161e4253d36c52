/*
 * Lets the user pick a key color by touching a video frame. On each press the view asks the
 * listener for the current frame bitmap, maps every touch position from view coordinates to the
 * bitmap pixel under it, and reports that pixel's color back through the listener. It then redraws
 * a marker at the touch point. The mapping assumes the frame is drawn centered and scaled to fit
 * the view, with empty bands either above and below it or left and right of it. The bitmap is held
 * for one gesture: it is fetched on press and recycled on release.
 */
package com.brareto.animation_video.widget.videotrimmercrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.utils_standard.util.DensityUtil;

public class VideoTrimmerKeyingView extends View {

    /**
     * Serves both as the source of the frame bitmap and as the receiver of picked colors. It must
     * be set before the first press, because a press calls it directly.
     */
    VideoTrimmerCropView.KeyingListener keyingListener;
    Bitmap bitmap;

    private Paint paint;

    /**
     * Starts at (-1, -1), which onDraw treats as no touch yet.
     */
    PointF touchPoint = new PointF();

    private int dotDiameter;
    private int strokeWidth;
    private int ringRadius;

    public VideoTrimmerKeyingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {

        paint = new Paint();

        strokeWidth = DensityUtil.dpToPx(5);
        dotDiameter = DensityUtil.dpToPx(15);
        // Sizes are given in dp and converted to pixels, so the marker keeps the same physical
        // size at any screen density.
        ringRadius = DensityUtil.dpToPx(35);
        touchPoint.x = -1;
        touchPoint.y = -1;
    }

    private void updatePoint(float x, float y) {

        touchPoint.x = x;
        touchPoint.y = y;

        // The color is sampled only when a listener exists to receive it; the redraw happens
        // either way.
        if (keyingListener != null) {
            int pixel = getTouchedPixel();
            keyingListener.onKeyColorPicked(pixel);
        }

        invalidate();
    }

    private int getTouchedPixel() {

        if (keyingListener == null) {
            return 0;
        }

        if (bitmap == null) {
            return 0;
        }

        // Compares aspect ratios to decide how the frame is fitted. Example: a 1080x1920 view and
        // a 1920x1080 frame give 0.5625 < 1.78, so the frame fills the width, realHeight is 607
        // and each band is 656 px. A touch at (540, 960) then maps to x = 540*1920/1080 = 960 and
        // y = (960-656)*1080/607 = 540.
        float viewRatio = getWidth() * 1.f / getHeight();
        float bitmapRatio = bitmap.getWidth() * 1.f / bitmap.getHeight();
        if (viewRatio < bitmapRatio) {//上下有阴影
            int realHeight = getWidth() * bitmap.getHeight() / bitmap.getWidth();
            int bandHeight = (getHeight() - realHeight) / 2;

            int bitmapY = (int) ((touchPoint.y - bandHeight) * bitmap.getHeight() / realHeight);
            int bitmapX = (int) (touchPoint.x * bitmap.getWidth() / getWidth());

            // Touches inside a band give coordinates outside the bitmap. These clamps pin them to
            // the nearest edge row or column, so getPixel never receives an out-of-range index.
            if (bitmapX < 0) {
                bitmapX = 0;
            } else if (bitmapX > bitmap.getWidth() - 1) {
                bitmapX = bitmap.getWidth() - 1;
            }

            if (bitmapY < 0) {
                bitmapY = 0;
            } else if (bitmapY > bitmap.getHeight() - 1) {
                bitmapY = bitmap.getHeight() - 1;
            }

            return  bitmap.getPixel(bitmapX, bitmapY);
        } else {
            // Here the frame fills the height and the bands sit left and right, so the same
            // mapping is applied with the axes swapped.
            int realWidth = getHeight() * bitmap.getWidth() / bitmap.getHeight();
            int bandWidth = (getWidth() - realWidth) / 2;

            int bitmapX = (int) ((touchPoint.x - bandWidth) * bitmap.getWidth() / realWidth);
            int bitmapY = (int) (touchPoint.y * bitmap.getHeight() / getHeight());

            if (bitmapX < 0) {
                bitmapX = 0;
            } else if (bitmapX > bitmap.getWidth() - 1) {
                bitmapX = bitmap.getWidth() - 1;
            }

            if (bitmapY < 0) {
                bitmapY = 0;
            } else if (bitmapY > bitmap.getHeight() - 1) {
                bitmapY = bitmap.getHeight() - 1;
            }

            return  bitmap.getPixel(bitmapX, bitmapY);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn until the first touch has moved the point off its (-1, -1) start.
        if (touchPoint.x < 0) {
            return;
        }

        // Draws a translucent white ring, then a filled dot of the same color at its center.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#70FFFFFF"));
        canvas.drawCircle(touchPoint.x, touchPoint.y, ringRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#70FFFFFF"));
        canvas.drawCircle(touchPoint.x, touchPoint.y, dotDiameter / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh frame is fetched on each press, before updatePoint, because the color
                // lookup reads this bitmap.
                bitmap = keyingListener.getFrameBitmap();
                updatePoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                updatePoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Frees the frame's pixel memory at the end of the gesture; the next press fetches
                // a new frame.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                break;
        }

        // Returning true claims the gesture, so the MOVE and UP events keep arriving after DOWN.
        return true;
    }

    public void setKeyingListener(VideoTrimmerCropView.KeyingListener keyingListener) {
        this.keyingListener = keyingListener;
    }

}
