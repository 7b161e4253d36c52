/*
 * Draws a horizontal range selector over a decorative, randomly generated waveform. The user can
 * drag the left handle, the right handle or the space between them. Positions are kept in pixels
 * in startRect and endRect. Offsets are reported as fractions of usableWidth, the view width minus
 * both handles, measured from startRect.right for the start and from endRect.left for the end.
 * onLayout sizes everything on the first layout, onTouchEvent moves the rects and notifies
 * OnScrollBorderListener, and onDraw paints the waveform, an optional selected duration, the
 * handles, the borders and a progress marker.
 */
package com.brareto.simple_music_selector.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.simple_music_selector.R;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.Locale;
import java.util.Random;

/**
 * 时间轴式音乐裁剪选择控件
 */
public class CutMusicView extends View {
    private boolean draggingEnd;
    private boolean draggingBody;
    /**
     * Set by any move while a drag is active and cleared on up or cancel. While it is set, each
     * move reports the current offsets to the listener.
     */
    boolean scrolled;
    // 当前手指按住的最后一点
    private float lastTouchX;
    private int borderColor;
    private int rangeColor;
    private int activeColor;
    private int maskColor;
    private int accentColor;
    // 选择框图片的paint
    private Paint bitmapPaint;
    // 波形虚线的paint
    private Paint dashPaint;
    // 波形虚线宽度
    private float dashStrokeWidth;
    private Paint borderPaint;
    private Paint maskPaint;
    /**
     * Width in pixels of each handle rect. It is also the left margin where the usable track
     * begins, so every offset formula subtracts it.
     */
    private int handleWidth;
    // 左拖动图标
    private Bitmap leftHandle;
    // 右拖动图标
    private Bitmap rightHandle;
    private Bitmap progressHandle;

    // 控件宽度
    private int viewWidth;
    private int viewHeight;
    // 波形图中竖线的间距
    private int waveSpacing = 10;

    // 最小的选中距离，是可用宽度比
    private float minRatio = 0;
    // 最大的选中距离，是可用宽度比
    private float maxRatio = 1;

    // 随机生成声音波动数据
    private float[] waveform;

    /**
     * The view width minus both handle widths, set on the first layout. It is the denominator for
     * every offset fraction.
     */
    private float usableWidth;
    /**
     * Pixels by which the top and bottom borders are pulled in from the outer handle edges.
     */
    private int handleInset = 10;
    /**
     * Playback position as a fraction of usableWidth. The marker is drawn only when this is above
     * zero.
     */
    private float progress = 0;

    // 是否波形仅在选框内展示
    private boolean waveInRange = false;

    private Paint textPaint = new Paint();

    private boolean showDuration;

    //音乐时长
    private long durationMs = -1;

    public CutMusicView(Context context) {
        super(context);
        initPaints();
    }

    public CutMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CutMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        rangeColor = Color.WHITE;
        borderColor = Color.parseColor("#333333");
        activeColor = Color.parseColor("#438AF6");
        maskColor = Color.parseColor("#80000000");
        accentColor = Color.parseColor("#9013FE");

