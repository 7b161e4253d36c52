/*
 * Masks the decorated drawer during its appear frames with a straight-edged polygon chosen by a
 * direction code from 0 to 5, and draws a white border along the polygon's moving edge. beforeDraw
 * opens the clip layer and afterDraw sets the path and closes it. Progress is linear over the
 * appear count; once index reaches that count, neither hook does anything. Directions 0 to 3 and 5
 * use an edge running from the top of the canvas to the bottom, direction 4 an edge running from
 * left to right, and any other code leaves the path empty.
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

public class SlideTransiteAdapter extends AniDecorateAdapter {
    private ClipLayer clip;
    /**
     * For codes 0 and 5 the path covers the area right of the edge, for 1 to 3 the area left of
     * it, for 4 the area above it.
     */
    private int direction;

    private LinearInterpolator interpolator;
    /**
     * Fractions of the canvas width or height that set how far the edge slants.
     */
    private float leftRatio = 0.3f;
    private float rightRatio = 0.3f;
    private float edgeRatio = 0.05f;

    private Paint strokePaint;

    public SlideTransiteAdapter(AniDrawer aniDrawable, int direction) {
        super(aniDrawable);
        this.direction = direction;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        clip = new ClipLayer();
        interpolator = new LinearInterpolator();
    }

    @Override
    public void beforeDraw(Canvas canvas, Paint paint, int index) {
        // Uses the same test as afterDraw, so every beginClip is matched by an endClip.
        if (index < aniDrawable.getAppearFrameCount()) {
            clip.beginClip(canvas);
        }
    }

    @Override
    public void afterDraw(Canvas canvas, Paint paint, int index) {
        if (index < aniDrawable.getAppearFrameCount()) {
            // ratio is (index + 1) / appearFrameCount, reaching 1 on the last appear frame.
            float ratio = interpolator.getInterpolation((float) (index + 1) / (float) (aniDrawable.getAppearFrameCount()));
            float topOrigin = 0f;
            float bottomOrigin = 0f;
            float topStop = 0f;
            float bottomStop = 0f;
            Path path = new Path();
            switch (direction) {
                case 0:
                    // Example with width 1000, appear count 20 and index 9: ratio 0.5, topOrigin
                    // 650, bottomOrigin 350. At ratio 1 the edge runs from 1300 to 1000, so the
                    // area right of it lies off the canvas.
                    topOrigin = (1.0f + leftRatio) * canvasWidth * ratio;
                    bottomOrigin = topOrigin - leftRatio * canvasWidth;
                    bottomStop = canvasHeight;
                    path.moveTo(topOrigin, 0);
                    path.lineTo(bottomOrigin, canvasHeight);
                    path.lineTo(canvasWidth, canvasHeight);
                    // Skipping the top-right corner while topOrigin is past the right edge keeps
                    // the polygon from folding back on itself; the later cases guard their corners
                    // the same way.
                    if (topOrigin < canvasWidth) {
                        path.lineTo(canvasWidth, 0);
                    }
                    path.close();
                    break;
                case 1:
                    topOrigin = canvasWidth - canvasWidth * (1.0f + leftRatio) * ratio;
                    bottomOrigin = topOrigin + leftRatio * canvasWidth;
                    bottomStop = canvasHeight;
                    path.moveTo(topOrigin, 0);
                    path.lineTo(bottomOrigin, canvasHeight);
                    path.lineTo(0, canvasHeight);
                    if (topOrigin > 0) {
                        path.lineTo(0, 0);
                    }
                    path.close();
                    break;

                case 2:
                    topOrigin = canvasWidth - canvasWidth * (1.0f + rightRatio) * ratio;
                    // The bottom end moves from 1.05 times the width to 0 at a different rate from
                    // the top end, so the slant changes as the edge moves.
                    bottomOrigin = canvasWidth * (1.0f + edgeRatio) * (1.0f - ratio);
                    bottomStop = canvasHeight;
                    path.moveTo(topOrigin, 0);
                    path.lineTo(bottomOrigin, canvasHeight);
                    path.lineTo(0, canvasHeight);
                    if (topOrigin > 0) {
                        path.lineTo(0, 0);
                    }
                    path.close();
                    break;

                case 3:
                    bottomOrigin = canvasWidth - canvasWidth * (1.0f + leftRatio) * ratio;
                    topOrigin = bottomOrigin + leftRatio * canvasWidth;
                    bottomStop = canvasHeight;
                    path.moveTo(topOrigin, 0);
                    path.lineTo(bottomOrigin, canvasHeight);
                    if (bottomOrigin > 0) {
                        path.lineTo(0, canvasHeight);
                    }
                    path.lineTo(0, 0);
                    path.close();
                    break;

                case 4:
                    // Example with height 1000 and ratio 0.5: topStop 525 and bottomStop 525 - 50
                    // - 125 = 350; at ratio 1 the edge runs from y 0 on the left to y -300 on the
                    // right, leaving no area above it.
                    topStop = canvasHeight * (edgeRatio + 1.0f) * (1.0f - ratio);
                    bottomOrigin = canvasWidth;
                    bottomStop = topStop - edgeRatio * canvasHeight - (rightRatio - edgeRatio) * canvasHeight * ratio;

                    path.moveTo(0, topStop);
                    path.lineTo(bottomOrigin, bottomStop);
                    if (bottomStop > 0) {
                        path.lineTo(canvasWidth, 0);
                    }
                    path.lineTo(0, 0);
                    path.close();
                    break;

                case 5:
                    topOrigin = canvasWidth * (1.0f + rightRatio) * ratio;
                    // bottomOrigin starts at -0.05 of the width, just off the left edge, and ends
                    // at the right edge.
                    bottomOrigin = -canvasWidth * edgeRatio + canvasWidth * (1.0f + edgeRatio) * ratio;
                    bottomStop = canvasHeight;
                    path.moveTo(topOrigin, 0);
                    path.lineTo(bottomOrigin, canvasHeight);
                    path.lineTo(canvasWidth, canvasHeight);
                    if (topOrigin < canvasWidth) {
                        path.lineTo(canvasWidth, 0);
                    }
                    path.close();
                    break;
                default:
                    break;
            }
            clip.setClipPath(path);
            clip.endClip(canvas);
            // In every case but 4, topStop and bottomStop are 0 and canvasHeight; in case 4
            // topOrigin stays 0; so the border follows the path's moving edge.
            canvas.drawLine(topOrigin, topStop, bottomOrigin, bottomStop, strokePaint);
        }
    }

    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        strokePaint.setStrokeWidth(getMinSideWidth(3));
    }
}
