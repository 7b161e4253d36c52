// Stand-in for ShapeOfView (com.github.florent37.shapeofview): own code written from its callers.
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.florent37.shapeofview.ShapeOfView;

/** Clips its children to the largest circle that fits. */
public class CircleView extends ShapeOfView {
    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        // Attributes go unread; the library's CircleView reads its border width and colour from
        // them.
        super(context, attrs);
    }

    @Override
    protected void createPath(Path path, int width, int height) {
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }
}