        // 初始化绘图相关的画笔
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeWidth(DensityUtil.dp2px(5f));

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE); // 设置为画笔的风格为描边
        dashPaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔帽样式为圆角
        dashPaint.setStrokeJoin(Paint.Join.ROUND); // 设置接头为圆角
        dashPaint.setPathEffect(new DashPathEffect(new float[]{1, 10}, 0)); // 设置虚线参数：实线1，间隔10
        dashStrokeWidth = DensityUtil.dp2px(2f);
        dashPaint.setStrokeWidth(dashStrokeWidth);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(5f));
        // Paint.Style.FILL会把区域全部涂上颜色
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);

        waveSpacing = DensityUtil.dp2px(5f);
        leftHandle = BitmapFactory.decodeResource(getResources(), R.drawable.music_selector_icon_video_thumb_handle_left);
        rightHandle = BitmapFactory.decodeResource(getResources(), R.drawable.music_selector_icon_video_thumb_handle_right);
        progressHandle = BitmapFactory.decodeResource(getResources(), R.mipmap.music_selector_icon_seek_bar);
        handleWidth = DensityUtil.dp2px(25f);

        textPaint.setTextSize(DensityUtil.sp2px(17f));
        textPaint.setColor(Color.WHITE);

        handleInset = 10;
    }

    private final RectF startRect = new RectF();
    private final RectF endRect = new RectF();

    /**
     * ACTION_DOWN sets at most one of draggingStart, draggingEnd and draggingBody, and up or
     * cancel clears all three.
     */
    private boolean draggingStart;
    /**
     * Moves both handles by df together, clamping the move so the left rect stops at x 0 and the
     * right rect at viewWidth. For example, with startRect.left at 4 and df at -10, the shift
     * becomes -4. The gap between the handles stays the same.
     */
    private void shiftRange(float df) {
        float shift = df;
        if (startRect.left + df <= 0)
            shift = -startRect.left;
        if (endRect.right + df >= viewWidth)
            shift = viewWidth - endRect.right;

        startRect.left += shift;
        startRect.right += shift;
        endRect.left += shift;
        endRect.right += shift;
    }

    /**
     * 选择的右侧画框距离起始点的比例
     * @return 比例值，0到1
     */
    public float getEndOffset(){
        // endRect.left minus one handle width, divided by usableWidth. With width 1000 and
        // 50-pixel handles, usableWidth is 900, and the initial endRect.left of 950 gives 900/900
        // = 1.
        return (endRect.left - handleWidth)/ usableWidth;
    }

    /**
     * 选择的左侧画框距离起始点的比例
     * @return 比例值，0到1
     */
    public float getStartOffset(){
        // startRect.right minus one handle width: initially 50 - 50 = 0, so the start offset is 0.
        return (startRect.right - handleWidth) / usableWidth;
    }

    // 外部手动指定左侧画框和右侧画框的位置，偏移量指距离起始点的比例
    public void setStartOffsetAndEndOffset(float startOffset, float endOffset) {
        // 防御式编程
        if(startOffset < 0){
            startOffset = 0;
        }
        // The right edge becomes startOffset*usableWidth + handleWidth, which getStartOffset maps
        // back to exactly startOffset.
        startRect.left = startOffset * usableWidth;
        startRect.right  = startOffset * usableWidth + handleWidth;
        // An end offset outside (0, 1], including NaN, falls back to 1, which puts the right
        // handle against the right edge.
        if(!(endOffset > 0 && endOffset <= 1)){
            endOffset = 1;
        }
        // endRect.left = handleWidth + endOffset*usableWidth, so getEndOffset returns endOffset
        // unchanged.
        endRect.left = handleWidth + endOffset * usableWidth;
        endRect.right = endRect.left + handleWidth;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 波形中线距离控件高度2/3处
        int wvHeight = viewHeight * 2 / 3;

        dashPaint.setColor(activeColor);
        // 波形从最左侧绘制起始线；上下轴分别为波形中线距离上下的距离
        for (int i = 0; i < waveform.length; i++) {
            // Bar i sits at handleWidth + i*waveSpacing, so the bars start at the left edge of the
            // usable track.
            float xPos = i * waveSpacing + handleWidth;
            // With waveInRange set, bars at or beyond the outer handle edges are skipped entirely
            // instead of being drawn in the dimmer colour.
            if (waveInRange && (xPos <= startRect.left || xPos >= endRect.right))
                continue;
            // A bar extends its full sample value above the centre line but only a third of it
            // below.
            float top = wvHeight - waveform[i];
            float bottom = wvHeight + waveform[i] / 3;

            // 框以内的波形高亮
            if (xPos >= startRect.right - handleWidth / 2 && xPos <= endRect.left + handleWidth / 2) {
                dashPaint.setColor(activeColor);
            } else {
                dashPaint.setColor(rangeColor);
            }
            // Bars that would fall inside the right handle's initial area are not drawn.
            if (xPos <= viewWidth - handleWidth) {
                canvas.drawLine(xPos, top, xPos, bottom, dashPaint);
            }
        }
        // 设置各画笔颜色
        maskPaint.setColor(maskColor);
        bitmapPaint.setColor(activeColor);
        borderPaint.setColor(borderColor);

        // 绘制中间可裁剪部分的时长
        if (showDuration && durationMs > 0) {
            float startOffsetPercent = getStartOffset();
            float endOffsetPercent = getEndOffset();
            float offset = endOffsetPercent - startOffsetPercent;
            // The selected fraction times the total duration gives milliseconds. For example,
            // offsets 0.2 and 0.7 of a 30000 ms track show "15.0s".
            float selectedMsTime = offset * durationMs;
            String showTime = String.format(Locale.getDefault(), "%.1fs",
                    selectedMsTime / 1000);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(showTime);
            // The text is centred horizontally between the inner handle edges and vertically on
            // the view's middle, using the font metrics to offset the baseline.
            float x = startRect.right + (endRect.left - startRect.right) / 2 - textWidth / 2;
            float y = getHeight() / 2f + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            canvas.drawText(showTime, x, y, textPaint);
        }

        // 绘制选择框
        canvas.drawBitmap(leftHandle, null, startRect, bitmapPaint);
        canvas.drawBitmap(rightHandle, null, endRect, bitmapPaint);



        // 画选择框的上下边框
        canvas.drawLine(startRect.left + handleInset, 0, endRect.right - handleInset, 0, borderPaint);
        canvas.drawLine(startRect.left + handleInset, viewHeight, endRect.right - handleInset, viewHeight, borderPaint);

        if (progress > 0F) {
            // The marker's left edge maps the progress fraction onto the usable track, like the
            // offsets do. Its width is twice the dash stroke width.
            float progressLeft = progress * usableWidth + handleWidth;
            canvas.drawBitmap(progressHandle, null, new RectF(progressLeft, 0,
                    progressLeft + dashStrokeWidth * 2, viewHeight), bitmapPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizing happens only on the first layout, while viewWidth is still 0. Later size changes
        // keep the old rects and waveform.
        if (viewWidth == 0) {
            // 首次布局时获取控件尺寸
            viewWidth = getWidth();
            viewHeight = getHeight();
            // 左右选框初始位于控件两端
            startRect.set(0, 0, handleWidth, viewHeight);
            endRect.set(viewWidth - handleWidth, 0, viewWidth, viewHeight);
            // 根据虚线间距，取点随机生成声音波动数据
            Random rand = new Random();
            // One sample per waveSpacing pixels across the usable width. For example, (1000 -
            // 2*50) / 10 gives 90 bars.
            int count = (viewWidth - handleWidth * 2) / waveSpacing;
            waveform = new float[count];
            usableWidth = viewWidth - handleWidth * 2;
            for (int i = 0; i < count; i++) {
                // Heights fall in [20, viewHeight/2) pixels. nextInt needs viewHeight/2 - 20 to be
                // above zero, so the view must be at least 42 pixels tall.
                waveform[i] = rand.nextInt(viewHeight / 2 - 20) + 20;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        float touchX;
        OnScrollBorderListener listener;

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // 按下时，先拿取手指当前按住的x坐标
                touchX = event.getX();

                // 记录下最后一次的手指按住的x值
                lastTouchX = touchX;
                // Each handle's hit zone extends half a handle width past both of its sides. The
                // left handle is checked first, so where the zones overlap it wins. Only a touch
                // strictly between the inner edges drags the body.
                if (touchX > startRect.left - handleWidth / 2 && touchX < startRect.right + handleWidth / 2) {
                    draggingStart = true;
                } else if (touchX > endRect.left - handleWidth / 2 && touchX < endRect.right + handleWidth / 2) {
                    draggingEnd = true;
                } else if (touchX > startRect.right && touchX < endRect.left) {
                    draggingBody = true;
                }

                listener = onScrollBorderListener;
                if (listener != null) {
                    // Reports the press along with draggingEnd, which is true only when the right
                    // handle was hit.
                    listener.onTouchDownOrUp(true, draggingEnd);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 移动时，记录新的值，并且和最后一次或者按下时候的老值进行对比
                touchX = event.getX();

                // Moves are applied as deltas from the previous event, which is why lastTouchX is
                // updated after each move.
                float df = touchX - lastTouchX;

                // 拖动左选框时移动左选框
                if (draggingStart) {
                    startRect.left += df;
                    startRect.right += df;
                    // 左端点到left 0
                    if (startRect.left < 0) {
                        startRect.left = 0;
                        startRect.right = handleWidth;
                    }
                    // Enforces the minimum span. If the left handle comes closer than
                    // minRatio*usableWidth to the right one, it is held there and shiftRange then
                    // moves both by df, so pushing into the right handle drags the whole
                    // selection.
                    if (startRect.right > endRect.left - minRatio * usableWidth) {
                        startRect.right = endRect.left - minRatio * usableWidth;
                        startRect.left = startRect.right - handleWidth;
                        shiftRange(df);
                    }
                    // Enforces the maximum span. Pulling the left handle further than
                    // maxRatio*usableWidth away drags the right handle along through shiftRange.
                    if (startRect.right < endRect.left - maxRatio * usableWidth) {
                        startRect.right = endRect.left - maxRatio * usableWidth;
                        startRect.left = startRect.right - handleWidth;
                        shiftRange(df);
                    }
                    scrolled = true;
                    invalidate();
                } else if (draggingEnd) {
                    endRect.left += df;
                    endRect.right += df;
                    // 右端点到达viewWidth
                    if (endRect.right > viewWidth) {
                        endRect.right = viewWidth;
                        endRect.left = endRect.right - handleWidth;
                    }
                    // Applies the same minimum and maximum span rules as for the left handle,
                    // mirrored for the right one.
                    if (endRect.left < startRect.right + minRatio * usableWidth) {
                        endRect.left = startRect.right + minRatio * usableWidth;
                        endRect.right = endRect.left + handleWidth;
                        shiftRange(df);
                    }
                    if (endRect.left > startRect.right + maxRatio * usableWidth) {
                        endRect.left = startRect.right + maxRatio * usableWidth;
                        endRect.right = endRect.left + handleWidth;
                        shiftRange(df);
                    }
                    scrolled = true;
                    invalidate();
                } else if (draggingBody) {
                    shiftRange(df);
                    scrolled = true;
                    invalidate();
                }
                // 滚动过则回调当前起止位置
                if (scrolled) {
                    listener = onScrollBorderListener;
                    if (listener != null) {
                        // These use the same formulas as getStartOffset and getEndOffset.
                        listener.OnScrollBorder(
                                (startRect.right - handleWidth) / usableWidth,
                                (endRect.left - handleWidth) / usableWidth);
                    }
                }
                lastTouchX = touchX;
                return draggingStart || draggingEnd || draggingBody;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指抬起和取消时，都相当于手指离开了屏幕
                listener = onScrollBorderListener;
                if (listener != null) {
                    listener.onTouchDownOrUp(false, draggingEnd);
                }
                // All drag state is cleared so the next gesture starts fresh.
                lastTouchX = 0;
                draggingStart = false;
                draggingEnd = false;
                draggingBody = false;
                scrolled = false;
                invalidate();
                break;
        }
        // 正在拖动时返回true，代表处理该事件
        return draggingStart || draggingEnd || draggingBody;
    }

    public void setWaveInRange(boolean inRange) {
        waveInRange = inRange;
        invalidate();
    }

    /**
     * progress is a fraction of usableWidth. Zero or less hides the marker.
     */
    public void setCurProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Neither this setter nor setDurationMs redraws, so the label changes on the next invalidate.
     */
    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    private OnScrollBorderListener onScrollBorderListener;

    /**
     * OnScrollBorder receives the same fractions that getStartOffset and getEndOffset return.
     */
    public interface OnScrollBorderListener {
        // 拖动选框时回调起止位置比例
        void OnScrollBorder(float startOffset, float endOffset);
        // 手指按下或者离开音乐选择框的回调，inEnd代表选择的是否是终点
        void onTouchDownOrUp(boolean down, boolean inEnd);
    }
    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        onScrollBorderListener = listener;
    }

    /**
     * Clamps min into [0, 1] and max into (0, 1]. If max is not above min, both reset to 0 and 1,
     * so (0.3, 0.2) becomes (0, 1), and so does (-0.5, 2). The limits are checked only while
     * dragging, not against the current selection.
     */
    public void setMinMax(float min, float max) {
        minRatio = min;
        maxRatio = max;
        if(min < 0){
            minRatio = 0;
        }
        if(minRatio > 1){
            minRatio = 1;
        }
        if(max > 1){
            maxRatio = 1;
        }
        if(maxRatio <= 0){
            maxRatio = 1;
        }
        if(maxRatio <= minRatio) {
            maxRatio = 1;
            minRatio = 0;
        }
    }
}
