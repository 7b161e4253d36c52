/*
 * Draws a two-layer slide transition in afterDraw only. Before frame 12 the back layer is drawn
 * whole; from 12 to 85 the front layer is drawn, whole until frame 27 and then through a slanted
 * mask whose edge sweeps from the right edge to past the left edge by frame 85, while the back
 * layer slides in from the right on top of it until slideEndFrame. Each masked step draws a white
 * border along the mask edge. The adapter owns both layers and destroys them with itself.
 */
package com.android.anima.scene.slide;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;

import com.android.anima.AniDrawer;
import com.android.anima.base.ClipLayer;
import com.android.anima.decorate.interfaces.AniDecorateAdapter;

public class SlideThreeAdapter extends AniDecorateAdapter {

    /**
     * In SlideScene the front layer is the previous background and the back layer the current one.
     */
    private AniDrawer frontLayer;
    private AniDrawer backLayer;
    private Paint strokePaint;

    private int startFrame;
    private int slideEndFrame;
    private int endFrame;
    private int midFrame;
    private float overlapRatio = 0.3f;
    private float gapRatio = 0.1f;
    private float slantRatio = 0.46f;
    private LinearInterpolator interpolator;

    private ClipLayer frontClip;
    private ClipLayer backClip;

    public SlideThreeAdapter(AniDrawer aniDrawable, AniDrawer frontLayer, AniDrawer backLayer) {
        super(aniDrawable);
        this.frontLayer = frontLayer;
        this.backLayer = backLayer;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        frontClip = new ClipLayer();
        backClip = new ClipLayer();
        interpolator = new LinearInterpolator();
        startFrame = 12;
        // The back-layer slide starts at frame 12 and lasts as many frames as the decorated
        // drawer's appear count.
        slideEndFrame = startFrame + aniDrawable.getAppearFrameCount();
        midFrame = 27;
        endFrame = 86;
    }

    @Override
    public void beforeDraw(Canvas canvas, Paint paint, int index) {

    }

    @Override
    public void afterDraw(Canvas canvas, Paint paint, int index) {
        // There is no final else: from frame 86 on this adapter draws nothing.
        if (index < startFrame) {
            backLayer.drawAdapter(canvas, paint, index);
        } else if (index < endFrame) {
            if (index < midFrame) {
                frontLayer.drawAdapter(canvas, paint, index);
            }
            if (index >= midFrame) {
                // ratio runs from 1/59 at frame 27 to 1 at frame 85; at 1, topOrigin is 0 and
                // bottomOrigin is -0.46 times the width, so the edge has left the canvas.
                float ratio = interpolator.getInterpolation((float) (index - midFrame + 1) / (float) (endFrame - midFrame));
                float topOrigin = canvasWidth * (1.0f + gapRatio) * (1.0f - ratio);
                //底部划动的距离
                float bottomOrigin = canvasWidth - canvasWidth * (1.0f + slantRatio) * ratio;
                //下面下面图形蒙板裁剪
                frontClip.beginClip(canvas);
                Path path = new Path();
                path.moveTo(bottomOrigin, 0);
                path.lineTo(topOrigin, canvasHeight);
                // While topOrigin is still past the right edge, skipping the bottom-right corner
                // keeps the polygon from folding back on itself.
                if (topOrigin < canvasWidth) {
                    path.lineTo(canvasWidth, canvasHeight);
                }
                path.lineTo(canvasWidth, 0);
                path.close();
                frontLayer.drawAdapter(canvas, paint, index);
                frontClip.setClipPath(path);
                frontClip.endClip(canvas);
                canvas.drawLine(bottomOrigin, 0, topOrigin, canvasHeight, strokePaint);
            }

            // Runs after the front layer, so the back layer is drawn over it; since index is at
            // least startFrame here, entering this block implies slideEndFrame > startFrame, so
            // the division below never divides by zero.
            if (index < slideEndFrame) {
                //上面滑进来动画
                float ratio1 = interpolator.getInterpolation((float) (index - startFrame + 1) / (float) (slideEndFrame - startFrame));
                // Example with width 1000 and an appear count of 20: at frame 21 ratio1 is 0.5,
                // topStart1 is 350 and bottomStart1 is 650; at ratio1 1 the edge runs from x 0 at
                // the top to -300 at the bottom, so the back layer covers the canvas.
                float topStart1 = canvasWidth - canvasWidth * (1.0f + overlapRatio) * ratio1;
                float bottomStart1 = topStart1 + overlapRatio * canvasWidth;
                backClip.beginClip(canvas);
                backLayer.drawAdapter(canvas, paint, index);
                Path path = new Path();
                path.moveTo(bottomStart1, 0);
                path.lineTo(topStart1, canvasHeight);
                path.lineTo(canvasWidth, canvasHeight);
                // Same folding guard as above, for the top end of the edge.
                if (bottomStart1 < canvasWidth) {
                    path.lineTo(canvasWidth, 0);
                }
                backClip.setClipPath(path);
                backClip.endClip(canvas);
                canvas.drawLine(bottomStart1, 0, topStart1, canvasHeight, strokePaint);
            }
        }
    }


    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        strokePaint.setStrokeWidth(getMinSideWidth(3));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks make a second onDestroy call harmless.
        if (frontLayer != null) {
            frontLayer.onDestroy();
            frontLayer = null;
        }
        if (backLayer != null) {
            backLayer.onDestroy();
            backLayer = null;
        }
    }
}
