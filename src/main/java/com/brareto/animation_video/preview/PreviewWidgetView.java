/*
 * Draws the selected widget's outline and control icons over the preview. onDraw needs an
 * EditorView, a SelectedWidgetProvider and a non-null widget from that provider. It converts the
 * widget's corners to screen coordinates through the EditorView's point transform, strokes the
 * closed outline, draws the centre guide lines when they are switched on, and then draws the icons
 * that the widget's ClipFlags enable. The four icon bitmaps are decoded once in the constructor
 * and exposed through getters.
 */
package com.brareto.animation_video.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.animation_video.engine.EditorView;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.clip.ClipFlags;

import java.util.List;

public class PreviewWidgetView extends View {

    public PreviewWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(6.0f);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#F50D86"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(8.0f);
        linePaint.setStyle(Paint.Style.STROKE);

        // Decoded once here; the getters return these same Bitmap objects, and drawHandles centres
        // them on the corners.
        mDelete = BitmapFactory.decodeResource(getResources(), R.mipmap.anim_video_del);
        mEdit = BitmapFactory.decodeResource(getResources(), R.mipmap.anim_video_edit);
        mRotate = BitmapFactory.decodeResource(getResources(), R.mipmap.anim_video_scale);
        mFlip = BitmapFactory.decodeResource(getResources(), R.mipmap.anim_video_flip);
        outlinePath = new Path();
    }

    public Bitmap getDelete() {
        return mDelete;
    }

    private Bitmap mDelete;

    public Bitmap getEdit() {
        return mEdit;
    }

    private Bitmap mEdit;

    public Bitmap getRotate() {
        return mRotate;
    }

    private Bitmap mRotate;

    public Bitmap getFlip() {
        return mFlip;
    }

    private Bitmap mFlip;

    private EditorView enginePreview;
    public void setEnginePreview(EditorView controller) {
        enginePreview = controller;
    }

    /**中心线*/
    private boolean showCenterLine;
    /**
     * invalidate makes the guide setting show on the next frame instead of waiting for some other
     * redraw.
     */
    public void setShowCenterLine(boolean show) {
        showCenterLine = show;

        invalidate();
    }

    /**画笔*/
    private final Paint fillPaint = new Paint();

    /**画笔*/
    private Paint linePaint;

    /**贴纸四个角*/
    private final Path outlinePath;

    /**
     * Uses only the first four points, joining 0, 1, 2 and 3 and closing back to 0, so the list
     * must hold at least four.
     */
    private void drawOutline(Canvas canvas, List<PointF> points) {
        outlinePath.reset();
        outlinePath.moveTo(points.get(0).x, points.get(0).y);
        outlinePath.lineTo(points.get(1).x, points.get(1).y);
        outlinePath.lineTo(points.get(2).x, points.get(2).y);
        outlinePath.lineTo(points.get(3).x, points.get(3).y);
        outlinePath.close();
        canvas.drawPath(outlinePath, linePaint);
    }

    /**对齐线*/
    private void drawCenterLine(Canvas canvas, List<PointF> rect) {
        // The centre is the midpoint of the diagonal from corner 0 to corner 2, cast to int and
        // then halved; corners (100, 200) and (980, 1000) give (540, 600), which in a 1080-wide
        // view equals centerX and draws the vertical line, while any off-by-one misses it.
        int x = (int) (rect.get(0).x + rect.get(2).x) / 2;
        int y = (int) (rect.get(0).y + rect.get(2).y) / 2;

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        //竖线
        if (x == centerX) {
            canvas.drawLine(centerX, 0, centerX, getHeight(), fillPaint);
        }

        //横线
        if (y == centerY) {
            canvas.drawLine(0, centerY, getWidth(), centerY, fillPaint);
        }
    }

    /**
     * Each set flag centres one icon on a fixed corner: visible puts edit on 0, muted puts flip on
     * 1, locked or reversed puts rotate on 2, and enabled puts delete on 3 with a ring of half the
     * icon width around it.
     */
    private void drawHandles(Canvas canvas, ClipFlags handleFlags, List<PointF> points) {

        //编辑
        if (handleFlags.visible) {
            PointF point = points.get(0);
            canvas.drawBitmap(mEdit, point.x - mEdit.getWidth() / 2f, point.y - mEdit.getHeight() / 2f, null);
        }

        //翻转
        if (handleFlags.muted) {
            PointF point = points.get(1);
            canvas.drawBitmap(mFlip, point.x - mFlip.getWidth() / 2f, point.y - mFlip.getHeight() / 2f, null);
        }

        //旋转
        if (handleFlags.locked) {
            PointF point = points.get(2);
            canvas.drawBitmap(mRotate, point.x - mRotate.getWidth() / 2f, point.y - mRotate.getHeight() / 2f, null);
        }

        //删除
        if (handleFlags.enabled) {
            PointF point = points.get(3);
            canvas.drawBitmap(mDelete, point.x - mDelete.getWidth() / 2f, point.y - mDelete.getWidth() / 2f, null);
            canvas.drawCircle(point.x, point.y, mDelete.getWidth()/ 2f, linePaint);
        }

        if (handleFlags.reversed) {
            PointF point = points.get(2);
            canvas.drawBitmap(mRotate, point.x - mRotate.getWidth() / 2f, point.y - mRotate.getHeight() / 2f, null);
        }
    }

    //select对象
    public interface SelectedWidgetProvider {
        ClipEditor getWidget();

    }
    public void setSelectedPreviewWidgetProvider(SelectedWidgetProvider provider) {
        selectedProvider = provider;
    }
    private SelectedWidgetProvider selectedProvider;

    @Override
    protected void onDraw(Canvas canvas) {
        if (enginePreview == null) return;
        if (selectedProvider == null) return;

        ClipEditor editor = selectedProvider.getWidget();
        if (editor == null) return;

         // The editor's own list is changed in place to screen coordinates, so for an editor that
         // returns its stored list, as PlaceholderWidget does, those corners stay converted after
         // drawing.
         List<PointF> points = editor.getPoints();

        //更新点上信息
        for (int i = 0; i < points.size(); i++) {
            points.set(i, enginePreview.getPointTransform().toScreen(points.get(i)));
        }

        drawOutline(canvas, points);

        if (showCenterLine) {
            drawCenterLine(canvas, points);
        }

        drawHandles(canvas, editor.getFlags(), points);
    }
}
