/*
 * Records each gesture as a Stroke of x,y pairs with the brush values it began with, draws it
 * through ShaderNative and copies the native board bitmap onto this view. Undo rebuilds the board
 * from scratch, redo draws one stroke on top, and any new stroke clears the redo list. init must
 * run before touches draw anything, and glInit runs once the view has a size.
 */
package com.syrira.paint.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.syrira.paint.ShaderNative;
import com.syrira.paint.pen.page.BrushInfoConfig;

import java.util.ArrayList;

/**
 * The drawing board: turns touches into strokes drawn by ShaderNative, keeps the strokes for undo
 * and redo (the board is drawn again from the kept strokes) and shows the board.
 */
public class WhiteboardTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface IWhiteboardStatus {
        /**
         * Called after each change to the lists: redo is true when something can be redone, undo
         * when something can be undone.
         */
        void hasPen(boolean redo, boolean undo);
    }

    /** One stroke with the brush values it was drawn with; a fill is one point. */
    static class Stroke {
        /**
         * Flat list with x at even indexes and its y right after, e.g. [x0, y0, x1, y1].
         */
        final ArrayList<Float> points = new ArrayList<>();
        final int color;
        final int width;
        final int outType;
        final boolean fill;

        /**
         * Copies the brush values now, so later changes to the shared config never alter a kept
         * stroke.
         */
        Stroke(BrushInfoConfig config, boolean fill) {
            color = config.getCurrColorInt();
            width = config.getBrushWidth();
            outType = config.getOutType();
            this.fill = fill;
        }

        float[] toArray() {
            float[] a = new float[points.size()];
            for (int i = 0; i < a.length; i++) a[i] = points.get(i);
            return a;
        }
    }

    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    private TouchView.TouchType touchType = TouchView.TouchType.PEN;
    private IWhiteboardStatus status;
    /**
     * Read, not copied, at each stroke start and after each rebuild, so the page's edits take
     * effect there.
     */
    private BrushInfoConfig config;
    private Stroke current;

    public WhiteboardTextureView(Context context) {
        this(context, null);
    }

    public WhiteboardTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    /**
     * @param config the brush the next stroke is drawn with; the page keeps it up to date.
     */
    public void init(TouchView touchView, IWhiteboardStatus status, BrushInfoConfig config) {
        this.status = status;
        this.config = config;
        touchView.setTouchListener(this::onTouch);
    }

    public void setTouchType(TouchView.TouchType touchType) {
        this.touchType = touchType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // glInit runs only for a real size, at first layout and on every resize, and redraw then
        // replays all kept strokes onto the board.
        if (w > 0 && h > 0) {
            ShaderNative.glInit(w, h);
            redraw();
        }
    }

    private void onTouch(MotionEvent event) {
        if (config == null) return;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The fill flag is fixed at down, so switching touch type mid-gesture leaves this
                // stroke unchanged.
                current = new Stroke(config, touchType == TouchView.TouchType.FILL);
                current.points.add(x);
                current.points.add(y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null || current.fill) return;
                int n = current.points.size();
                // Only the newest segment is drawn live, from the last stored point to this one,
                // e.g. (10,10) to (14,12); the full list is kept for replay.
                float[] segment = {current.points.get(n - 2), current.points.get(n - 1), x, y};
                current.points.add(x);
                current.points.add(y);
                applyStyle(current);
                ShaderNative.glDrawLine(segment);
                show();
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) return;
                // A stroke with only its down point was never drawn during moves, so it is drawn
                // now; this is where a fill is performed on touch.
                if (current.points.size() == 2) draw(current);
                strokes.add(current);
                redoStrokes.clear();
                current = null;
                show();
                notifyStatus();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Segments drawn live are already on the board, so a cancel rebuilds it from the
                // kept strokes to wipe them.
                current = null;
                redraw();
                break;
            default:
                break;
        }
    }

    public void undo() {
        if (strokes.isEmpty()) return;
        // The stroke object itself moves, so redo brings back the same one; the board is then
        // cleared and rebuilt from the rest.
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        redraw();
        notifyStatus();
    }

    public void redo() {
        if (redoStrokes.isEmpty()) return;
        Stroke stroke = redoStrokes.remove(redoStrokes.size() - 1);
        strokes.add(stroke);
        // Drawing just this stroke on top gives the same board as a rebuild, since it was the last
        // one drawn before the undo.
        draw(stroke);
        show();
        notifyStatus();
    }

    private void notifyStatus() {
        if (status != null) status.hasPen(!redoStrokes.isEmpty(), !strokes.isEmpty());
    }

    private void redraw() {
        ShaderNative.glClear();
        for (Stroke stroke : strokes) draw(stroke);
        if (config != null) applyStyle(new Stroke(config, false));
        show();
    }

    private static void applyStyle(Stroke stroke) {
        int c = stroke.color;
        // Channels go out as floats from 0 to 1, e.g. 0x80FF0000 becomes alpha about 0.5, red 1,
        // green 0, blue 0.
        ShaderNative.glPaintColor(Color.alpha(c) / 255f, Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f);
        ShaderNative.glSetPaintTexture(null, false, stroke.width, stroke.outType);
    }

    private static void draw(Stroke stroke) {
        applyStyle(stroke);
        if (stroke.fill) {
            ShaderNative.glFill(stroke.points.get(0), stroke.points.get(1));
        } else {
            ShaderNative.glDrawLine(stroke.toArray());
        }
    }

    /** Puts the board on the screen once the surface is there. */
    private void show() {
        Bitmap board = ShaderNative.glBoard();
        // Nothing is shown until both a native board and a surface exist;
        // onSurfaceTextureAvailable calls show again once the surface arrives.
        if (board == null || !isAvailable()) return;
        Canvas canvas = lockCanvas();
        if (canvas == null) return;
        // Clearing first keeps pixels the board leaves transparent from holding the previous
        // frame.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(board, 0, 0, null);
        unlockCanvasAndPost(canvas);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        show();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        show();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
