/*
 * Holds one stateless point-in-polygon test over a list of PointF corners.
 */
package com.brareto.animation_video.util;

import android.graphics.PointF;

import java.util.List;

/**
 * Plane geometry helpers.
 */
public class GeometryUtil {

    /** Even-odd ray casting: whether (x, y) lies inside the polygon given by its corners in order. */
    public static boolean isPointInPolygon(List<PointF> points, float x, float y) {
        if (points == null || points.size() < 3) {
            return false;
        }
        boolean inside = false;
        // j trails i by one and starts at the last corner, so every edge, including the closing
        // edge from the last corner back to the first, is tested once.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            PointF a = points.get(i);
            PointF b = points.get(j);
            // The first test keeps only edges that cross the horizontal line through y, which also
            // means b.y differs from a.y and the divisor is never zero. The second test asks
            // whether the crossing lies to the right of x.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
