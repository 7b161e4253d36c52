// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Placement of a sticker or caption in canonical coordinates (origin at the centre, y up). */
class NvsTransform {
    float translationX;
    float translationY;
    float scaleX = 1;
    float scaleY = 1;
    float rotationZ;
    boolean horizontalFlip;

    void scaleAround(float factor, PointF anchor) {
        scaleX *= factor;
        scaleY *= factor;
        if (anchor != null) {
            translationX = anchor.x + (translationX - anchor.x) * factor;
            translationY = anchor.y + (translationY - anchor.y) * factor;
        }
    }

    /** Corners top-left, bottom-left, bottom-right, top-right of rect after scale, rotation and move. */
    List<PointF> vertices(RectF rect) {
        float[][] corners = {{rect.left, rect.top}, {rect.left, rect.bottom}, {rect.right, rect.bottom}, {rect.right, rect.top}};
        double rad = Math.toRadians(rotationZ);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        List<PointF> points = new ArrayList<>(4);
        for (float[] c : corners) {
            float x = c[0] * scaleX;
            float y = c[1] * scaleY;
            points.add(new PointF(x * cos - y * sin + translationX, x * sin + y * cos + translationY));
        }
        return points;
    }
}
