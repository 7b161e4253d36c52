// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** Draws a texture on a quad at a place and size of the pad; the stand-in draws nothing. */
public class GlRenderer {
    private final GlSurface surface;
    private float x;
    private float y;
    private float width;
    private float height;

    public GlRenderer(GlSurface surface) {
        this.surface = surface;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int program, float[] mvpMatrix, float[] textureMatrix) {
    }
}
