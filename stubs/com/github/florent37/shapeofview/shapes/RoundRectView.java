// Stand-in for ShapeOfView (com.github.florent37.shapeofview): own code written from its callers.
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.florent37.shapeofview.ShapeOfView;

/** Clips its children to a rectangle with rounded corners (8dp). */
public class RoundRectView extends ShapeOfView {
    private final float radius;

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 8dp; the library's RoundRectView reads each corner radius from its attributes.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void createPath(Path path, int width, int height) {
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
    }
}
