/*
 * Lets the user pick a crop area on a bitmap shown with FIT_CENTER. setImageBitmap and setCropMode
 * fit a frame of the mode's ratio. onDraw maps the picture into view coordinates as imageBounds,
 * dims the picture outside the frame and outlines the frame. onTouchEvent turns finger travel over
 * imageBounds into fractions that move or resize cropRectF. Until a picture is set and drawn once,
 * touches go to ImageView.
 */
package com.brareto.animation_video.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture fitted in the view with a crop frame over it. The frame keeps the ratio of the
 * crop mode, can be dragged, and is resized from its bottom-right corner. cropRectF is the frame
 * as fractions (0..1) of the picture; getCropRect() is the frame in picture pixels.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * A ratioX of 0 marks the free mode: fitFrame then takes the whole picture, and resize keeps
     * no ratio.
     */
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_16_9(16, 9), RATIO_9_16(9, 16), RATIO_4_3(4, 3),
        RATIO_3_4(3, 4), RATIO_6_7(6, 7);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /** Called after each draw of the frame while set. */
    public interface OnDrawFrameListener {
        void onDrawFrame();
    }

    /**
     * Least frame width or height during a resize, as a fraction of the picture: 0.05 of a
     * 1000-pixel side is 50 pixels.
     */
    private static final float MIN_FRACTION = 0.05f;

    /**
     * Picture size in pixels from the last setImageBitmap, or 0 without one; getCropRect and
     * resize scale by it.
     */
    public float imageWidth;
    public float imageHeight;
    /** The crop frame as fractions of the picture; null until a picture is set. */
    public RectF cropRectF;

    private CropMode cropMode = CropMode.FREE;
    private OnDrawFrameListener onDrawFrameListener;
    private final RectF imageBounds = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
        maskPaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        imageWidth = bm == null ? 0 : bm.getWidth();
        imageHeight = bm == null ? 0 : bm.getHeight();
        // A new picture always drops the old frame for a fresh fit of the current mode.
        cropRectF = bm == null ? null : fitFrame();
        invalidate();
    }

    /**
     * Refitting drops any frame the user dragged.
     */
    public void setCropMode(CropMode mode) {
        cropMode = mode;
        if (imageWidth > 0 && imageHeight > 0) {
            cropRectF = fitFrame();
        }
        invalidate();
    }

    /**
     * The fractions are copied and kept as given, whatever the mode's ratio; the call is ignored
     * before a picture is set.
     */
    public void setRectToCrop(RectF rect) {
        if (rect != null && imageWidth > 0) {
            cropRectF = new RectF(rect);
            invalidate();
        }
    }

    public void setOnDrawFrameListener(OnDrawFrameListener listener) {
        onDrawFrameListener = listener;
        invalidate();
    }

    /** The frame in picture pixels, or null without a picture. */
    public Rect getCropRect() {
        if (cropRectF == null) {
            return null;
        }
        // Example: left 0.21875 on a 1920-pixel-wide picture gives Math.round(420.0) = 420.
        return new Rect(Math.round(cropRectF.left * imageWidth), Math.round(cropRectF.top * imageHeight),
                Math.round(cropRectF.right * imageWidth), Math.round(cropRectF.bottom * imageHeight));
    }

    /** The largest frame of the mode's ratio, centred on the picture. */
    private RectF fitFrame() {
        if (cropMode.ratioX == 0) {
            return new RectF(0f, 0f, 1f, 1f);
        }
        float target = (float) cropMode.ratioX / cropMode.ratioY;
        float image = imageWidth / imageHeight;
        // SQUARE on 1920x1080: image 1.78 > target 1, so w = 0.5625 and the frame spans
        // 0.21875..0.78125 at full height, which is 1080x1080 pixels; a narrower picture keeps the
        // full width instead.
        if (image > target) {
            float w = target / image;
            return new RectF((1f - w) / 2f, 0f, (1f + w) / 2f, 1f);
        }
        float h = image / target;
        return new RectF(0f, (1f - h) / 2f, 1f, (1f + h) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRectF == null || getDrawable() == null) {
            return;
        }
        // The image matrix maps into the padded content area, so the padding is added; toView and
        // onTouchEvent reuse this rectangle.
        imageBounds.set(0, 0, imageWidth, imageHeight);
        getImageMatrix().mapRect(imageBounds);
        imageBounds.offset(getPaddingLeft(), getPaddingTop());
        RectF frame = toView(cropRectF);
        // The side strips fill only between the frame's top and bottom, so no area is dimmed
        // twice.
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, frame.top, maskPaint);
        canvas.drawRect(imageBounds.left, frame.bottom, imageBounds.right, imageBounds.bottom, maskPaint);
        canvas.drawRect(imageBounds.left, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, imageBounds.right, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
        if (onDrawFrameListener != null) {
            onDrawFrameListener.onDrawFrame();
        }
    }

    /**
     * With imageBounds left 40 and width 1000, a fraction of 0.25 lands at x 290.
     */
    private RectF toView(RectF f) {
        float w = imageBounds.width();
        float h = imageBounds.height();
        return new RectF(imageBounds.left + f.left * w, imageBounds.top + f.top * h,
                imageBounds.left + f.right * w, imageBounds.top + f.bottom * h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropRectF == null || imageBounds.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // 50 pixels of finger travel over a picture drawn 1000 pixels wide is 0.05.
        float dx = (event.getX() - lastX) / imageBounds.width();
        float dy = (event.getY() - lastY) / imageBounds.height();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = toView(cropRectF);
                float slop = 48f;
                // A touch within 48 view pixels of the bottom-right corner on both axes resizes;
                // any other touch, even one outside the frame, drags the frame.
                resizing = Math.abs(event.getX() - frame.right) < slop && Math.abs(event.getY() - frame.bottom) < slop;
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    resize(dx, dy);
                } else {
                    move(dx, dy);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Stored on ACTION_DOWN too, so the first MOVE measures from the touch point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void move(float dx, float dy) {
        // Clamped so the frame stays inside the picture: left 0.1 with dx -0.3 moves only -0.1.
        dx = Math.max(-cropRectF.left, Math.min(1f - cropRectF.right, dx));
        dy = Math.max(-cropRectF.top, Math.min(1f - cropRectF.bottom, dy));
        cropRectF.offset(dx, dy);
    }

    private void resize(float dx, float dy) {
        float right = Math.max(cropRectF.left + MIN_FRACTION, Math.min(1f, cropRectF.right + dx));
        float bottom = Math.max(cropRectF.top + MIN_FRACTION, Math.min(1f, cropRectF.bottom + dy));
        if (cropMode.ratioX != 0) {
            // keep the ratio in pixels: height follows width
            float ratio = (float) cropMode.ratioY / cropMode.ratioX * imageWidth / imageHeight;
            // dy is dropped here. SQUARE on 1920x1080 gives a ratio of 1.78, so a width fraction
            // of 0.5 (960 pixels) sets a height of 0.89 (960 pixels). Past the bottom, the height
            // caps at 1 and the width is derived back from it.
            bottom = cropRectF.top + (right - cropRectF.left) * ratio;
            if (bottom > 1f) {
                bottom = 1f;
                right = cropRectF.left + (bottom - cropRectF.top) / ratio;
            }
        }
        cropRectF.right = right;
        cropRectF.bottom = bottom;
    }
}
