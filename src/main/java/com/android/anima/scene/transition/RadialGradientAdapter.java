/*
 * Reveals or hides a drawer's image through a circle centered on the canvas during its appear
 * frames. initOnce derives the maximum radius and the fade band width from the canvas size, so it
 * must run before afterDraw. Mode 1 grows a solid white disc with MULTIPLY, keeping what is inside
 * and clearing what is outside. Mode 2 shrinks the disc with DST_OUT, which erases what is inside,
 * so the image appears from the edges inward. beforeDraw saves and afterDraw restores under the
 * same frame test.
 */
package com.android.anima.scene.transition;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.android.anima.AniDrawer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;
import com.android.anima.utils.ColorUtil;

public class RadialGradientAdapter extends AniDecorateAdapter {

	/**
	 * 渲染画笔
	 */
	private Paint paint;
	/**
	 * 警戒odf值
	 */
	private float ratio = .05f;
	
	/** 位置点0*/
	private float[] stopPositions;
	
	/**
	 * 特效模式：1 半径逐渐放大，2 半径逐渐缩小
	 */
	private int mode = 1;
	
	/** 警戒值 */
	private float threshold;
	
	/** 最大值*/
	private float maxRadius;

	/**
	 * 色值
	 */
	private int[] colors;
	
	/**
	 * 开始帧
	 */
	private int startFrame;

	public RadialGradientAdapter(AniDrawer aniDrawer, int mode) {
		super(aniDrawer);
		this.mode = mode;
		// Any mode other than 1 or 2 becomes 1.
		if (this.mode < 1 || this.mode > 2) {
			this.mode = 1;
		}
		this.startFrame = 0;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		colors = new int[] { ColorUtil.withAlpha(Color.WHITE, 255f),
				ColorUtil.withAlpha(Color.WHITE, 255f), ColorUtil.withAlpha(Color.WHITE, 0f) };
	}

	@Override
	public void beforeDraw(Canvas canvas, Paint paint, int frameTime) {
		if (frameTime < aniDrawable.getAppearFrameCount()
				&& frameTime >= startFrame) {
			canvas.save();
		}
	}

	@Override
	public void afterDraw(Canvas canvas, Paint paint, int frameTime) {
		if (frameTime < aniDrawable.getAppearFrameCount()
				&& frameTime >= startFrame) {
			float progress = (float) (frameTime + 1 - startFrame)
					/ (aniDrawable.getAppearFrameCount() - startFrame);
			float radius = 0f;
			switch (mode) {
			case 1:
				// Example: a 1000x600 canvas gives maxRadius 641.4 and threshold 45.45. At
				// progress 0.5 the radius is 320.7, so the middle stop is 0.858, and the edge
				// fades over its last 45 units.
				radius = maxRadius * progress;
				break;
			case 2:
				progress = 1 - progress;
				radius = maxRadius * progress;
				break;
			default:
				break;
			}
			// Below the threshold the fade band would exceed the radius, so the stops collapse and
			// the whole disc fades from its center.
			if (radius < threshold) {
				stopPositions = new float[] { 0, 0, 1f };
			} else {
				stopPositions = new float[] { 0, 1f - threshold / radius, 1f };
			}
			// RadialGradient rejects a radius of zero or less, which mode 2 reaches on its last
			// frame, so the radius is floored at 1.
			if (radius <= 1.0f) {
				radius = 1.0f;
			}
			Shader rg = new RadialGradient(canvasWidth / 2f, canvasHeight / 2f,
					radius, colors, stopPositions, Shader.TileMode.CLAMP);
			this.paint.setShader(rg);
			switch (mode) {
			case 1:
				this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				break;
			case 2:
				this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				break;
			default:
				break;
			}
			canvas.drawPaint(this.paint);
			this.paint.setXfermode(null);
			this.paint.setShader(null);
			canvas.restore();
		}
	}

	@Override
	protected void initOnce(Canvas canvas) {
		super.initOnce(canvas);
		// 1.1 times the half-diagonal; at full size the solid part reaches about 596 units in the
		// example above, past the 583-unit corners.
		maxRadius = (float) (Math.sqrt(canvasWidth / 2f * canvasWidth / 2f
				+ canvasHeight / 2f * canvasHeight / 2f) * 1.1f);
		threshold = ratio * canvasWidth / 1.1f;
	}

}
