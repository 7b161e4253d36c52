package com.lansosdk.box;

import java.util.ArrayList;

public class LSOAeAnimation extends LSOAnimation {
    /**
     * Filled from the JSON file path given to the constructor.
     */
    private d.d.a.n composition;

    private LSOBitmapAsset bitmapAsset = null;
    private boolean started = false;

    private ArrayList frames = new ArrayList();
    private int frameIndex = 0;
    private int frameCount;
    private long lastFrameTime = -1;
    private int repeatCount = 0;
    private boolean ended = false;

    /**
     * Throws whatever the JSON load throws, and stores the count the loaded object reports; draw
     * ignores its inputs and returns 0.
     */
    public LSOAeAnimation(String jsonFilePath) throws Exception {
        composition = d.d.a.n.i(jsonFilePath);
        frameCount = composition.s();
    }

    @Override
    protected final void onRelease() {
    }

    @Override
    public int draw(int textureID, Layer layer, long timeUs) {
        return 0;
    }

}
