/*
 * Abstract base for stickers that gives each one an id, a ClipFlags object and default ClipEditor
 * answers. Ids come from a static counter that starts past the number of preview widget types. Z
 * values come from a separate counter that starts at 1. Setters here do nothing and getters return
 * fixed defaults until a subclass overrides them.
 */
package com.brareto.animation_video.sticker2;

import android.graphics.PointF;

import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.preview.PreviewPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default stubs for ClipEditor. getMediaPath, resetTransform and release throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
public abstract class BaseSticker implements ClipEditor {

    /**
     * Set once in the constructor and returned by getId.
     */
    protected final int id;
    protected final ClipFlags flags;
    protected final List<PointF> points;
    /**
     * Shared by every subclass. getAndAdd returns the value before the increment, so the first
     * call gives 1, the next 2, and so on; the atomic counter keeps concurrent callers from
     * getting the same value.
     */
    private static final AtomicInteger zCounter = new AtomicInteger(1);

    /**
     * Because the constructor uses addAndGet, the first sticker's id is widgetTypes.length + 2.
     * For example, 5 widget types give a first id of 7 and then 8. The counter is public, so other
     * code can also read or advance it.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(
            PreviewPresenter.widgetTypes.length + 1);

    public BaseSticker() {
        this.id = idCounter.addAndGet(1);
        this.flags = new ClipFlags();
        this.points = new ArrayList<>();
        // Four placeholder vertices so callers can index 0 to 3 even before a subclass overrides
        // getPoints.
        for (int i = 0; i < 4; i++) {
            // Distinct PointF objects, each at (0,0).
            points.add(new PointF());
        }
    }

    public static int nextZIndex() {
        return zCounter.getAndAdd(1);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public List<PointF> getPoints() {
        return this.points;
    }

    @Override
    public ClipFlags getFlags() {
        return flags;
    }

    /**
     * The default track index is 1, while getZIndex below returns 0.
     */
    @Override
    public int getTrackIndex() {
        return 1;
    }

    @Override
    public double getVolumeLevel() {
        return 0;
    }

    @Override
    public int getLayer() {
        return 0;
    }

    @Override
    public double getSpeed() {
        return 0;
    }

    /**
     * Not an override here; subclasses that track opacity replace this default of 0.
     */
    public float getOpacity() {
        return 0;
    }

    @Override
    public void setTrackIndex(int zIndex) {
        // 不支持
    }

    public int getZIndex() {
        return 0;
    }

    public void setOpacity(float opacity) {

    }

    @Override
    public boolean isVisible() {
        // 默认可见
        return true;
    }

    @Override
    public boolean isFlipped() {
        return false;
    }

    @Override
    public boolean isLocked() {
        // Stickers report themselves as locked unless a subclass says otherwise.
        return true;
    }

    @Override
    public float[] getMatrix() {
        // Returns an empty array rather than null, so callers get length 0.
        return new float[0];
    }

    @Override
    public String getMediaPath() {
        throw new UnsupportedOperationException("不支持");
    }

    @Override
    public void mirrorClip() {
        // 不支持
    }

    @Override
    public CropInfo getCropInfo() {
        // No crop info by default, so callers must handle null.
        return null;
    }

    @Override
    public void selectClip() {
    }

    @Override
    public void update() {
    }

    @Override
    public void resetTransform() {
        throw new UnsupportedOperationException("不支持");
    }

    @Override
    public void setVisible(boolean visible) {
        // 不支持
    }

    @Override
    public void release() {
        // 不支持
        throw new UnsupportedOperationException("不支持");
    }

    @Override
    public double getStartTime() {
        return 0;
    }

    @Override
    public double getEndTime() {
        return 0;
    }

    @Override
    public float getAlpha() {
        return 0;
    }

    @Override
    public float getRotationAngle() {
        return 0;
    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public void setAlpha(float alpha) {
        // 不支持
    }

    @Override
    public void setPosition(double x, double y) {
        // 不支持
    }

    @Override
    public void setPivot(double x, double y) {
        // 不支持
    }

    @Override
    public void setSize(double width, double height) {
        // 不支持
    }

    @Override
    public void setRotationAngle(float angle) {
        // 不支持
    }

    @Override
    public void setScale(float scale) {
        // 不支持
    }
}
