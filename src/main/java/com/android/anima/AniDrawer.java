/*
 * Base class for scene layers: subclasses draw one frame index, and callers go through drawAdapter
 * so that the adapters added with setAdapter can change the canvas and paint around that drawing.
 * The adapters and the layer share the same canvas and paint objects, so a state that beforeDraw
 * sets is still in force during draw, until afterDraw undoes it.
 */
package com.android.anima;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.decorate.interfaces.AniDecorateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a scene. Each frame it runs its adapters around its own drawing: every adapter's
 * beforeDraw in the order they were set, then draw, then every afterDraw in the same order. An
 * adapter's initOnce runs before its first beforeDraw.
 */
public abstract class AniDrawer {
    /**
     * Kept in the order of setAdapter calls; adding the same adapter twice makes it run twice each
     * frame.
     */
    private final List<AniDecorateAdapter> adapters = new ArrayList<>();
    /** Frames the layer takes to come in; adapters use it as the length of their entrance. */
    protected int appearFrameCount;

    public void setAdapter(AniDecorateAdapter adapter) {
        adapters.add(adapter);
    }

    public int getAppearFrameCount() {
        return appearFrameCount;
    }

    /**
     * init runs on every frame but is guarded inside the adapter, so initOnce sees only the first
     * canvas; it is done here because it needs a canvas, which setAdapter does not have.
     */
    public void drawAdapter(Canvas canvas, Paint paint, int index) {
        for (AniDecorateAdapter adapter : adapters) {
            adapter.init(canvas);
            adapter.beforeDraw(canvas, paint, index);
        }
        draw(canvas, paint, index);
        for (AniDecorateAdapter adapter : adapters) {
            adapter.afterDraw(canvas, paint, index);
        }
    }

    public abstract void draw(Canvas canvas, Paint paint, int index);

    /**
     * After the list is cleared, a later drawAdapter draws the layer alone with no decoration.
     */
    public void onDestroy() {
        for (AniDecorateAdapter adapter : adapters) {
            adapter.onDestroy();
        }
        adapters.clear();
    }
}
