/*
 * A button that paints its own progress fill. setProgress stores the value, swaps in the gradient
 * progress background and requests a redraw. onDraw then draws a rounded fill beneath the button
 * text, its width proportional to the progress between the minimum and maximum. When a draw sees
 * progress exactly at the maximum, it switches the background to the finished gradient and sets
 * the finished flag. After that setProgress is ignored until setFinishStatus(false) is called.
 */
package com.brareto.speech.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.brareto.speech.R;

public class ProgressBarButton extends AppCompatButton {
	private GradientDrawable progressDrawable;// 进度渐变背景
	private GradientDrawable finishedDrawable;// 完成背景
	private GradientDrawable progressFillDrawable;// 进度 圆角
	Drawable buttonDrawable;//按钮背景图
	private float progressMargin = 0;// 进度条的边距
	private float cornerRadius = 0;// 控件圆角
	private int progress;// 进度
	/**
	 * The range defaults to 0..100 and can be replaced by XML attributes or the setters; onDraw
	 * only paints when min < progress <= max.
	 */
	private int maxProgress = 100;// 最大进度
	private int minProgress = 0;//最小进度
	private boolean finished;// 是否完成
	public ProgressBarButton(Context context) {
		this(context, null);
	}
	public ProgressBarButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ProgressBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// initAttributes can use gradientColors although it is declared below, because field
		// initializers run before the constructor body.
		initAttributes(context, attrs);
	}
	//药水颜色渐变值
	private int[] gradientColors = {Color.parseColor("#fff50d86"), Color.parseColor("#fffb1ebb")};
	private void initAttributes(Context context, AttributeSet attrs) {
		//初始化
		progressDrawable = new GradientDrawable();
		progressFillDrawable = new GradientDrawable();
		finishedDrawable = new GradientDrawable();

		int defaultButtonColor = Color.parseColor("#e0e0e0");
		int defaultProgressColor = Color.parseColor("#80cc33");
		int defaultBackgroundColor = Color.parseColor("#e0e0e0");

		// Reads margin, corner radius, fill color, button drawable and progress range from
		// TS_ProgressButton attributes, each falling back to the current field value or default
		// color; recycle in finally releases the TypedArray even if a read throws.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TS_ProgressButton);
		try {
			progressMargin = a.getDimension(R.styleable.TS_ProgressButton_ts_progressMargin, this.progressMargin);
			cornerRadius = a.getDimension(R.styleable.TS_ProgressButton_ts_cornerRadius, this.cornerRadius);

			a.getColor(R.styleable.TS_ProgressButton_ts_buttonColor, defaultButtonColor);
			buttonDrawable = a.getDrawable(R.styleable.TS_ProgressButton_ts_buttonDrawable);

			a.getColor(R.styleable.TS_ProgressButton_ts_progressBackColor, defaultBackgroundColor);
			int progressColor = a.getColor(R.styleable.TS_ProgressButton_ts_progressColor, defaultProgressColor);

			// Only the fill color comes from XML; both gradient backgrounds use gradientColors.
			progressFillDrawable.setColor(progressColor);

			//最大进度 最小进度
			progress = a.getInteger(R.styleable.TS_ProgressButton_ts_progress, this.progress);
			minProgress = a.getInteger(R.styleable.TS_ProgressButton_ts_minProgress, this.minProgress);
			maxProgress = a.getInteger(R.styleable.TS_ProgressButton_ts_maxProgress, this.maxProgress);
		} finally {
			a.recycle();
		}
		finishedDrawable.setColors(gradientColors);
		finishedDrawable.setCornerRadius(cornerRadius);
		finishedDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		finishedDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		progressDrawable.setColors(gradientColors);
		progressDrawable.setCornerRadius(cornerRadius);
		progressDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		//这里的意思是渐变色，方向是从左到右
		progressDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

		// The fill is inset by progressMargin, so its corners shrink by the same amount to follow
		// the outline, e.g. radius 20 and margin 4 give 16.
		progressFillDrawable.setCornerRadius(cornerRadius - progressMargin);

		finished = false;
	}
	public boolean getFinishStatus(){
		return this.finished;
	}
	public int getProgress(){
		return this.progress;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing requires min < progress <= max and not finished; this guard also implies max >
		// min, so the divisor below is positive.
		if (this.progress > minProgress
				&& this.progress <= maxProgress
				&& (!this.finished)) {
			// Width scales with the share of the range covered, e.g. measured width 300, range
			// 0..100 and progress 25 give 75.
			float width = this.getMeasuredWidth() * ((float) (this.progress - minProgress) / (this.maxProgress - minProgress));

			// Clamped to at least twice the corner radius so the rounded ends fit, e.g. with
			// radius 20 a computed 10 becomes 40.
			width = width < cornerRadius * 2 ? cornerRadius * 2 : width;

			// Bounds are inset by progressMargin on the left, top and bottom, and the right edge
			// is the computed width minus the margin.
			progressFillDrawable.setBounds((int)progressMargin, (int)progressMargin, (int) (width - progressMargin), getMeasuredHeight() - (int)progressMargin);
			progressFillDrawable.draw(canvas);

			// Only an exact match with max finishes; later draws skip the fill because finished is
			// now true.
			if (this.progress == this.maxProgress) {
				setBackgroundDrawable(finishedDrawable);
				finished = true;
			}
		}
		// Called last so the button text is drawn over the fill; the background drawable is
		// painted before onDraw runs.
		super.onDraw(canvas);
	}
	/**
	 * Sets the flag only, with no redraw or background change; clearing it lets setProgress take
	 * effect again.
	 */
	public void setFinishStatus(boolean finished){
		this.finished = finished;
	}

	/**
	 * Neither range setter triggers a redraw; a new range shows on the next draw, e.g. after
	 * setProgress.
	 */
	public void setMaxProgress(int maxProgress){
		this.maxProgress = maxProgress;
	}
	public void setMinProgress(int minProgress){this.minProgress = minProgress;}
	public void setProgress(int progress) {
		// Ignored once finished, so a finished button keeps its completed background until
		// setFinishStatus(false).
		if (!finished) {
			this.progress = progress;
			setBackgroundDrawable(progressDrawable);
			invalidate();
		}
	}
}
