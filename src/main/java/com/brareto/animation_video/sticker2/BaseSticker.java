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
 * Default stubs for ClipEditor. getMediaPath, flipHorizontal and release throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
public abstract class BaseSticker implements ClipEditor {

    protected final int id;
    protected final ClipFlags flags;
    protected final List<PointF> points;
    /**
     * getAndAdd hands out 1 first, then 2, 3 and so on, shared by all stickers.
     */
    private static final AtomicInteger zCounter = new AtomicInteger(1);

    /**
     * Shared by all subclasses. Because addAndGet increments first, the first id is
     * widgetTypes.length + 2; with 5 widget types the first sticker gets 7.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(
            PreviewPresenter.widgetTypes.length + 1);

    public BaseSticker() {
        this.id = idCounter.addAndGet(1);
        this.flags = new ClipFlags();
        this.points = new ArrayList<>();
        // Four placeholder vertices so callers can index 0 to 3 even before a subclass overrides
        // getVertices.
        for (int i = 0; i < 4; i++) {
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
    public List<PointF> getVertices() {
        return this.points;
    }

    @Override
    public ClipFlags getFlags() {
        return flags;
    }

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

    @Override
    public float getOpacity() {
        return 0;
    }

    @Override
    public void setZIndex(int zIndex) {
        // 不支持
    }

    @Override
    public int getZIndex() {
        return 0;
    }

    @Override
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
        // Every sticker reports locked unless a subclass overrides this.
        return true;
    }

    @Override
    public float[] getMatrix() {
        // A new empty array on every call.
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
        return null;
    }

    @Override
    public void selectClip() {
    }

    @Override
    public void flipHorizontal() {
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
}
