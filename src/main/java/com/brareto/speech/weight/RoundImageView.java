/*
 * An image view that clips its drawing to a circle or a rounded rectangle. onSizeChanged records
 * the view size, and each onDraw rebuilds the clip path from that size before letting the image
 * view draw. Changes made through setCircle or setCornerWidth therefore apply on the next redraw.
 */
package com.brareto.speech.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brareto.speech.R;
import com.brareto.utils_standard.util.DensityUtil;

public class RoundImageView extends AppCompatImageView {
	private float viewWidth;
	private float viewHeight;
	private Paint paint;
	private Xfermode xfermode;
	private RectF rect;
	private Path path;
	/**
	 * Only set in circle mode, by updateRect.
	 */
	private float radius;
	/**
	 * 是否显示圆形图片
	 */
	private boolean circle = false;
	/**
	 * 圆角矩形的宽度
	 */
	private int cornerWidth = 0;
	public RoundImageView(Context context) {
		super(context);
		init();
	}
	/**
	 * Only this constructor reads ts_isCircle and ts_corner_width; the one-argument constructor
	 * keeps circle false and zero corners, which clips to a plain rectangle.
	 */
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TS_RoundCornerImageView);
		circle = typedArray.getBoolean(R.styleable.TS_RoundCornerImageView_ts_isCircle, false);
		cornerWidth = typedArray.getDimensionPixelSize(R.styleable.TS_RoundCornerImageView_ts_corner_width, 0);
		typedArray.recycle();

		init();
	}
	/**
	 * 更新裁剪的区域
	 */
	private void updateRect() {
		if (circle) {
			// A circle uses the shorter side, centred, e.g. a 200x100 view gives radius 50 and a
			// rect from 50,0 to 150,100.
			radius = Math.min(viewWidth, viewHeight) / 2F;
			rect.set(viewWidth / 2F - radius, viewHeight / 2F - radius,
					viewWidth / 2F + radius, viewHeight / 2F + radius);
		} else {
			rect.set(0, 0, viewWidth, viewHeight);
		}
	}
	/**
	 * 初始化
	 */
	private void init() {
		// Must run in every constructor, because onDraw uses rect and path without checks.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		paint = new Paint();
		paint.setAntiAlias(true);//抗锯齿
		paint.setStyle(Paint.Style.FILL);//样式填充
		paint.setXfermode(xfermode);
		rect = new RectF();
		path = new Path();
	}
	/**
	 * 获取圆角矩形的宽度
	 */
	public int getCornerWidth() {
		return cornerWidth;
	}
	/**
	 * 是否显示圆形图片
	 */
	public void setCircle(boolean isCircle) {
		this.circle = isCircle;
	}
	/**
	 * 设置圆角矩形的宽度
	 */
	public void setCornerWidth(int cornerWidth) {
		// The setter passes its argument through DensityUtil.dp2px before storing it, whereas the
		// XML path stores what getDimensionPixelSize returns; neither triggers a redraw.
		this.cornerWidth = DensityUtil.dp2px(cornerWidth);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		updateRect();
		path.reset();
		if (circle) {
			path.addCircle(viewWidth / 2F, viewHeight / 2F, radius, Path.Direction.CCW);
		} else {
			// cornerWidth serves as both the x and the y corner radius.
			path.addRoundRect(rect, cornerWidth, cornerWidth, Path.Direction.CCW);
		}
		// Clipping before super.onDraw confines the image drawing to the path.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The stored size feeds updateRect; until the first size change both values are 0 and the
		// clip area is empty.
		viewWidth = w;
		viewHeight = h;
	}
}
