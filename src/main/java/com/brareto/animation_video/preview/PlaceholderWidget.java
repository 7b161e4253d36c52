/*
 * Stands in as a ClipEditor that carries only an id, a four-corner outline and a ClipFlags object,
 * and answers the other queries with fixed values. The corner list is built once with four points
 * at the origin, and getPoints hands out that same list, so callers that replace its entries, as
 * the hit test and outline drawing in this package do, change what every later call sees. It
 * reports itself locked and visible. The size, scale, layer and rotation accessors, update,
 * resetTransform, getMediaPath and release throw UnsupportedOperationException, and the remaining
 * setters do nothing.
 */
package com.brareto.animation_video.preview;

import android.graphics.PointF;

import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.clip.ClipFlags;

import java.util.ArrayList;
import java.util.List;

public class PlaceholderWidget implements ClipEditor {
    public PlaceholderWidget(int id) {
        widgetId = id;

        // Exactly four corners are needed: PreviewWidgetView joins indices 0 to 3 in order and
        // centres one icon on each, so this list must not hold fewer than four.
        rect = new ArrayList<>();
        rect.add(new PointF());
        rect.add(new PointF());
        rect.add(new PointF());
        rect.add(new PointF());
        handleFlags = new ClipFlags();
    }

    @Override
    public List<PointF> getPoints() {
        return rect;
    }

    private final List<PointF> rect;

    public int getTrackType() {
        return 0;
    }

    @Override
    public int getTrackIndex() {
        return 1;
    }

    @Override
    public int getId() {
        return widgetId;
    }
    private final int widgetId;

    @Override
    public double getStartTime() {
        return 0L;
    }

    @Override
    public double getEndTime() {
        return 0L;
    }

    @Override
    public boolean isLocked() {
        // Because this returns true, PreviewTouchView keeps a placeholder found under the finger
        // at touch-up as the drop target it passes to finishDrag.
        return true;
    }

    @Override
    public boolean isFlipped() {
        return false;
    }

    @Override
    public void setPosition(double x, double y) {
        
    }

    @Override
    public void setPivot(double x, double y) {

    }

    @Override
    public CropInfo getCropInfo() {
        return null;
    }

    @Override
    public float[] getMatrix() {
        return new float[0];
    }

    @Override
    public double getSpeed() {
        return 0f;
    }

    @Override
    public void setSize(double width, double height) {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public void setScale(float scale) {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public float getScale() {
        return 1f;
    }

    @Override
    public float getAlpha() {
        return 1f;
    }

    @Override
    public void setAlpha(float alpha) {

    }

    @Override
    public int getLayer() {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public void setTrackIndex(int trackIndex) {

    }

    @Override
    public void update() {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public void resetTransform() {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public void selectClip() {

    }

    @Override
    public void mirrorClip() {

    }

    @Override
    public float getRotationAngle() {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public void setRotationAngle(float angle) {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void setVisible(boolean visible) {

    }

    public float getBrightness() {
        return 0.0f;
    }

    @Override
    public double getVolumeLevel() {
        return 0L;
    }

    @Override
    public ClipFlags getFlags() {
        // Every call returns the one ClipFlags created in the constructor, and PreviewWidgetView
        // reads its fields to decide which icons to draw.
        return handleFlags;
    }

    //组件配置信息
    private final ClipFlags handleFlags;

    @Override
    public String getMediaPath() {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }

    @Override
    public void release() {
        throw new UnsupportedOperationException("内部元素不支持此操作");
    }
}
