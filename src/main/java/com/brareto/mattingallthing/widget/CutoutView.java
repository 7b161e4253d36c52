/*
 * Maps a decoded photo into the view with a centre-fit matrix, and turns each touch back into
 * bitmap coordinates through its inverse. In select mode a drag builds a rectangle clamped to the
 * photo, which getResultPath crops out. In restore and erase modes a finished gesture becomes a
 * CutoutPathBean that is stroked onto a mutable copy of the photo. Undo moves the last step to
 * afterList and rebuilds the copy from the photo by replaying beforeList. Redo reapplies a single
 * step. Any new stroke clears redo history, and every history change is reported through
 * BeforeListListener.
 */
package com.brareto.mattingallthing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.mattingallthing.e.FileCache;
import com.brareto.mattingallthing.model.CutoutPathBean;
import com.brareto.mattingallthing.widget.listener.BeforeListListener;
import com.brareto.utils_standard.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo fitted into the view and edits it by touch, by mode: 1 drags a selection rectangle
 * over the photo; 2 paints the original back into the cut-out; 3 erases the cut-out; 4 only shows
 * (used while the original is toggled). Brush strokes are kept as CutoutPathBean in bitmap
 * coordinates, so they can be undone, redone and replayed at full resolution.
 */
public class CutoutView extends View {
    public static final int MODE_SELECT = 1;
    public static final int MODE_RESTORE = 2;
    public static final int MODE_ERASE = 3;
    public static final int MODE_SHOW = 4;

    /**
     * photo is never drawn on, so undo can always rebuild from it. original is the source that
     * restore strokes copy from. result is the edited copy that is shown and saved.
     */
    private Bitmap photo;
    private Bitmap original;
    private Bitmap result;
    /**
     * Maps bitmap to view coordinates. inverseMatrix always holds its inverse and maps touches
     * back into the bitmap.
     */
    private final Matrix displayMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    /**
     * beforeList holds applied steps, oldest first. afterList holds undone steps, and its last
     * element is the next one to redo.
     */
    private final List<CutoutPathBean> beforeList = new ArrayList<>();
    private final List<CutoutPathBean> afterList = new ArrayList<>();
    private BeforeListListener beforeListListener;
    private int mode = MODE_ERASE;
    /** Brush width in view pixels. */
    private int painSize = 30;
    private boolean changePainSize;
    private boolean originalVisible = true;
    /**
     * currentPath collects the live gesture in bitmap coordinates for storage. currentViewPath
     * collects the same points in view coordinates, only to draw the preview stroke.
     */
    private Path currentPath;
    private final Path currentViewPath = new Path();
    /**
     * Held in bitmap coordinates and clamped to the photo; null means nothing is selected.
     */
    private RectF selection;
    private float downX, downY;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutoutView(Context context) {
        super(context);
    }

    public CutoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** One photo, for selecting an area (mode 1). */
    public void setPhoto(String path) {
        setBitmaps(BitmapFactory.decodeFile(path), null);
    }

    /** The cut-out to edit, and the original that painting brings back. */
    public void setPhoto(String cropPath, String originalPath) {
        setBitmaps(BitmapFactory.decodeFile(cropPath), BitmapFactory.decodeFile(originalPath));
    }

    private void setBitmaps(Bitmap photo, Bitmap original) {
        this.photo = photo;
        this.original = original;
        // A separate mutable copy is needed because strokes draw into result, while photo must
        // stay untouched for replays.
        this.result = photo == null ? null : photo.copy(Bitmap.Config.ARGB_8888, true);
        selection = null;
        // A new photo drops all history and any selection, since old strokes belong to the
        // previous bitmap.
        beforeList.clear();
        afterList.clear();
        updateMatrix();
        notifyLists();
        invalidate();
    }

    public void setBeforeListInterface(BeforeListListener listener) {
        this.beforeListListener = listener;
        notifyLists();
    }

    public void setOriginalPhotoVisible(boolean visible) {
        this.originalVisible = visible;
        invalidate();
    }

    public void setPainSize(int size) {
        // Sizes below 1 become 1, so a stroke never has zero width.
        this.painSize = Math.max(1, size);
        invalidate();
    }

    /** While true, the brush size is shown as a circle in the middle of the view. */
    public void setChangePainSize(boolean changePainSize) {
        this.changePainSize = changePainSize;
        invalidate();
    }

    public void undo() {
        if (beforeList.isEmpty()) return;
        afterList.add(beforeList.remove(beforeList.size() - 1));
        // CLEAR strokes cannot be reversed in place, so the copy is rebuilt from the photo and
        // every remaining step is replayed. The cost grows with the history length.
        replay();
    }

    public void redo() {
        if (afterList.isEmpty()) return;
        CutoutPathBean step = afterList.remove(afterList.size() - 1);
        beforeList.add(step);
        // result already holds every earlier step, so only this one is drawn on top.
        applyStep(step);
        notifyLists();
        invalidate();
    }

    /** The cut-out with every stroke so far, at the cut-out's own size; null without a photo. */
    public Bitmap getResultBitmap() {
        return result;
    }

