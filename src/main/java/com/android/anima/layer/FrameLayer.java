/*
 * Places one content drawer at an offset and shows it only for a window of frames, handing it
 * frame numbers counted from the window's start. The content can be set or replaced at any time,
 * and with none set nothing is drawn.
 */
package com.android.anima.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.AniDrawer;

/** Shows its content moved by (left, top) during frames [startFrame, endFrame). */
public class FrameLayer extends AniDrawer {
    private final int left;
    private final int top;
    private final int endFrame;
    private final int startFrame;
    private AniDrawer content;

    /**
     * The end frame comes before the start frame in this parameter list.
     */
    public FrameLayer(int left, int top, int endFrame, int startFrame) {
        this.left = left;
        this.top = top;
        this.endFrame = endFrame;
        this.startFrame = startFrame;
    }

    public void setContent(AniDrawer content) {
        this.content = content;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        // The window is half-open: with start 30 and end 90, frames 30 to 89 draw and frame 90
        // does not.
        if (content == null || index < startFrame || index >= endFrame) {
            return;
        }
        canvas.save();
        canvas.translate(left, top);
        // Rebased so the content sees 0 at startFrame: frame 45 of a layer starting at 30 arrives
        // as 15.
        content.drawAdapter(canvas, paint, index - startFrame);
        canvas.restore();
    }
}
