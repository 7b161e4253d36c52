/*
 * A horizontal ruler slider. It draws 101 ticks, tickSpacing apart, centred in the view and
 * shifted by offsetX, under a fixed indicator at the view centre. A drag in onTouchEvent adds the
 * finger delta to offsetX, derives progress 0–100 from it and clamps both values. setProgress
 * works the other way and computes offsetX from a given progress. Both paths notify the listener
 * and redraw, keeping progress = 50 - offsetX / tickSpacing.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.utils_standard.util.DensityUtil;

public class RuleProgressView extends View {
    private Path indicatorPath;//指示器路径
    //刻度线画笔、刻度线填充色画笔
    private Paint linePaint;
    private Paint fillPaint;
    //进度
    private float progress = 50;//[0-100]
    private int minorTickLength;
    private int majorTickLength;
    private int tickSpacing;//刻度线间距
    /**
     * Holds the x of the last handled event, so each move applies only the distance moved since
     * then.
     */
    private float touchX;//滑动点
    /**
     * Pixel translation of the ruler: 0 means progress 50, and a positive value moves the ruler
     * right and lowers progress.
     */
    private float offsetX;//中心点偏移量
    private int indicatorSize;//指示器大小
    private RuleProgressListener listener;

    public RuleProgressView(Context context) {
        super(context);
        initPaints();
    }

    public RuleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RuleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Tick and indicator sizes are converted from dp once here, so drawing and the progress math
     * share the same tickSpacing.
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#F50D86"));
        tickSpacing = DensityUtil.dp2px(7);
        minorTickLength = DensityUtil.dp2px(10);
        majorTickLength = DensityUtil.dp2px(11);
        indicatorSize = DensityUtil.dp2px(7);
        indicatorPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, 0);
        // The 100 gaps span tickSpacing * 100 pixels, and starting at half the leftover width puts
        // tick 50 at the centre when offsetX is 0.
        int startX = (getWidth() - tickSpacing * 100) / 2;
        // The tick baseline sits 5px above the indicator area at the bottom.
        int startY = getHeight() - indicatorSize - 5;
        //绘制刻度线
        for (int i = 0; i < 101; i++) {
            // Every fifth tick is opaque and longer, and tick 50 also gets a dot above it to mark
            // the middle of the scale.
            if (i % 5 == 0) {  //每5格一条长刻度线
                linePaint.setAlpha(255);
                linePaint.setStrokeWidth(2);
                canvas.drawLine(startX, startY, startX, startY - majorTickLength, linePaint);
                if (i == 50) {
                    linePaint.setStrokeWidth(5);
                    canvas.drawPoint(startX, startY - majorTickLength * 1.5f - 10, linePaint);
                }
            } else {
                linePaint.setStrokeWidth(2);
                linePaint.setAlpha(90);
                canvas.drawLine(startX, startY, startX, startY - minorTickLength, linePaint);
            }
            startX += tickSpacing;
        }
        // Restored before drawing the indicator, so the indicator stays at the view centre instead
        // of moving with the ruler.
        canvas.restore();
        //重置path
        indicatorPath.reset();
        // An upward triangle with its apex at height minus indicatorSize and its base half an
        // indicator lower; the fill closes the open path.
        indicatorPath.moveTo(getWidth() / 2f, getHeight() - indicatorSize);
        indicatorPath.lineTo(getWidth() / 2f - indicatorSize / 2f, getHeight() - indicatorSize / 2f);
        indicatorPath.lineTo(getWidth() / 2f + indicatorSize / 2f, getHeight() - indicatorSize / 2f);
        fillPaint.setStyle(Paint.Style.FILL);
        //绘制指示器
        canvas.drawPath(indicatorPath, fillPaint);
        // The same paint is switched to stroke to draw the centre line, and the next onDraw
        // switches it back to fill before the triangle.
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(2);
        canvas.drawLine(getWidth() / 2f, startY,
                getWidth() / 2f, startY - majorTickLength * 1.5f, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This local shadows the field, which still holds the previous event's x until the end of
        // the move.
        float touchX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchX = touchX;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float offsetX = touchX - this.touchX;
            // The finger delta is added, so the ruler follows the drag.
            this.offsetX += offsetX;
            // Example: tickSpacing 21px and offsetX -105 give 50 + 5 = 55.
            progress = 50 - this.offsetX / tickSpacing;
            // On clamping, offsetX is reset to the end position, so the ruler cannot be dragged
            // past tick 0 (offsetX +50 ticks) or tick 100 (-50 ticks).
            if (progress < 0) {
                progress = 0;
                this.offsetX = (tickSpacing * 50);
            } else if (progress > 100) {
                progress = 100;
                this.offsetX = -(tickSpacing * 50);
            }
            // The listener is called on every move event, even when the progress has not changed.
            if (listener != null) listener.onProgressChanged(progress);
            invalidate();
            this.touchX = touchX;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public interface RuleProgressListener {
        void onProgressChanged(float progress);
    }

    public void setOnProgressChangeListener(RuleProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Truncates toward zero, so 55.9 reads as 55.
     */
    public int getProgress() {
        return (int) progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The inverse of the drag formula; progress 60 with tickSpacing 21 gives offsetX -210.
        // Nothing is clamped here.
        offsetX = (50 - progress) * tickSpacing;
        if (listener != null) listener.onProgressChanged(progress);
        invalidate();
    }
}
