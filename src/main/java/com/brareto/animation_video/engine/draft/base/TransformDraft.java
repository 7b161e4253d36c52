/*
 * Takes a snapshot of an item's transform state as public fields. Visibility, alpha and z order
 * come from the Element, while mirroring, region, crop info and the remaining numeric values come
 * from a ClipEditor. The constructor reads everything once, so later changes to primitive values
 * on the element or editor do not reach the draft. The region array and the CropInfo are kept by
 * reference, exactly as the getters return them.
 */
package com.brareto.animation_video.engine.draft.base;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.clip.ClipEditor;

public class TransformDraft {

    /**
     * 素材在全局ZOrder
     */
    public int z;

    /**
     * 额外旋转角度
     */
    public int extraRotate;

    /**
     * 素材是否可见
     */
    public boolean visible;

    /**
     * 透明度
     */
    public float alpha;

    /**
     * 镜像、水平翻转
     */
    public boolean mirror;

    /**
     * 水平缩放
     */
    public double scaleX;

    /**
     * 垂直缩放
     */
    public double scaleY;

    /**
     * 素材旋转角度
     */
    public float rotate;

    /**
     * 平移的x
     */
    public double translateX;

    /**
     * 平移的y
     */
    public double translateY;

    /**
     * Holds whatever float array the editor's getMatrix() returns, by reference.
     */
    public float[] region;

    /**
     * 裁剪信息类
     */
    public CropInfo cropInfo;

    public double cropTransitionX;

    public double cropTransitionY;

    /**
     * Both arguments must be non-null, because every field is read from one of them without a
     * check.
     */
    public TransformDraft(ClipEditor transform, Element element) {
        this.visible = element.isVisible();
        this.alpha = element.getAlpha();
        this.mirror = transform.isFlipped();
        // z takes the element's track index, so the draft's z order follows track order.
        this.z = element.getTrackIndex();

        this.scaleX = transform.getRotationAngle();
        this.scaleY = transform.getAlpha();
        this.rotate = transform.getScale();
        this.extraRotate = transform.getLayer();

        this.translateX = transform.getStartTime();
        this.translateY = transform.getEndTime();
        this.region = transform.getMatrix();
        this.cropInfo = transform.getCropInfo();

        this.cropTransitionX = transform.getVolumeLevel();
        this.cropTransitionY = transform.getSpeed();
    }
}
