/*
 * Draws white lines with small circle endpoints along a baseline near the bottom of the area, one
 * shape per range item, chosen by the item's type. A "period" spans the usable width. An "in" runs
 * from the left margin to the start position. An "out" runs from the end offset, measured back
 * from the right, to the right limit.
 */
package com.brareto.animation_video.editor.timeline.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brareto.animation_video.engine.item.base.TypedItem;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.List;

public class RangeMarkerDecoration implements Decoration {

    private static final int padding = DensityUtil.dp2px(2f);
    private static final int strokeWidth = DensityUtil.dp2px(1f);
    private static final int radius = DensityUtil.dp2px(1.5f);
    /**
     * halfStroke is half of the 1dp stroke width. Drawing circles at radius minus halfStroke puts
     * each stroke's outer edge at the full radius.
     */
    private static final int halfStroke = DensityUtil.dp2px(0.5f);

    private final List<? extends TypedItem> ranges;
    private final Paint linePaint2;
    private final Paint circlePaint;
    private final LayoutInfo2 layout;

    RangeMarkerDecoration(LayoutInfo2 layout, List<? extends TypedItem> ranges) {
        this.layout = layout;
        this.ranges = ranges;
        linePaint2 = new Paint();
        linePaint2.setStyle(Paint.Style.STROKE);
        linePaint2.setStrokeWidth(strokeWidth);
        linePaint2.setColor(Color.WHITE);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.WHITE);
    }


    @Override
    public void draw(Canvas canvas, int width, int height) {
        // After this shift, x values are relative to INSET, so the right limit is clipWidth minus
        // twice INSET to keep the same margin on the right. The shift is not undone.
        canvas.translate(INSET, 0);
        int clipLeft = layout.getStart();
        int clipRight = layout.getEnd();
        // The baseline sits twice padding above the bottom. For example, height 60 with padding 4
        // px puts it at y 52.
        int clipBottom = height - padding * 2;
        int clipWidth = layout.getWidth();
        for (TypedItem range : ranges) {
            // Types are compared by string equality. Any other type draws nothing, and repeated
            // items of one type draw the same shape again.
            if (range.getType().equals("period")) {
                // For example, clipWidth 200 and INSET 16 give a right limit of 168, so the line
                // runs from halfStroke to 168 minus halfStroke, with circles at padding and at
                // 168.
                canvas.drawLine(halfStroke, clipBottom, clipWidth - INSET * 2 - halfStroke, clipBottom, linePaint2);
                canvas.drawCircle(padding, clipBottom, radius - halfStroke, circlePaint);
                canvas.drawCircle(clipWidth - INSET * 2, clipBottom, radius - halfStroke, circlePaint);
            } else if (range.getType().equals("in")) {
                canvas.drawLine(padding, clipBottom, clipLeft - halfStroke, clipBottom, linePaint2);
                canvas.drawCircle(clipLeft, clipBottom, radius - halfStroke, circlePaint);
            } else if (range.getType().equals("out")) {
                // For example, clipWidth 200, INSET 16 and an end of 30 put the circle at 138 and
                // the line from 138 plus halfStroke to 168.
                canvas.drawLine(clipWidth - INSET * 2 -
                        clipRight + halfStroke, clipBottom, clipWidth - INSET * 2, clipBottom, linePaint2);
                canvas.drawCircle(clipWidth - INSET * 2 - clipRight, clipBottom, radius - halfStroke, circlePaint);
            }
        }
    }

    @Override
    public int measure(int width, int height) {
        return DecorationDefaults.measureDefault(this, width, height);
    }
}
