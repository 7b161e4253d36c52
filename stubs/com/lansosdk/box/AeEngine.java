// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Composes the layers of an AE composition; the stand-in keeps them and draws no frames. */
public class AeEngine {
    private final List<Layer> layers = new ArrayList<>();
    private d.d.a.a drawable;
    private boolean released;
    private boolean firstLayerEnabled = true;

    public boolean isReleased() {
        return released;
    }

    public int getWidth() {
        return drawable == null ? 0 : drawable.getComposition().width;
    }

    public int getHeight() {
        return drawable == null ? 0 : drawable.getComposition().height;
    }

    public long getDurationUs() {
        return drawable == null ? 0 : drawable.getComposition().getDurationUs();
    }

    private <T extends Layer> T add(T layer) {
        layers.add(layer);
        return layer;
    }

    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        return add(new BitmapLayer(getWidth(), getHeight(), bitmap, 0, Long.MAX_VALUE));
    }

    public BitmapLayer addBitmapLayer(ArrayList bitmaps, long durationUs, boolean loop) {
        if (bitmaps.isEmpty()) return null;
        return add(new BitmapLayer(getWidth(), getHeight(), (Bitmap) bitmaps.get(0), 0, loop ? Long.MAX_VALUE : durationUs));
    }

    public AEVideoLayer addFirstLayer(String filePath) {
        return add(new AEVideoLayer(getWidth(), getHeight()));
    }

    public AEJsonLayer addSecondLayer(d.d.a.a drawable) {
        if (drawable == null) return null;
        this.drawable = drawable;
        return add(new AEJsonLayer(getWidth(), getHeight()));
    }

    public AEMVLayer addThirdLayer(String alphaFilePath, String soundFilePath) {
        return add(new AEMVLayer(getWidth(), getHeight()));
    }

    public BitmapLayer addLogoLayer(Bitmap bitmap, LSOLayerPosition position) {
        return add(new BitmapLayer(getWidth(), getHeight(), bitmap, 0, Long.MAX_VALUE));
    }

    public void setFirstLayerEnabled(boolean enabled) {
        firstLayerEnabled = enabled;
    }

    /** Ready once the AE layer gives the composition a size. */
    public boolean prepare() {
        return !released && getWidth() > 0 && getHeight() > 0;
    }

    /** No frame is drawn by the stand-in. */
    public boolean getFrame(byte[] buf, long timeUs) {
        return false;
    }

    public void startRender() {
    }

    public void release() {
        released = true;
        layers.clear();
    }
}
