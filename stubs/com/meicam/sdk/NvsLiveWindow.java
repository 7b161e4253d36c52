// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
// The preview view: shows nothing; maps between canonical timeline coordinates (origin at the
// centre, y up, timeline size) and view pixels for the connected timeline's size.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    public static final int FILLMODE_PRESERVEASPECTCROP = 0;
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    public static final int FILLMODE_STRETCH = 2;

    private int fillMode = FILLMODE_PRESERVEASPECTCROP;
    NvsTimeline timeline;

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return fillMode;
    }

    private float[] scales() {
        float vw = Math.max(1, getWidth());
        float vh = Math.max(1, getHeight());
        if (timeline == null) {
            return new float[]{1, 1};
        }
        float sx = vw / timeline.getVideoRes().imageWidth;
        float sy = vh / timeline.getVideoRes().imageHeight;
        if (fillMode == FILLMODE_STRETCH) {
            return new float[]{sx, sy};
        }
        float s = fillMode == FILLMODE_PRESERVEASPECTFIT ? Math.min(sx, sy) : Math.max(sx, sy);
        return new float[]{s, s};
    }

    public PointF mapCanonicalToView(PointF canonical) {
        float[] s = scales();
        return new PointF(getWidth() / 2f + canonical.x * s[0], getHeight() / 2f - canonical.y * s[1]);
    }

    public PointF mapViewToCanonical(PointF view) {
        float[] s = scales();
        return new PointF((view.x - getWidth() / 2f) / s[0], (getHeight() / 2f - view.y) / s[1]);
    }
}
