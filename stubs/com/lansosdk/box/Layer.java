// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.BaseFilter;

import java.util.ArrayList;
import java.util.List;

/** One picture source on the drawing pad, with its placement; times in microseconds. */
public class Layer {
    protected int padWidth;
    protected int padHeight;
    protected float positionX;
    protected float positionY;
    protected float scaledWidth;
    protected float scaledHeight;
    protected float rotation;
    protected float rgbaPercent = 1;
    protected int visibility;
    protected final float[] visibleRect = {0, 1, 0, 1};
    protected final List<Animation> animations = new ArrayList<>();
    protected BaseFilter filter;
    protected Bitmap maskBitmap;
    protected int textureWidth;
    protected int textureHeight;
    protected int layerWidth;
    protected int layerHeight;
    protected long currentPtsUs;
    protected GlRenderer renderer;
    protected int program;
    protected int textureId = -1;
    private final float[] textureMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    protected Layer(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
        positionX = padWidth / 2f;
        positionY = padHeight / 2f;
    }

    protected Layer(int padWidth, int padHeight, Object owner, DrawPadUpdateMode updateMode) {
        this(padWidth, padHeight);
    }

    /** Called when the pad's size is known, on the GL thread. */
    protected int onViewportChanged() {
        return 0;
    }

    protected void initRender() {
    }

    protected void setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    protected void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    protected float[] getTextureMatrix() {
        return textureMatrix;
    }

    /** Puts the frame of currentPtsUs into the texture. */
    protected void uploadFrame() {
    }

    protected void onDraw() {
    }

    protected boolean waitForFrame() {
        return true;
    }

    protected void release() {
    }

    /** Shown from startTimeUs to endTimeUs of the pad. */
    public void setDisplayTimeRange(long startTimeUs, long endTimeUs) {
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        setScaledValue(layerWidth * scaleX, layerHeight * scaleY);
    }

    /** Centre of the layer in pad pixels. */
    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void setScaledValue(float width, float height) {
        scaledWidth = width;
        scaledHeight = height;
    }

    /** Degrees, clockwise. */
    public void setRotate(float degree) {
        rotation = degree;
    }

    /** Opacity of all four channels, 0..1. */
    public void setRGBAPercent(float percent) {
        rgbaPercent = Math.max(0, Math.min(1, percent));
    }

    /** View.VISIBLE, INVISIBLE or GONE. */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public boolean isVisible() {
        return visibility == 0;
    }

    /** Part shown, as fractions of the layer: start and end x, start and end y. */
    public void setVisibleRect(float startX, float endX, float startY, float endY) {
        visibleRect[0] = startX;
        visibleRect[1] = endX;
        visibleRect[2] = startY;
        visibleRect[3] = endY;
    }

    public void addAnimationOLD(Animation animation) {
        animations.add(animation);
    }

    public void switchFilterTo(BaseFilter filter) {
        this.filter = filter;
    }

    public void setMaskBitmapWithRecycle(Bitmap mask, boolean recycle) {
        maskBitmap = mask;
    }
}
