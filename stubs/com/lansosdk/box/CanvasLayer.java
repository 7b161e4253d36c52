// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

/** A layer the app draws itself on a Canvas for every frame. */
public class CanvasLayer extends Layer {
    private final List<CanvasRunnable> runnables = new ArrayList<>();

    CanvasLayer(int padWidth, int padHeight) {
        super(padWidth, padHeight);
    }

    public void addCanvasRunnable(CanvasRunnable runnable) {
        runnables.add(runnable);
    }

    public void removeAllCanvasRunnable() {
        runnables.clear();
    }
}
