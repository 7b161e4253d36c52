// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** Changes a layer for each frame time; the drawing engine calls run for every frame. */
public abstract class Animation {
    /** Whether run should make the layer visible (the layer may start hidden). */
    protected boolean showOnRun = true;

    public abstract void run(Layer layer, long presentationTimeUs);
}
