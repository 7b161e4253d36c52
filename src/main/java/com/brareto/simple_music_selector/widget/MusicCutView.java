/*
 * Shows a scrolling window of a randomly generated waveform for a track and lets the user drag it
 * to choose a start time. Bars are generated so that one view width of bars covers 25 seconds.
 * Dragging converts pixel movement to milliseconds on that scale and updates startMs. On release,
 * curPlayMs jumps to startMs and the OnScrolledListener receives it. setCurPlayMs colours the
 * played bars and marks the playhead, and setDuration resets both times and regenerates the bars.
 */
package com.brareto.simple_music_selector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.utils_standard.util.DensityUtil;

import java.util.Random;

public class MusicCutView extends View {
    // 视图宽度
    private int viewWidth;
    private int viewHeight;
    // 波形条之间的间距（像素）
    private int barSpacing;
    // 波形条高度数组
    private int[] barHeights;
    // 波形条画笔
    private Paint linePaint;
    // 波形条宽度（像素）
    private int lineWidth;
    // 播放头画笔
    private Paint highlightPaint;
    // 视图中垂直居中的Y坐标
    private int centerY;
    // 上次触摸的X坐标
    private float lastTouchX;
    // 视图中可显示的波形条数
    private int barCount;
    // 剪辑窗口起始时间（毫秒）
    private long startMs;
    // 当前播放时间（毫秒）
    private long curPlayMs;
    // 音频总时长（毫秒）
    private long durationMs = 30000;
    // 滚动监听器
    private OnScrolledListener scrollListener;

    public MusicCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MusicCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // 随机生成波形条高度数据
    private void generateBars() {
        Random random = new Random();
        barCount = viewWidth / barSpacing;
        barHeights = new int[(int)(barCount * durationMs / 25000)];
        centerY = viewHeight / 2;
        for (int i = 0; i < barHeights.length; i++) {
            // Half-heights fall in [10, centerY - 10). nextInt needs centerY above 20, so the view
            // must be at least 42 pixels tall.
            barHeights[i] = random.nextInt(centerY - 20) + 10;
        }
    }

    // 初始化画笔及尺寸参数
    private void initPaints() {
        barSpacing = DensityUtil.dp2px(5f); // 转换dp为像素
        lineWidth = DensityUtil.dp2px(2f);  // 转换dp为像素

        // 波形条画笔配置
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(0xff333333);

        // 播放头画笔配置
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStrokeWidth(lineWidth / 2f);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setColor(0xff438AF6);
    }

    @Override
    public void computeScroll() {
        Log.e("MusicCutView", "computeScroll");
    }

    public long getStartMs() {
        return startMs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 计算当前显示区域的起始索引和播放位置索引
        int startIdx = (int) (startMs * barHeights.length / durationMs);
        // curPlayIdx keeps the fraction so the playhead can fall between bar boundaries. playIdx
        // is its whole part.
        float curPlayIdx = 1.0f * barHeights.length * curPlayMs / durationMs;
        int playIdx = (int) (barHeights.length * curPlayMs / durationMs);

        // 绘制可视区域内的波形条
        for (int i = startIdx; i < barHeights.length && i < startIdx + barCount; i++) {
            // The first visible bar is drawn one spacing in from the left edge.
            float x = barSpacing * (i - startIdx + 1); // 计算X坐标
            float startY = centerY - barHeights[i];     // 顶部Y坐标
            float endY = centerY + barHeights[i];       // 底部Y坐标

            // 根据播放状态设置颜色（已播放为蓝色，未播放为深灰色）
            if (i < (curPlayIdx - 0.67)) {
                linePaint.setColor(0xFF438AF6); // 已播放区域
            } else {
                linePaint.setColor(0xFF333333); // 未播放区域
            }

            // 绘制波形条
            canvas.drawLine(x, startY, x, endY, linePaint);

            // The playhead line is drawn only on the current bar, and only while the position is
            // between a third and two thirds past it. It is shifted left by a quarter of the line
            // width.
            if(i == playIdx && curPlayIdx-i > 0.33 && curPlayIdx-i < 0.67){
                x = x - lineWidth/4f;
                canvas.drawLine(x, startY, x, endY, highlightPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dimensions and bars are set only once, on the first layout.
        if (viewWidth == 0) { // 初始化尺寸数据
            viewWidth = getWidth();
            viewHeight = getHeight();
            generateBars();
        }
    }

    // 触摸事件处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 阻止父视图拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchX = event.getX(); // 记录初始触摸位置
                break;

            case MotionEvent.ACTION_MOVE: // 处理移动事件
                getParent().requestDisallowInterceptTouchEvent(true); // 保持拦截
                float currentX = event.getX();
                // Movement is taken as a fraction of the view width, which spans 25000 ms, and
                // then subtracted. Dragging right 100 pixels on a 1000-pixel view moves the start
                // 2500 ms earlier.
                float dx = (currentX - lastTouchX) / viewWidth; // 转换为控件宽度比例
                lastTouchX = currentX;

                // 实时更新起始位置
                long newStart = (long) (startMs - dx*25000); // 按25秒窗口计算
                // A move is dropped rather than clamped if it would start before zero or leave
                // less than 10000 ms after the start.
                if (newStart >= 0 && durationMs - newStart >= 10000) { // 边界检查
                    startMs = newStart;
                    invalidate(); // 触发重绘
                }
                break;

            case MotionEvent.ACTION_UP: // 完成时提交最终位置
                // The play position jumps to the new start, and the listener gets that value.
                curPlayMs = startMs; // 同步播放位置
                if (scrollListener != null) {
                    scrollListener.onScrolled(curPlayMs); // 提交最后位置
                }
                getParent().requestDisallowInterceptTouchEvent(false); // 释放拦截
                break;
        }
        // Consuming every event keeps the gesture in this view until release.
        return true; // 标记已处理触摸事件
    }

    // 更新当前播放位置（外部调用接口）
    public void setCurPlayMs(long ms) {
        this.curPlayMs = ms;
        invalidate(); // 重绘视图
    }

    // 设置音频时长
    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
        if(durationMs == 0){
            this.durationMs = 1L;
            Log.e("MusicCutView", "get duration 0");
        }
        startMs = 0L;
        curPlayMs = 0L;
        generateBars(); // 重新生成波形数据
    }


    public void setOnScrolledListener(OnScrolledListener listener) {
        this.scrollListener = listener;
    }

    // 滚动监听接口（对外暴露剪辑位置变化）
    public interface OnScrolledListener {
        void onScrolled(long newStartMs);
    }
}
