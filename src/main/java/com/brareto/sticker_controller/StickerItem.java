/*
 * Abstract base for a sticker drawn on a shared canvas. It keeps state flags, parent and child ids
 * and an animation parameter object, and declares the drawing, layout, movement and hit-test
 * operations a concrete sticker must supply. Lock-area, rotate-area and copy-handle hit tests
 * default to false and onDetach to no work, so subclasses override only those they support.
 * toControllerInfo turns the current state into a TextControllerInfo.
 */
package com.brareto.sticker_controller;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 对数据的属性操作和显示转换后前者是为了对后者显示
 */
public abstract class StickerItem {
    /** 选中状态 */
    protected boolean selected;
    /** 激活状态 */
    private boolean clickable = false;

    private boolean movable = false;

    /**
     * Starts non-null; being protected, subclasses can replace it, and getAnimateParam restores a
     * default if they null it.
     */
    protected AnimateParam animateParam = new AnimateParam();

    /**
     * 父主体id
     */
    private int parentId;
    /**
     * 子贴纸id
     */
    private int childId;
    /**
     * 是否可编辑
     */
    private boolean editable = true;
    /**
     * 是否锁定
     */
    protected boolean lock = false;

    /**
     * 是否隐藏
     */
    protected boolean hide = false;

    /**
     * 是否临时显示
     */
    protected boolean tempShow = false;

    /**
     * 是否镜像
     */
    protected boolean mirror = false;
    public abstract void onDraw(Canvas canvas);
    public abstract RectF getBounds();

    public abstract TextControllerInfo toControllerInfo();

    public abstract void setLayoutPosition(int layoutX, int layoutY);

    public abstract void setRotation(float rotation);

    public abstract void setScale(float scale);

    public abstract void setVisible(boolean visible);

    public abstract boolean isVisible();

    public boolean isSelected() {
        return selected;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Receives the parent size so an implementation can snap to the parent's centre lines, unlike
     * shiftBy.
     */
    public abstract void moveBy(float dx, float dy, int parentWidth, int parentHeight);

    /** Moves without snapping to the parent's centre lines. */
    public abstract void shiftBy(float dx, float dy);

    public abstract void onRotate(float dx, float dy);

    public abstract void onScaleEnd(float dx, float dy, float position, float oldDist, float angle);

    /**
     * Optional areas report a miss by default, so stickers without them ignore touches there.
     */
    public boolean isInLockArea(float x, float y) {
        return false;
    }

    public boolean isOnRotateArea(float x, float y) {
        return false;
    }

    public boolean isOnCopyHandle(float x, float y) {
        return false;
    }

    public abstract boolean isHorizontallyCentered(int parentWidth);

    public abstract boolean isVerticallyCentered(int parentHeight);

    public abstract boolean isOnDeleteHandle(float x, float y);

    public abstract boolean isOnFlipHandle(float x, float y);

    public abstract boolean isOnAddHandle(float x, float y);

    public abstract boolean isOnRotateHandle(float x, float y);

    public abstract boolean isOnTopHandle(float x, float y);

    public abstract boolean isOnContent(float x, float y);

    public abstract void layoutContent(Canvas canvas);

    /**
     * Whole-sticker hit test, separate from the per-handle tests above.
     */
    public abstract boolean containsPoint(float x, float y);

    public void onDetach() {}

    public abstract float getBorderWidth();

    public abstract RectF getAnchorRect();

    /**
     * A null argument is swapped for a fresh AnimateParam that inherits only the current
     * supportMove flag, e.g. clearing the params of a movable sticker keeps it movable; a non-null
     * argument is stored as given.
     */
    public void setAnimateParam(AnimateParam animateParam) {
        if (animateParam == null) {
            animateParam = new AnimateParam();
            if (this.animateParam != null) {
                animateParam.setSupportMove(this.animateParam.isSupportMove());
            }
        }
        this.animateParam = animateParam;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setTempShow(boolean tempShow) {
        this.tempShow = tempShow;
    }

    /**
     * Never returns null: a nulled field is recreated lazily with defaults.
     */
    public AnimateParam getAnimateParam() {
        if (animateParam == null) {
            animateParam = new AnimateParam();
        }
        return animateParam;
    }

    public int getChildId() {
        return childId;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isMovable() {
        return movable;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isMirror() {
        return mirror;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isTempShow() {
        return tempShow;
    }
}
