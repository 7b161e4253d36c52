/*
 * Draws a two-layer transition in afterDraw only. Before frame 6 the second layer is drawn whole;
 * from 6 to 72 the first layer is drawn, whole until frame 24 and then through a slanted mask
 * whose edge sweeps left to right, and the second layer is drawn on top through a mask whose edge
 * rises from the bottom until it reaches the top at frame 72. Each masked step draws a white
 * border along its edge. Mask sizes are set in initOnce from the canvas size, and the adapter owns
 * both layers and destroys them with itself.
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

public class SlideTwoAdapter extends AniDecorateAdapter {

    /**
     * In SlideScene the first layer is the previous background and the second the current one.
     */
    private AniDrawer firstLayer;
    private AniDrawer secondLayer;

    /**
     * Pixel lengths set in initOnce; until then they are 0.
     */
    private float widthRatio;
    private float heightRatio;
    private float slideOffset;
    private ClipLayer firstClip;
    private Paint strokePaint;
    private ClipLayer secondClip;
    private LinearInterpolator interpolator;
    private int startFrame;
    private int endFrame;
    private int midFrame;

    public SlideTwoAdapter(AniDrawer aniDrawable, AniDrawer firstLayer, AniDrawer secondLayer) {
        super(aniDrawable);
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
        ClipLayer baseClip = new ClipLayer();
        firstClip = new ClipLayer();
        secondClip = new ClipLayer();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        interpolator = new LinearInterpolator();
        startFrame = 6;
        endFrame = 73;
        midFrame = 24;
    }

    @Override
    public void beforeDraw(Canvas canvas, Paint paint, int index) {

    }

    @Override
    public void afterDraw(Canvas canvas, Paint paint, int index) {
        if (index < startFrame) {
            secondLayer.drawAdapter(canvas, paint, index);
        } else if (index >= startFrame && index < endFrame) {

            if (index >= midFrame) {
                // ratio runs from 1/49 at frame 24 to 1 at frame 72, where topOrigin is 1.48 times
                // the width and bottomOrigin equals the width, so the edge is fully off to the
                // right.
                float ratio = interpolator.getInterpolation(((float) (index - midFrame + 1)) / (float) (endFrame - midFrame));
                float topOrigin = ratio * (widthRatio + canvasWidth);
                float bottomOrigin = -slideOffset + (canvasWidth + slideOffset) * ratio;
                firstClip.beginClip(canvas);

                firstLayer.drawAdapter(canvas, paint, index);

                Path path = new Path();
                path.moveTo(topOrigin, 0);
                path.lineTo(bottomOrigin, canvasHeight);
                // While bottomOrigin is still left of the canvas, skipping the bottom-left corner
                // keeps the polygon from folding back on itself.
                if (bottomOrigin > 0) {
                    path.lineTo(0, canvasHeight);
                }
                path.lineTo(0, 0);
                path.close();
                firstClip.setClipPath(path);
                firstClip.endClip(canvas);
                canvas.drawLine(topOrigin, 0, bottomOrigin, canvasHeight, strokePaint);
            }

            if (index < midFrame) {
                firstLayer.drawAdapter(canvas, paint, index);
            }

            // This mask applies on every frame from startFrame, so the second layer is always
            // drawn over the first. ratio2 goes from 1/67 to 1; with height 1000, at frame 72
            // leftOrigin is 0 and rightOrigin is 1000 - 1460 = -460, so the area below the edge
            // fills the canvas.
            float ratio2 = interpolator.getInterpolation(((float) (index - startFrame + 1)) / (float) (endFrame - startFrame));
            float leftOrigin = canvasHeight - canvasHeight * ratio2;
            float rightOrigin = canvasHeight - (canvasHeight + heightRatio) * ratio2;
            secondClip.beginClip(canvas);

            secondLayer.drawAdapter(canvas, paint, index);
            Path path = new Path();
            path.moveTo(0, leftOrigin);
            path.lineTo(canvasWidth, rightOrigin);
            path.lineTo(canvasWidth, canvasHeight);
            path.lineTo(0, canvasHeight);
            path.close();
            secondClip.setClipPath(path);
            secondClip.endClip(canvas);
            canvas.drawLine(0, leftOrigin, canvasWidth, rightOrigin, strokePaint);
        }

    }

    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        strokePaint.setStrokeWidth(getMinSideWidth(3));
        // heightRatio, 0.46 of the height, sets how much higher the right end of the rising edge
        // is; widthRatio, 0.48 of the width, sets how far past the right edge the top end of the
        // sweeping edge finishes.
        heightRatio = canvasHeight * 0.46f;
        widthRatio = canvasWidth * 0.48f;
        slideOffset = getRealWidth(20);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks make a second onDestroy call harmless.
        if (firstLayer != null) {
            firstLayer.onDestroy();
            firstLayer = null;
        }
        if (secondLayer != null) {
            secondLayer.onDestroy();
            secondLayer = null;
        }
    }
}
