/*
 * Each onDraw draws the percent label, then a grey full ring, then a gradient arc whose extent is
 * progress divided by maxProgress. Callers set the maximum once and push values through
 * setProgress, which redraws the view.
 */
package com.brareto.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.ui.R;

/**
 * Circular progress ring drawn with a vertical two-colour gradient, plus an optional centred "N%"
 * label. Sizes are fixed in dp, except a line width set in layout XML, and converted once in the
 * constructor.
 */
public class CircleProgressView extends View {

    private int strokeWidth = 16;
    private int textStrokeWidth = 10;
    private int padding = 100;
    /**
     * Must be set to a positive value before drawing, since the arc extent divides by it.
     */
    private float maxProgress;
    /**
     * The label shows only its integer part followed by %, so 37.8 is drawn as 37%; it reads as a
     * percentage when the maximum is 100.
     */
    private float progress;
    private float viewWidth;
    private float viewHeight;
    private RectF progressRect;

    private Paint progressPaint;
    private Paint textPaint;

    /**
     * Defaults only; the constructor replaces them with the XML colours.
     */
    private int[] gradientColors = new int[]{0xFFBD10E0, 0xFFF50D86};
    private Context context;
    private boolean textVisible = true;
    private boolean maskEnabled = true;


    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        // A dimension read from XML is already in pixels; only the default of 6dp is converted.
        int width_px = typedArray.getDimensionPixelSize(R.styleable.CircleProgressView_ui_progress_line_width, dpToPx(6));
        // Compared with View.VISIBLE, so any other value in XML hides the label.
        int textVisibility = typedArray.getInt(R.styleable.CircleProgressView_ui_progress_text_visibility, View.VISIBLE);
        int startColor = typedArray.getColor(R.styleable.CircleProgressView_ui_progress_startColor, 0xFFBD10E0);
        int endColor = typedArray.getColor(R.styleable.CircleProgressView_ui_progress_endColor, 0xFFF50D86);
        gradientColors = new int[]{startColor, endColor};
        maskEnabled = typedArray.getBoolean(R.styleable.CircleProgressView_ui_progress_mask_enable, true);
        textVisible = textVisibility == View.VISIBLE;

        typedArray.recycle();
        this.context = context;
        progressRect = new RectF();
        progressPaint = new Paint();
        textPaint = new Paint();
        // The dp sizes use system density, not this view's context. For example, 6dp at density
        // 2.75 becomes 6 * 2.75 + 0.5 = 17px.
        strokeWidth = width_px;
        textStrokeWidth = dpToPx(10);
        padding = dpToPx(20);

    }

    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // BlurMaskFilter has no effect under hardware acceleration, so the view draws on a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The stroke is centred on the oval, so insetting by half its width keeps it inside the
        // padding: a 200 px view with stroke 17 and padding 55 gives left 8 + 55 = 63 and right
        // 200 - 8 - 55 = 137.
        progressRect.left = strokeWidth / 2 + padding;
        progressRect.top = strokeWidth / 2 + padding;
        progressRect.right = viewWidth - strokeWidth / 2 - padding;
        progressRect.bottom = viewHeight - strokeWidth / 2 - padding;

        if (textVisible) {
            textPaint.setAntiAlias(true);
            textPaint.setStrokeWidth(textStrokeWidth);
            textPaint.setTypeface(Typeface.DEFAULT);
            String text = ((int) progress) + "%";
            // Font size is a sixth of the height, and the baseline sits a third of it below centre
            // to centre the digits: 300 px height gives size 50 and baseline 166.7.
            float fontSize = viewHeight / 6f;
            textPaint.setTextSize(fontSize);
            int textWidth = (int) textPaint.measureText(text, 0, text.length());
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(text, viewWidth / 2f - textWidth / 2, viewHeight / 2f + fontSize / 3f, textPaint);
        }

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#979797"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // The same paint later gets a shader and blur, so both are cleared here or the grey ring
        // of the next frame would inherit them.
        progressPaint.setMaskFilter(null);
        progressPaint.setShader(null);
        // -90 starts at twelve o'clock; the arc runs clockwise.
        canvas.drawArc(progressRect, -90, 360, false, progressPaint);

        // A fraction, not degrees: 25 of 100 gives 0.25, drawn as 0.25 * 360 = 90 degrees.
        float sweepAngle = progress / maxProgress;

        progressPaint.setColor(Color.RED);
        // The gradient runs top to bottom down the view's centre line, so the arc's colour depends
        // on height, not on angle.
        Shader shader = new LinearGradient(viewWidth / 2f, 0f, viewWidth / 2f, viewHeight, gradientColors, null, Shader.TileMode.MIRROR);
        progressPaint.setShader(shader);
        if (maskEnabled) {
        // A solid blur of radius 8 adds a glow outside the stroke while keeping the stroke itself
        // sharp.
        progressPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID));
        }
        canvas.drawArc(progressRect, -90, sweepAngle * 360, false, progressPaint);
    }

    /**
     * No invalidate here; the new maximum takes effect on the next draw.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
