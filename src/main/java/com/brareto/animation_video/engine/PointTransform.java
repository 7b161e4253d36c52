/*
 * Declares conversion of points between screen and world coordinates, in both directions.
 */
package com.brareto.animation_video.engine;

import android.graphics.PointF;

public interface PointTransform {
    PointF toScreen(PointF point);

    PointF toWorld(PointF point);
}
