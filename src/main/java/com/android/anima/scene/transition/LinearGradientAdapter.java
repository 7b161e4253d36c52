/*
 * Wipes a drawer's image in during its appear frames by multiplying a white gradient over it.
 * Opaque white keeps pixels and transparent white clears them. beforeDraw saves the canvas and
 * afterDraw, under the same frame test, paints the gradient and restores it, so the two must run
 * in pairs around the drawer's own drawing. The mode selects the direction: 1 reveals right to
 * left, 2 left to right, 3 top to bottom, and 4 bottom to top.
 */
package com.android.anima.scene.transition;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.android.anima.AniDrawer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;
import com.android.anima.utils.ColorUtil;

public class LinearGradientAdapter extends AniDecorateAdapter {

	/**
	 * 渐变屏幕的一小部分
	 */
	private float scale = 1.1f;
	/**
	 * 特效模式，取值 1 到 4
	 */
	private int mode = 3;

	/**
	 * Transparent at 0 and opaque from 6% on, giving a short soft edge at the front of the wipe.
	 */
	private float[] stopPositions;

	/**
	 * 画笔
	 */
	private Paint paint;

	/** 色值 */
	private int[] colors;

	/** 开始帧 */
	private int startFrame;

	public LinearGradientAdapter(AniDrawer aniDrawer, int mode) {
		super(aniDrawer);
		this.mode = mode;
		// Values outside 0 to 4 are replaced by 2.
		if (this.mode < 0 || this.mode > 4) {
			this.mode = 2;
		}
		startFrame = 0;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		stopPositions = new float[] { 0, .06f, 1f };
		colors = new int[] { ColorUtil.withAlpha(Color.WHITE, 0f),
				ColorUtil.withAlpha(Color.WHITE, 255f), ColorUtil.withAlpha(Color.WHITE, 255f) };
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
			// The +1 makes the last appear frame reach exactly 1. For example, 20 appear frames
			// from start 0 give 0.05 at frame 0 and 1.0 at frame 19.
			float progress = (float) (frameTime + 1 - startFrame)
					/ (aniDrawable.getAppearFrameCount() - startFrame);
			LinearGradient lg = null;
			switch (mode) {
			case 1:
				// Example: width 1000, so the span is 1100. At progress 0.5 the edge runs from x
				// 450 to 516. CLAMP keeps everything left of x 450 transparent, so it is cleared,
				// and everything right of x 516 stays visible.
				float scaleWidth = scale * canvasWidth;
				float lrStartX = (int) (canvasWidth - progress * scaleWidth);
				float lrEndX = lrStartX + scaleWidth;
				lg = new LinearGradient(lrStartX, 0, lrEndX, 0, colors,
						stopPositions, Shader.TileMode.CLAMP);
				break;
			case 4:
				float t2bHeight = scale * canvasHeight;
				float t2bStartY = (int) (canvasHeight - progress * t2bHeight);
				float t2bEndY = t2bStartY + t2bHeight;
				lg = new LinearGradient(0, t2bStartY, 0, t2bEndY, colors,
						stopPositions, Shader.TileMode.CLAMP);
				break;
			case 3:
				float b2tHeight = scale * canvasHeight;
				// The gradient points upward from startY, so pixels below it clamp to transparent.
				// startY moves from 0 to 1.1 times the height, uncovering the image from the top
				// down.
				float b2tStartY = (int) (progress * b2tHeight);
				float b2tEndY = b2tStartY - b2tHeight;
				lg = new LinearGradient(0, b2tStartY, 0, b2tEndY, colors,
						stopPositions, Shader.TileMode.CLAMP);
				break;
			case 2:
				float r2lScaleWidth = scale * canvasWidth;
				float r2lStartX = (int) (progress * r2lScaleWidth);
				float r2lEndX = r2lStartX - r2lScaleWidth;
				lg = new LinearGradient(r2lStartX, 0, r2lEndX, 0, colors,
						stopPositions, Shader.TileMode.CLAMP);
				break;
			default:
				break;
			}
			this.paint.setShader(lg);
			// MULTIPLY multiplies source and destination alpha, so the transparent end of the
			// gradient erases the drawer's pixels.
			this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
			canvas.drawPaint(this.paint);
			this.paint.setXfermode(null);
			this.paint.setShader(null);
			// Balances the save made in beforeDraw for the same frame.
			canvas.restore();
		}
	}

	@Override
	protected void initOnce(Canvas canvas) {
		super.initOnce(canvas);
	}

}
