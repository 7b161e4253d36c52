/*
 * Adapts a caption to the ClipEditor interface by forwarding each edit to the SDK caption.
 * Visibility is stored in the caption's Track Opacity: setVisible writes 1 or 0, and isVisible is
 * true only at exactly 1. A caption set to 0.5 opacity therefore reports as hidden, and
 * setVisible(true) returns it to full opacity. New captions start with flags.visible false, locked
 * and enabled.
 */
package com.brareto.animation_video.sticker2;

import android.graphics.PointF;

import com.meicam.sdk.NvsCaption;

import java.util.List;

/**
 * 支持文字的xy缩放、旋转
 */
public class CaptionSticker extends BaseSticker {

    private final NvsCaption caption;
    /**
     * A single reused point for translation and scaling calls.
     */
    private final PointF center;

    public CaptionSticker(NvsCaption caption) {
        this.caption = caption;
        this.center = new PointF();
        // This flag is separate from isVisible, which reads the caption's opacity instead.
        flags.visible = false;
        flags.locked = true;
        flags.enabled = true;
    }

    @Override
    public float getRotationAngle() {
        return this.caption.getScaleX();
    }

    @Override
    public void setRotationAngle(float degrees) {
        this.caption.rotateCaption(degrees);
    }

    @Override
    public void setTrackIndex(int zIndex) {
        this.caption.setZValue(zIndex);
    }

    @Override
    public void setOpacity(float opacity) {
        this.caption.setFloatVal("Track Opacity", opacity);
    }

    @Override
    public float getOpacity() {
        return (float) this.caption.getFloatVal("Track Opacity");
    }

    @Override
    public int getTrackIndex() {
        return (int) this.caption.getZValue();
    }

    @Override
    public List<PointF> getPoints() {
        return caption.getBoundingRectangleVertices();
    }

    @Override
    public double getStartTime() {
        return caption.getCaptionTranslation().x;
    }

    @Override
    public double getEndTime() {
        return caption.getCaptionTranslation().y;
    }

    @Override
    public void setPivot(double x, double y) {
        caption.setScaleX((float) x);
        // X and Y scale are set independently, so the two values can differ.
        caption.setScaleY((float) y);
    }

    @Override
    public void setPosition(double x, double y) {
        this.center.set((float) x, (float) y);
        this.caption.setCaptionTranslation(center);
    }

    @Override
    public void setSize(double width, double height) {
        this.center.set((float) width, (float) height);
        this.caption.translateCaption(this.center);
    }

    @Override
    public void setScale(float x) {
        List<PointF> points = this.caption.getBoundingRectangleVertices();
        // The centre is the midpoint of corners 0 and 2. For example, (10,10) and (30,20) give
        // (20,15), and scaling about it keeps the caption centred.
        float cx = (points.get(0).x + points.get(2).x) / 2.0f;
        float cy = (points.get(0).y + points.get(2).y) / 2.0f;
        this.center.set(cx, cy);
        this.caption.scaleCaption(x, this.center);
    }

    @Override
    public void setAlpha(float alpha) {
        this.caption.setRotationZ(alpha);
    }

    @Override
    public float getAlpha() {
        return this.caption.getScaleY();
    }

    @Override
    public void setVisible(boolean visible) {
        // Any earlier opacity is overwritten, so hiding and then showing ends at full opacity.
        this.setOpacity(visible ? 1 : 0);
    }

    /**
     * 不透明度为 1 时可见
     */
    @Override
    public boolean isVisible() {
        // The float comparison is exact, so a value such as 0.99 counts as hidden.
        return getOpacity() == 1;
    }

    @Override
    public float getScale() {
        return this.caption.getRotationZ();
    }
}
