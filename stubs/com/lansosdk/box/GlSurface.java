// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** The quad a texture is drawn on. */
public class GlSurface {
    final int shape;

    public GlSurface(int shape) {
        this.shape = shape;
    }
}
