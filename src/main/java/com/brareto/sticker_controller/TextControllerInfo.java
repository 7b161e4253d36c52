/*
 * A mutable Serializable holder: one constructor sets the type, and the rest is set through
 * unchecked getters and setters. The is… predicates compare controllerType with the TYPE constants
 * on each call, so changing the type changes which one is true. No setter checks a value or keeps
 * related fields in step. There is no serialVersionUID, so adding, removing or retyping fields can
 * stop older Java-serialized data from loading.
 */
package com.brareto.sticker_controller;

import android.graphics.Paint;
import android.graphics.Rect;

import com.android.anima.model.ShotImageTextStyle;

import java.io.Serializable;

/**
 * Saved state of one sticker: its kind, position (pixels and fractions of the parent), rotation,
 * scale, the media or rendered text it shows, and its animation settings. Drafts store it as JSON
 * and the video composer reads it.
 */
public class TextControllerInfo implements Serializable {
    /**
     * Codes are 1, 2, 4, 5, 6 and 7; 3 has no constant. A type outside this set makes every is…
     * predicate false.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_PHOTO = 4;
    public static final int TYPE_RICH_TEXT = 5;
    public static final int TYPE_CROP = 6;
    public static final int TYPE_MASK_CROP = 7;

    private int controllerType;
    /**
     * Nothing here derives the pixel position from the fractions or the reverse; callers must set
     * both.
     */
    private int layoutX;
    private int layoutY;
    private float layoutXPercent;
    private float layoutYPercent;
    private float rotateAngle;
    /**
     * Defaults to 1, so a new sticker is unscaled; maskAlpha likewise starts fully opaque.
     */
    private float scale = 1f;
    private float scaleParentWidth;
    private int picRealWidth;
    private int picRealHeight;
    /**
     * Null until set, like every object field here; readers must handle null.
     */
    private AnimateParam animateParam;
    private int parentId;
    private int childId;
    /**
     * These flags all start false.
     */
    private boolean lock;
    private boolean hide;
    private boolean tempShow;
    private boolean mirror;

    /**
     * Media and text fields are stored for every type; nothing checks that they match
     * controllerType.
     */
    private String bitmapPath;
    /**
     * The getter returns this same mutable Rect, so a caller changing it changes this info.
     */
    private Rect cropRect;
    private String maskPath;
    private float maskAlpha = 1f;

    private String text;
    private float scaledDensity;
    private ShotImageTextStyle textStyle;
    private Paint.Align textAlign;
    private int screenSize;
    private int richTxtCanvasWidth;
    private String mBgPath;

    public TextControllerInfo(int controllerType) {
        this.controllerType = controllerType;
    }

    /**
     * For a known code exactly one of these is true.
     */
    public boolean isVideoController() { return controllerType == TYPE_VIDEO; }
    public boolean isGifController() { return controllerType == TYPE_GIF; }
    public boolean isPhotoController() { return controllerType == TYPE_PHOTO; }
    public boolean isRichTextController() { return controllerType == TYPE_RICH_TEXT; }
    public boolean isCropController() { return controllerType == TYPE_CROP; }
    public boolean isMaskCropController() { return controllerType == TYPE_MASK_CROP; }

    public int getControllerType() { return controllerType; }
    /**
     * Changes the result of every is… predicate from then on.
     */
    public void setControllerType(int controllerType) { this.controllerType = controllerType; }
    public int getLayoutX() { return layoutX; }
    public void setLayoutX(int layoutX) { this.layoutX = layoutX; }
    public int getLayoutY() { return layoutY; }
    public void setLayoutY(int layoutY) { this.layoutY = layoutY; }
    public float getLayoutXPercent() { return layoutXPercent; }
    public void setLayoutXPercent(float layoutXPercent) { this.layoutXPercent = layoutXPercent; }
    public float getLayoutYPercent() { return layoutYPercent; }
    public void setLayoutYPercent(float layoutYPercent) { this.layoutYPercent = layoutYPercent; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; }
    public float getScale() { return scale; }
    /**
     * Any float is accepted, including 0 or negative values.
     */
    public void setScale(float scale) { this.scale = scale; }
    public float getScaleParentWidth() { return scaleParentWidth; }
    public void setScaleParentWidth(float scaleParentWidth) { this.scaleParentWidth = scaleParentWidth; }
    /** Unscaled width of the sticker's content in pixels. */
    public int getPicRealWidth() { return picRealWidth; }
    public void setPicRealWidth(int picRealWidth) { this.picRealWidth = picRealWidth; }
    /**
     * Height counterpart of picRealWidth, in the same unscaled pixels.
     */
    public int getPicRealHeight() { return picRealHeight; }
    public void setPicRealHeight(int picRealHeight) { this.picRealHeight = picRealHeight; }
    public AnimateParam getAnimateParam() { return animateParam; }
    public void setAnimateParam(AnimateParam animateParam) { this.animateParam = animateParam; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public int getChildId() { return childId; }
    public void setChildId(int childId) { this.childId = childId; }
    public boolean isLock() { return lock; }
    public void setLock(boolean lock) { this.lock = lock; }
    public boolean isHide() { return hide; }
    public void setHide(boolean hide) { this.hide = hide; }
    public boolean isTempShow() { return tempShow; }
    public void setTempShow(boolean tempShow) { this.tempShow = tempShow; }
    public boolean isMirror() { return mirror; }
    public void setMirror(boolean mirror) { this.mirror = mirror; }
    public String getBitmapPath() { return bitmapPath; }
    public void setBitmapPath(String bitmapPath) { this.bitmapPath = bitmapPath; }
    public Rect getCropRect() { return cropRect; }
    /**
     * Stored as given; null is allowed.
     */
    public void setCropRect(Rect cropRect) { this.cropRect = cropRect; }
    public String getMaskPath() { return maskPath; }
    public void setMaskPath(String maskPath) { this.maskPath = maskPath; }
    public float getMaskAlpha() { return maskAlpha; }
    /**
     * Not clamped; values outside 0 to 1 are kept as is.
     */
    public void setMaskAlpha(float maskAlpha) { this.maskAlpha = maskAlpha; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public float getScaledDensity() { return scaledDensity; }
    public void setScaledDensity(float scaledDensity) { this.scaledDensity = scaledDensity; }
    public ShotImageTextStyle getTextStyle() { return textStyle; }
    public void setTextStyle(ShotImageTextStyle textStyle) { this.textStyle = textStyle; }
    public Paint.Align getTextAlign() { return textAlign; }
    public void setTextAlign(Paint.Align textAlign) { this.textAlign = textAlign; }
    public int getScreenSize() { return screenSize; }
    public void setScreenSize(int screenSize) { this.screenSize = screenSize; }
    public int getRichTxtCanvasWidth() { return richTxtCanvasWidth; }
    public void setRichTxtCanvasWidth(int richTxtCanvasWidth) { this.richTxtCanvasWidth = richTxtCanvasWidth; }
    /**
     * Accessor names keep the field's m prefix, getmBgPath and setmBgPath; callers must use these
     * exact names.
     */
    public String getmBgPath() { return mBgPath; }
    public void setmBgPath(String mBgPath) { this.mBgPath = mBgPath; }
}
