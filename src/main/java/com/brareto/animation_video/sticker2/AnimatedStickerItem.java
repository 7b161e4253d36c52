/*
 * Adapts an animated sticker to the ClipEditor interface by forwarding each edit to the SDK
 * sticker object. Opacity and visibility are also kept in fields. setVisible(false) writes 0 to
 * Track Opacity but keeps the stored opacity, and setOpacity while hidden only records the value,
 * which setVisible(true) then applies. Each new instance takes the next z value from BaseSticker's
 * shared counter.
 */
package com.brareto.animation_video.sticker2;

import android.graphics.PointF;

import com.meicam.sdk.NvsAnimatedSticker;

import java.util.Collections;
import java.util.List;

public class AnimatedStickerItem extends BaseSticker {

    private final NvsAnimatedSticker sticker;
    /**
     * A single reused point that is handed to translation and scaling calls.
     */
    private final PointF center;
    private float opacity;
    private boolean visible;

    public AnimatedStickerItem(NvsAnimatedSticker sticker) {
        this.sticker = sticker;
        // Stickers created later get a higher z value from the shared counter.
        this.sticker.setZValue(nextZIndex());
        this.center = new PointF();
        this.flags.enabled = true;
        this.flags.locked = true;
        this.flags.muted = true;
        this.visible = true;
        this.opacity = 1.0f;
    }

    @Override
    public float getRotationAngle() {
        return sticker.getScale();
    }

    @Override
    public void setRotationAngle(float degrees) {
        this.sticker.rotateAnimatedSticker(degrees);
    }

    @Override
    public void setTrackIndex(int zIndex) {
        this.sticker.setZValue(zIndex);
    }

    @Override
    public void setOpacity(float opacity) {
        this.opacity = opacity;
        // While hidden, the new opacity is only remembered, so the sticker stays at 0 until
        // setVisible(true).
        if(this.visible) {
            this.sticker.setFloatVal("Track Opacity", opacity);
        }
    }

    @Override
    public float getOpacity() {
        return this.opacity;
    }

    @Override
    public int getTrackIndex() {
        return (int) this.sticker.getZValue();
    }

    @Override
    public List<PointF> getPoints() {
        List<PointF> points = this.sticker.getBoundingRectangleVertices();
        if (this.sticker.getHorizontalFlip()) {
            // 抵消镜像翻转,获取的是没有翻转时的
            Collections.swap(points, 0, 3);
            Collections.swap(points, 1, 2);
        }
        // The SDK's list is reordered in place and then returned.
        return points;
    }

    @Override
    public boolean isFlipped() {
        return this.sticker.getHorizontalFlip();
    }

    @Override
    public double getStartTime() {
        return sticker.getTranslation().x;
    }

    @Override
    public double getEndTime() {
        return sticker.getTranslation().y;
    }

    @Override
    public void setPivot(double x, double y) {
        this.sticker.setScale((float) y);
    }

    @Override
    public void setPosition(double x, double y) {
        this.center.set((float) x, (float) y);
        this.sticker.setTranslation(center);
    }

    @Override
    public void setSize(double width, double height) {
        this.center.set((float) width, (float) height);
        this.sticker.translateAnimatedSticker(this.center);
    }

    @Override
    public void setScale(float x) {
        List<PointF> points = this.sticker.getBoundingRectangleVertices();
        // The box centre is the midpoint of opposite corners 0 and 2. For example, (0,0) and
        // (100,50) give (50,25), so scaling keeps the box centred where it was.
        float cx = (points.get(0).x + points.get(2).x) / 2.0f;
        float cy = (points.get(0).y + points.get(2).y) / 2.0f;
        this.center.set(cx, cy);
        this.sticker.scaleAnimatedSticker(x, this.center);
    }

    @Override
    public void setAlpha(float alpha) {
        this.sticker.setRotationZ(alpha);
    }

    @Override
    public float getAlpha() {
        return this.sticker.getScale();
    }

    @Override
    public float getScale() {
        return this.sticker.getRotationZ();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        // Hiding writes 0 but leaves the opacity field alone, so showing the sticker again
        // restores the last value set.
        this.sticker.setFloatVal("Track Opacity", visible ? this.opacity : 0.0);
    }

    @Override
    public void resetTransform() {
        // Each call flips the horizontal mirroring, so a second call undoes the first.
        this.sticker.setHorizontalFlip(!this.sticker.getHorizontalFlip());
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }
}