    /** Writes the edited cut-out to a cache PNG; null when there is nothing or saving fails. */
    public String saveResultBitmap() {
        if (result == null) return null;
        File file = FileCache.getCacheFile(".png");
        return ImageUtils.save(result, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }

    /**
     * The selected part of the photo as a cache PNG. Null when nothing (or less than 2 pixels
     * either way) is selected, so the caller keeps the whole photo.
     */
    public String getResultPath() {
        if (photo == null || selection == null) return null;
        // Rounded to whole pixels; for example, left 10.4 and right 110.6 give left 10 and width
        // 111 − 10 = 101. Since the selection was clamped to the photo, the crop stays inside its
        // bounds.
        int left = Math.round(selection.left);
        int top = Math.round(selection.top);
        int width = Math.round(selection.right) - left;
        int height = Math.round(selection.bottom) - top;
        if (width < 2 || height < 2) return null;
        Bitmap part = Bitmap.createBitmap(photo, left, top, width, height);
        File file = FileCache.getCacheFile(".png");
        return ImageUtils.save(part, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }

    private void replay() {
        result = photo.copy(Bitmap.Config.ARGB_8888, true);
        for (CutoutPathBean step : beforeList) {
            applyStep(step);
        }
        notifyLists();
        invalidate();
    }

    /** Erasing clears the cut-out under the stroke; painting copies the original there. */
    private void applyStep(CutoutPathBean step) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Width is in bitmap pixels, already converted from view pixels when the step was made.
        paint.setStrokeWidth(step.getWidth());
        if (step.getMode() == MODE_ERASE) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // Without an original a restore stroke does nothing.
            if (original == null) return;
            BitmapShader shader = new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix scale = new Matrix();
            // Stretches the original onto the result's size. For example, an original of 4000×3000
            // under a 1000×750 result gives a scale of 0.25 both ways, so the copied pixels line
            // up.
            scale.setScale((float) result.getWidth() / original.getWidth(), (float) result.getHeight() / original.getHeight());
            shader.setLocalMatrix(scale);
            paint.setShader(shader);
            // SRC writes the original's pixels, alpha included, replacing whatever was erased
            // there.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        new Canvas(result).drawPath(step.getPath(), paint);
    }

    private void notifyLists() {
        if (beforeListListener == null) return;
        if (beforeList.isEmpty()) beforeListListener.disableUndo(); else beforeListListener.enableUndo();
        if (afterList.isEmpty()) beforeListListener.disableRedo(); else beforeListListener.enableRedo();
    }

    private void updateMatrix() {
        displayMatrix.reset();
        // Before layout the size is 0, so the matrix stays identity until onSizeChanged recomputes
        // it. Stored strokes are in bitmap coordinates and survive the change.
        if (photo != null && getWidth() > 0 && getHeight() > 0) {
            displayMatrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        displayMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private float[] toBitmap(float x, float y) {
        float[] point = {x, y};
        inverseMatrix.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the view takes no further events of the gesture, so show mode
        // ignores touches.
        if (photo == null || mode == MODE_SHOW) return false;
        float[] p = toBitmap(event.getX(), event.getY());
        if (mode == MODE_SELECT) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = p[0];
                downY = p[1];
            }
            // Each event rebuilds the rectangle from the down point to the current point,
            // whichever way the drag runs. The intersect clamps it to the photo, and a drag wholly
            // outside leaves no selection.
            selection = new RectF(Math.min(downX, p[0]), Math.min(downY, p[1]), Math.max(downX, p[0]), Math.max(downY, p[1]));
            if (!selection.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
                selection = null;
            }
            invalidate();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(p[0], p[1]);
                currentViewPath.reset();
                currentViewPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move or up without a recorded down is ignored.
                if (currentPath == null) return false;
                currentPath.lineTo(p[0], p[1]);
                currentViewPath.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath == null) return false;
                currentPath.lineTo(p[0], p[1]);
                // Converts the on-screen brush to bitmap pixels. For a 2000-pixel-wide photo
                // fitted into a 500-pixel-wide view, the inverse scale is 4, so a painSize of 30
                // gives width 120.
                int width = Math.max(1, Math.round(inverseMatrix.mapRadius(painSize)));
                // The matrix is copied so later layout changes do not alter the stored step.
                CutoutPathBean step = new CutoutPathBean(currentPath, new Matrix(displayMatrix), width, mode);
                beforeList.add(step);
                // A new stroke ends the redo chain.
                afterList.clear();
                applyStep(step);
                currentPath = null;
                currentViewPath.reset();
                notifyLists();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (result == null) return;
        // The original is drawn faintly under the result, scaled to the result's size first so
        // that both align on screen.
        if (original != null && originalVisible) {
            bitmapPaint.setAlpha(90);
            Matrix fit = new Matrix(displayMatrix);
            fit.preScale((float) result.getWidth() / original.getWidth(), (float) result.getHeight() / original.getHeight());
            canvas.drawBitmap(original, fit, bitmapPaint);
        }
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(result, displayMatrix, bitmapPaint);
        guidePaint.setStyle(Paint.Style.STROKE);
        if (mode == MODE_SELECT && selection != null) {
            RectF shown = new RectF();
            displayMatrix.mapRect(shown, selection);
            guidePaint.setStrokeWidth(3);
            guidePaint.setColor(Color.WHITE);
            canvas.drawRect(shown, guidePaint);
        }
        if (!currentViewPath.isEmpty()) {
            // The live preview uses painSize in view pixels, matching the width that is later
            // applied in bitmap pixels. It is red-tinted while erasing and blue-tinted while
            // restoring.
            guidePaint.setStrokeWidth(painSize);
            guidePaint.setStrokeCap(Paint.Cap.ROUND);
            guidePaint.setColor(mode == MODE_ERASE ? 0x80FF5050 : 0x8050A0FF);
            canvas.drawPath(currentViewPath, guidePaint);
        }
        if (changePainSize) {
            guidePaint.setStrokeWidth(2);
            guidePaint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, painSize / 2f, guidePaint);
        }
    }
}
