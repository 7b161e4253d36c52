// Stand-in for SimpleCropView (a modified fork, not served by any registry): an ImageView with a movable crop frame that crops the bitmap.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

public class CropImageView extends ImageView {
    /** Frame shapes and aspect ratios; OLAV (fork) is a free-ratio oval. */
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), CIRCLE(1, 1), RATIO_16_9(16, 9), RATIO_9_16(9, 16),
        RATIO_4_3(4, 3), RATIO_3_4(3, 4), OLAV(0, 0), CUSTOM(0, 0);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW
    }

    private static final float HANDLE_TOUCH_DP = 24;
    private static final float MIN_FRAME_DP = 40;

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;

    private Bitmap sourceBitmap;
    private CropMode cropMode = CropMode.SQUARE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    /** Frame in view pixels; null until the picture is laid out. */
    private RectF frameRect;
    /** Frame asked for in image pixels, applied at the next layout. */
    private RectF pendingImageFrame;
    private final RectF imageRect = new RectF();
    private float scale = 1;
    private int touchCorner = -1;
    private boolean touchMove;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        frameRect = null;
        layoutFrame();
    }

    public Bitmap getImageBitmap() {
        return sourceBitmap;
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    /**
     * The image is decoded once, on a new background thread, and the bitmap comes back through the
     * main-thread handler; useThumbnail only picks a power-of-two sample size for that one decode,
     * and the initial frame, given in source pixels, is scaled down by the same sample size.
     */
    void loadAsync(Uri uri, boolean useThumbnail, RectF initialFrameRect, LoadCallback callback) {
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        new Thread(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (useThumbnail) {
                    options.inJustDecodeBounds = true;
                    try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(in, null, options);
                    }
                    options.inJustDecodeBounds = false;
                    while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                        options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
                    }
                }
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) {
                    error = new IllegalArgumentException("cannot decode " + uri);
                } else if (initialFrameRect != null && options.inSampleSize > 1) {
                    float f = 1f / options.inSampleSize;
                    initialFrameRect.set(initialFrameRect.left * f, initialFrameRect.top * f, initialFrameRect.right * f, initialFrameRect.bottom * f);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = bitmap;
            Throwable failure = error;
            handler.post(() -> {
                if (result != null) {
                    setImageBitmap(result);
                    if (initialFrameRect != null) {
                        pendingImageFrame = new RectF(initialFrameRect);
                        layoutFrame();
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(failure);
                }
            });
        }, "crop-load").start();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        frameRect = null;
        layoutFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    /** Width / height of the frame, or 0 for a free frame. */
    private float ratio() {
        if (cropMode == CropMode.CUSTOM) {
            return (float) customRatioX / customRatioY;
        }
        return cropMode.ratioY == 0 ? 0 : (float) cropMode.ratioX / cropMode.ratioY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frameRect = null;
        layoutFrame();
    }

    /** Fits the picture in the view and puts the frame, largest of its ratio, in the middle. */
    private void layoutFrame() {
        if (sourceBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(vw / sourceBitmap.getWidth(), vh / sourceBitmap.getHeight());
        float w = sourceBitmap.getWidth() * scale;
        float h = sourceBitmap.getHeight() * scale;
        float left = getPaddingLeft() + (vw - w) / 2;
        float top = getPaddingTop() + (vh - h) / 2;
        imageRect.set(left, top, left + w, top + h);
        if (pendingImageFrame != null) {
            RectF r = pendingImageFrame;
            frameRect = new RectF(left + r.left * scale, top + r.top * scale, left + r.right * scale, top + r.bottom * scale);
            frameRect.intersect(imageRect);
            pendingImageFrame = null;
        } else if (frameRect == null) {
            float ratio = ratio();
            float fw = w;
            float fh = h;
            if (ratio > 0) {
                if (w / h > ratio) {
                    fw = h * ratio;
                } else {
                    fh = w / ratio;
                }
            }
            frameRect = new RectF(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2,
                    imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }
        invalidate();
    }

    private boolean isOval() {
        return cropMode == CropMode.CIRCLE || cropMode == CropMode.OLAV;
    }

    /**
     * Only the dimmed outside, a frame line and four round corner handles are drawn; the frame
     * line is a rectangle even in the oval modes, and no guide lines are drawn, whereas
     * SimpleCropView also draws guide lines according to its guide show mode.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameRect == null) {
            return;
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        if (isOval()) {
            outside.addOval(frameRect, Path.Direction.CW);
        } else {
            outside.addRect(frameRect, Path.Direction.CW);
        }
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS || (handleShowMode == ShowMode.SHOW_ON_TOUCH && (touchMove || touchCorner >= 0))) {
            float r = 6 * density;
            for (float[] c : corners()) {
                canvas.drawCircle(c[0], c[1], r, handlePaint);
            }
        }
    }

    /** Corners: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    private float[][] corners() {
        return new float[][]{{frameRect.left, frameRect.top}, {frameRect.right, frameRect.top},
                {frameRect.left, frameRect.bottom}, {frameRect.right, frameRect.bottom}};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frameRect == null || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchCorner = -1;
                touchMove = false;
                if (handleShowMode != ShowMode.NOT_SHOW) {
                    float[][] cs = corners();
                    for (int i = 0; i < cs.length; i++) {
                        if (Math.hypot(x - cs[i][0], y - cs[i][1]) <= HANDLE_TOUCH_DP * density) {
                            touchCorner = i;
                        }
                    }
                }
                touchMove = touchCorner < 0 && frameRect.contains(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return touchCorner >= 0 || touchMove;
            case MotionEvent.ACTION_MOVE:
                if (touchCorner >= 0) {
                    resizeCorner(x, y);
                } else if (touchMove) {
                    float dx = Math.max(imageRect.left - frameRect.left, Math.min(x - lastX, imageRect.right - frameRect.right));
                    float dy = Math.max(imageRect.top - frameRect.top, Math.min(y - lastY, imageRect.bottom - frameRect.bottom));
                    frameRect.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchCorner = -1;
                touchMove = false;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /** Moves the touched corner, keeping the opposite one, the ratio and the picture's bounds. */
    private void resizeCorner(float x, float y) {
        boolean leftSide = touchCorner == 0 || touchCorner == 2;
        boolean topSide = touchCorner == 0 || touchCorner == 1;
        float fixedX = leftSide ? frameRect.right : frameRect.left;
        float fixedY = topSide ? frameRect.bottom : frameRect.top;
        float min = MIN_FRAME_DP * density;
        float maxW = leftSide ? fixedX - imageRect.left : imageRect.right - fixedX;
        float maxH = topSide ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        float w = Math.max(min, Math.min(Math.abs(x - fixedX), maxW));
        float h = Math.max(min, Math.min(Math.abs(y - fixedY), maxH));
        float ratio = ratio();
        if (ratio > 0) {
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        frameRect.set(leftSide ? fixedX - w : fixedX, topSide ? fixedY - h : fixedY,
                leftSide ? fixedX : fixedX + w, topSide ? fixedY : fixedY + h);
    }

    /** The frame in picture pixels. */
    public RectF getActualCropRect() {
        if (frameRect == null || scale <= 0) {
            return null;
        }
        float l = (frameRect.left - imageRect.left) / scale;
        float t = (frameRect.top - imageRect.top) / scale;
        float r = (frameRect.right - imageRect.left) / scale;
        float b = (frameRect.bottom - imageRect.top) / scale;
        return new RectF(Math.max(0, l), Math.max(0, t),
                Math.min(sourceBitmap.getWidth(), r), Math.min(sourceBitmap.getHeight(), b));
    }

    /** The frame in whole picture pixels; null before a picture is laid out. */
    public Rect getCropRect() {
        RectF r = getActualCropRect();
        if (r == null) {
            return null;
        }
        Rect rect = new Rect();
        r.round(rect);
        return rect;
    }

    /** The part of the picture inside the frame; a circle or oval frame leaves the rest transparent. */
    public Bitmap getCroppedBitmap() {
        Rect rect = getCropRect();
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(sourceBitmap, rect.left, rect.top, rect.width(), rect.height());
        if (!isOval()) {
            return cropped;
        }
        Bitmap out = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, rect.width(), rect.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return out;
    }
}
