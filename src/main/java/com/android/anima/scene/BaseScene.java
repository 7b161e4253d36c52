/*
 * Holds the playing state, the per-part layer cache and the subtitle overlay that scenes share.
 * play sets the start frame and the playing flag and runs drawAllFrames on the calling thread, so
 * it returns only when playing ends. stop may be called from another thread, which the volatile
 * flag allows for. onDestroy stops playing and releases every cached drawer and the subtitles.
 */
package com.android.anima.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceView;

import com.android.anima.AniCore;
import com.android.anima.AniDrawer;
import com.android.anima.data.listener.SceneListener;
import com.android.anima.scene.subtitle.SubtitleTextDrawer;

import java.util.ArrayList;

/**
 * A scene played at 30 frames per second onto the surface of a SurfaceView. It keeps the layers it
 * builds for each part, and draws the video's subtitles over every frame.
 */
public abstract class BaseScene {
    public static final int FPS = 30;

    protected Context context;
    protected AniCore core;
    protected SurfaceView surfaceView;
    protected Surface surface;
    protected SceneListener callback;
    /** The frame to play from. */
    protected int frameIndex;
    private volatile boolean playing;
    /**
     * Drawers by part index: the scene fills an entry on a part's first draw, and onDestroy
     * releases the drawers and clears the cache.
     */
    private final SparseArray<ArrayList<AniDrawer>> layerCache = new SparseArray<>();
    private SubtitleTextDrawer subtitles;

    public BaseScene(Context context, AniCore core, SurfaceView surfaceView) {
        this.context = context;
        this.core = core;
        this.surfaceView = surfaceView;
        if (surfaceView != null) {
            // The surface is taken once, here; with no view it stays null and AniScene's loop
            // draws nothing.
            surface = surfaceView.getHolder().getSurface();
        }
    }

    public void setCallback(SceneListener callback) {
        this.callback = callback;
    }

    public void setSubtitles(SubtitleTextDrawer subtitles) {
        this.subtitles = subtitles;
    }

    public abstract int getFrameCount();

    /** Plays from frameIndex to the end, or until stopped or the callback says stop. */
    public abstract void drawAllFrames();

    /** Draws one frame to the surface; -1 past the end. */
    public abstract int drawFrame(Surface surface, int frameIndex);

    public void play(int fromFrame) {
        frameIndex = fromFrame;
        playing = true;
        drawAllFrames();
        // Cleared when drawAllFrames returns, whether it reached the end or was stopped.
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Waits out the rest of frames frame times, less the spentMs already used. */
    protected void delay(int frames, long spentMs) {
        // Example: one frame is 1000 / 30 = 33 ms in integer maths, so 10 ms spent drawing leaves
        // 23 ms of sleep, and a slow frame does not sleep at all.
        long wait = frames * 1000L / FPS - spentMs;
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to callers and ends playing, so the frame loop
                // stops.
                Thread.currentThread().interrupt();
                playing = false;
            }
        }
    }

    protected ArrayList<AniDrawer> getCachedLayers(int partIndex) {
        return layerCache.get(partIndex);
    }

    protected void cacheLayers(FrameRange range, ArrayList<AniDrawer> layers) {
        // Stored under the range's index, the same key getCachedLayers reads.
        layerCache.put(range.getIndex(), layers);
    }

    /** Draws what lies over the scene: the subtitles. */
    protected void drawOverlay(Canvas canvas, Paint paint, int frame) {
        // Example: scene frame 15 is passed as subtitle frame 30.
        if (subtitles != null) {
            // Subtitle timings are in frames at 60 per second.
            subtitles.draw(canvas, paint, frame * 60 / FPS);
        }
    }

    public void onDestroy() {
        playing = false;
        // Every cached drawer gets onDestroy before the cache is emptied.
        for (int i = 0; i < layerCache.size(); i++) {
            for (AniDrawer drawer : layerCache.valueAt(i)) {
                drawer.onDestroy();
            }
        }
        layerCache.clear();
        if (subtitles != null) {
            subtitles.release();
        }
    }
}
