// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class NvsAnimatedSticker extends NvsFx {
    /** Size used for a sticker whose picture size is not known. */
    private static final float DEFAULT_SIZE = 200;

    final NvsTransform transform = new NvsTransform();
    private final String packageId;
    private final RectF originalRect;
    private float zValue;
    private String inAnimationPackageId;
    private String outAnimationPackageId;
    private String periodAnimationPackageId;
    private int inAnimationDuration;
    private int outAnimationDuration;
    private int animationPeriod;

    NvsAnimatedSticker(String packageId, String customImagePath) {
        this.packageId = packageId;
        float w = DEFAULT_SIZE;
        float h = DEFAULT_SIZE;
        if (customImagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(customImagePath, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                w = options.outWidth;
                h = options.outHeight;
            }
        }
        // The box is sized from the custom image's pixel size, or a fixed 200 x 200 when no image
        // is given or it cannot be read. The SDK instead takes a sticker's size from its installed
        // package.
        originalRect = new RectF(-w / 2, h / 2, w / 2, -h / 2);
    }

    public String getAnimatedStickerPackageId() {
        return packageId;
    }

    public void setTranslation(PointF translation) {
        transform.translationX = translation.x;
        transform.translationY = translation.y;
    }

    public PointF getTranslation() {
        return new PointF(transform.translationX, transform.translationY);
    }

    public void translateAnimatedSticker(PointF offset) {
        transform.translationX += offset.x;
        transform.translationY += offset.y;
    }

    public void setScale(float scale) {
        transform.scaleX = scale;
        transform.scaleY = scale;
    }

    public float getScale() {
        return transform.scaleX;
    }

    public void scaleAnimatedSticker(float scaleFactor, PointF anchor) {
        transform.scaleAround(scaleFactor, anchor);
    }

    public void setRotationZ(float angle) {
        transform.rotationZ = angle;
    }

    public float getRotationZ() {
        return transform.rotationZ;
    }

    public void rotateAnimatedSticker(float angle) {
        transform.rotationZ += angle;
    }

    public void setHorizontalFlip(boolean flip) {
        transform.horizontalFlip = flip;
    }

    public boolean getHorizontalFlip() {
        return transform.horizontalFlip;
    }

    public void setZValue(float value) {
        zValue = value;
    }

    public float getZValue() {
        return zValue;
    }

    public RectF getOriginalBoundingRect() {
        return new RectF(originalRect);
    }

    public List<PointF> getBoundingRectangleVertices() {
        return transform.vertices(originalRect);
    }

    public boolean applyAnimatedStickerInAnimation(String animationPackageId) {
        inAnimationPackageId = animationPackageId;
        return true;
    }

    public boolean applyAnimatedStickerOutAnimation(String animationPackageId) {
        outAnimationPackageId = animationPackageId;
        return true;
    }

    public boolean applyAnimatedStickerPeriodAnimation(String animationPackageId) {
        periodAnimationPackageId = animationPackageId;
        return true;
    }

    public String getAnimatedStickerInAnimationPackageId() {
        return inAnimationPackageId;
    }

    public String getAnimatedStickerOutAnimationPackageId() {
        return outAnimationPackageId;
    }

    public String getAnimatedStickerPeriodAnimationPackageId() {
        return periodAnimationPackageId;
    }

    public void setAnimatedStickerInAnimationDuration(int duration) {
        inAnimationDuration = duration;
    }

    public int getAnimatedStickerInAnimationDuration() {
        return inAnimationDuration;
    }

    public void setAnimatedStickerOutAnimationDuration(int duration) {
        outAnimationDuration = duration;
    }

    public int getAnimatedStickerOutAnimationDuration() {
        return outAnimationDuration;
    }

    public void setAnimatedStickerAnimationPeriod(int period) {
        animationPeriod = period;
    }

    public int getAnimatedStickerAnimationPeriod() {
        return animationPeriod;
    }
}
