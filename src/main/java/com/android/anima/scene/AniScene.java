/*
 * Plays a scene built from a timeline. getSceneModel gives the parts and their frame ranges, and
 * each part's drawers are built by addDrawers on first use and cached by part index. draw paints
 * every part on screen at the frame, earlier parts first, giving each drawer the frame counted
 * from its part's start, and then the subtitle overlay. drawAllFrames loops from frameIndex, paces
 * each frame to a thirtieth of a second, and reports the start, each frame and the end to the
 * listener.
 */
package com.android.anima.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Surface;
import android.view.SurfaceView;

import com.android.anima.AniCore;
import com.android.anima.AniDrawer;
import com.android.anima.data.listener.SceneListener;

import java.util.ArrayList;

/**
 * A scene whose parts come from its data: the scene type gives the parts and their frames, and each
 * part gets its drawers from addDrawers the first time it is drawn. Drawers draw with frames
 * counted from their part's start.
 */
public abstract class AniScene extends BaseScene {
    /**
     * One anti-aliased, bitmap-filtering paint shared by all drawers and the overlay.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public AniScene(Context context, AniCore core, SurfaceView surfaceView, SceneListener listener) {
        super(context, core, surfaceView);
        setCallback(listener);
    }

    public Object getSceneData() {
        return core.getSceneData();
    }

    public abstract AniSceneType getSceneModel();

    public abstract void addDrawers(FrameRange range, int partIndex, ArrayList<AniDrawer> drawers);

    @Override
    public int getFrameCount() {
        return getSceneModel().frameCount();
    }

    /** Draws the frame: every part on screen at it, then the overlay. */
    public void draw(Canvas canvas, int frame) {
        // Overlapping parts are all drawn, with later parts landing over earlier ones.
        for (FrameRange range : getSceneModel().framesAt(frame)) {
            ArrayList<AniDrawer> drawers = getCachedLayers(range.getIndex());
            if (drawers == null) {
                drawers = new ArrayList<>();
                addDrawers(range, range.getIndex(), drawers);
                // Stored by part index, so a part's drawers are built once and reused on later
                // frames.
                cacheLayers(range, drawers);
            }
            for (AniDrawer drawer : drawers) {
                drawer.drawAdapter(canvas, paint, range.getLocalFrame(frame));
            }
        }
        drawOverlay(canvas, paint, frame);
    }

    @Override
    public int drawFrame(Surface surface, int frame) {
        // A frame past the end returns -1 without locking the surface.
        if (frame >= getFrameCount()) {
            return -1;
        }
        Canvas canvas = surface.lockCanvas(null);
        try {
            draw(canvas, frame);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
        return frame;
    }

    @Override
    public void drawAllFrames() {
        for (int i = frameIndex; i < getFrameCount() && isPlaying() && surface != null; i++) {
            long begin = System.currentTimeMillis();
            drawFrame(surface, i);
            // onStart comes after frame 0 is on screen, and only when playing starts from frame 0.
            if (i == 0 && callback != null) {
                callback.onStart();
            }
            // A false from the listener stops playing, and onPreviewEnd is still called.
            if (callback != null && !callback.onFrame(i)) {
                break;
            }
            // Sleeps for whatever is left of one frame time after drawing.
            delay(1, System.currentTimeMillis() - begin);
        }
        if (callback != null) {
            callback.onPreviewEnd();
        }
    }
}
