/*
 * Abstract text-mask sticker placed by a centre point (layoutX, layoutY), a scale and a rotation
 * instead of a matrix, with subclasses painting it through drawBackground and drawContent. Each
 * onDraw records the canvas size as the parent size and runs layoutContent to paint the content
 * and compute contentRectF. It then places and rotates the four corner handles and draws the
 * border, icons and an optional caption. Gestures only change stored state: moveBy snaps to the
 * parent centre lines, and onRotate turns a drag of the rotate handle into angle and scale. Hit
 * tests read the handle rects from the last draw.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.anima.model.TxtTitleParams;
import com.syrira.common.utils.util.DimenUtils;
import com.brareto.sticker_controller.util.GeometryUtils;

import java.math.BigDecimal;

/**
 * 文字遮罩贴纸
 * 1.显示文字
 * 2.带背景
 * 3.文字可自动居中
 */
public abstract class TextSticker2 extends StickerItem {
    /**
     * Caption box sized to the measured text plus 32 px each way; null until the first non-empty
     * setText.
     */
    private RectF textBounds;
    private String text;
    private Paint textPaint;
    private Paint bgPaint;

    /**
     * Centre of the content in canvas pixels; ints, so fractional drags are truncated when added.
     */
    protected int layoutX = 0;
    protected int layoutY = 0;

    /**
     * Unscaled content size; drawBackground receives it before layoutContent centres it.
     */
    protected Rect contentRect = new Rect();
    /**
     * contentRect plus 16 px padding per side, scaled; it is never rotated and anchors the border,
     * handles and caption.
     */
    protected RectF contentRectF = new RectF();
    protected RectF deleteRect = new RectF();
    protected RectF rotateRect = new RectF();
    protected RectF topRect = new RectF();
    protected RectF flipRect = new RectF();
    protected Rect deleteSrc = new Rect();
    protected Rect rotateSrc = new Rect();
    protected Rect topSrc = new Rect();
    protected Context context;
    protected Bitmap deleteIcon;
    protected Bitmap rotateIcon;
    protected Bitmap topIcon;
    protected Bitmap lockIcon;
    protected boolean visible = true;

    protected Paint borderPaint = new Paint();
    protected Paint contentPaint = new TextPaint();

    protected float rotation = 0;
    protected float scale = 1;
    protected boolean hasText = false;

    private boolean rotateEnabled = true;
    private boolean deleteEnabled = true;
    private boolean topEnabled = true;
    private boolean addEnabled = false;

    /**
     * Decodes the four icons and makes each handle a 20 dp square at the origin; onDraw moves them
     * to the corners each frame.
     */
    public TextSticker2(Context context) {
        this.context = context;
        deleteIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_ic_action_delete);
        rotateIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_ic_action_rotate);
        topIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_ic_action_top);
        lockIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_ic_action_locked);
        deleteSrc.set(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
        rotateSrc.set(0, 0, rotateIcon.getWidth(), rotateIcon.getHeight());
        topSrc.set(0, 0, topIcon.getWidth(), topIcon.getHeight());
        int w = DimenUtils.dp2px(20);
        deleteRect = new RectF(0, 0, w, w);
        rotateRect = new RectF(0, 0, w, w);
        topRect = new RectF(0, 0, w, w);
        flipRect = new RectF(0, 0, w, w);
        //描边
        borderPaint.setColor(0xffcccccc);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * The percentages stay 0 until the first onDraw sets the parent size, e.g. layoutX 540 in a
     * 1080 px parent gives 0.5.
     */
    @Override
    public TextControllerInfo toControllerInfo() {
        TextControllerInfo info = new TextControllerInfo(4);

        info.setLayoutX(layoutX);
        info.setLayoutY(layoutY);
        info.setLayoutXPercent(parentWidth!=0? layoutX*1.0f/parentWidth:0);
        info.setLayoutYPercent(parentHeight!=0? layoutY*1.0f/parentHeight:0);
        info.setRotateAngle(rotation);
        info.setScale(scale);
        info.setScaleParentWidth(parentWidth);
        info.setPicRealWidth(contentRect.width());
        info.setPicRealHeight(contentRect.height());
        // Goes through getAnimateParam so a TxtTitleParams move start or end is refreshed with the
        // current position first.
        info.setAnimateParam(getAnimateParam());
        info.setParentId(getParentId());
        info.setChildId(getChildId());
        info.setLock(lock);
        info.setHide(hide);
        info.setTempShow(tempShow);
        info.setMirror(mirror);
        return info;
    }

    /**
     * For a movable param, once an end is set, the caption names whether the start or the end
     * position is being edited; before that it is cleared. A null param leaves the caption as it
     * is.
     */
    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        if (animateParam != null && animateParam.isSupportMove()) {
            if (animateParam.isHasSetMoveEnd()) {
                if (animateParam.isCurInMoveStart()) {
                    setText("移动起始位置");
                } else {
                    setText("移动结束位置");
                }
            } else {
                setText("");
            }
        }
        super.setAnimateParam(animateParam);
    }

    @Override
    public void setLayoutPosition(int layoutX, int layoutY) {
        this.layoutX = layoutX;
        this.layoutY = layoutY;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
    }

    /**
     * Adds the drag and snaps each axis to the parent centre when within dp2px(2); e.g. with a 6
     * px window in a 1080 px parent, 537 becomes 540.
     */
    @Override
    public void moveBy(float dx, float dy, int parentWidth, int parentHeight) {
        // Compound assignment casts back to int, so a 0.7 px drag is dropped.
        layoutX += dx;
        if (layoutX>=(parentWidth/2.f-DimenUtils.dp2px(2)) && layoutX<=(parentWidth/2.f+DimenUtils.dp2px(2))) {
            // Integer division rounds down, e.g. a 1081 px parent snaps to 540.
            layoutX = parentWidth / 2;
        }

        layoutY += dy;
        if (layoutY>=(parentHeight/2.f-DimenUtils.dp2px(2)) && layoutY<=(parentHeight/2.f+DimenUtils.dp2px(2))) {
            layoutY = parentHeight / 2;
        }
    }

    @Override
    public void shiftBy(float dx, float dy) {
        layoutX += dx;
        layoutY += dy;
    }

    /** Sets scale and rotation at once. */
    public void scaleAndRotate(float scale, float rotation) {
        this.scale = scale;
        this.rotation = rotation;
    }

    /**
     * Measures the drag of the rotate handle's centre, as placed and rotated by the last onDraw,
     * relative to the content centre.
     */
    @Override
    public void onRotate(float dx, float dy) {
        float centerX = contentRectF.centerX();
        float centerY = contentRectF.centerY();
        float x = rotateRect.centerX();
        float y = rotateRect.centerY();


        float x1 = x - centerX;
        float y1 = y - centerY;
        float x2 = x + dx - centerX;
        float y2 = y + dy - centerY;
        float length1 = (float) Math.sqrt(x1 * x1 + y1 * y1);
        float length2 = (float) Math.sqrt(x2 * x2 + y2 * y2);
        // With rotation disabled only the scale changes below.
        if (rotateEnabled){
            double cosb = (x1 * x2 + y1 * y2) / (length1 * length2);
            // Float rounding can push the cosine past ±1; the whole move is then dropped, scale
            // included.
            if (cosb > 1 || cosb < -1) {
                return;
            }
            double b = Math.acos(cosb);
            float degree = (float) Math.toDegrees(b);

            // The cross product's sign sets direction: (1,0) to (0,1) gives +1, clockwise on the
            // y-down canvas, matching positive canvas.rotate.
            float rotate = x1 * y2 - x2 * y1;
            degree = rotate > 0 ? degree : -degree;
            rotation += degree;
        }

        // Snaps to the nearest right angle within 2 degrees, even with rotation disabled: 91.5
        // gives a = 1.5 and b1 = 1, so 90; -179 gives a = 89 and b1 = 2, so -180.
        float a = Math.abs(rotation % 90);
        BigDecimal a1 = new BigDecimal(Math.abs(rotation/90));
        a1 = a1.setScale(0, BigDecimal.ROUND_HALF_UP);
        int b1 = Integer.parseInt(a1.toString());
        if (a<2 || a > 88){
            rotation = (rotation>0?1:-1)*b1*90;
        }

        // Scale follows the handle's distance from the centre, e.g. 80 to 100 px multiplies it by
        // 1.25; there is no lower limit here.
        scale = scale * length2 / length1;
    }

    @Override
    public void onScaleEnd(float dx, float dy, float position, float oldDist, float angle) {
    }

    public int getLayoutX() {
        return layoutX;
    }

    public int getLayoutY() {
        return layoutY;
    }

    /**
     * An empty or null text hides the caption but keeps the old textBounds.
     */
    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            hasText = false;
        } else {
            hasText = true;
            if (textPaint == null) {
                bgPaint = new Paint();
                bgPaint.setColor(Color.BLACK);

                textPaint = new TextPaint();
                textPaint.setTextSize(DimenUtils.sp2px(10));
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }

            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // 16 px padding per side, e.g. text bounds 60x14 give a 92x46 box; only the size is
            // set here, and onDraw positions it.
            textBounds = new RectF(0, 0, bounds.width() + 32, bounds.height() + 32);
        }
    }

    private int parentWidth = 0;
    private int parentHeight = 0;
    @Override
    public void onDraw(Canvas canvas) {
        // A non-editable sticker draws nothing, and its handle rects keep their last positions.
        if (!isEditable()) {
            return;
        }
        this.parentWidth = canvas.getWidth();
        this.parentHeight = canvas.getHeight();
        // 计算内容各自位置
        layoutContent(canvas);

        // 按钮位置偏移
        int w = (int) deleteRect.width()>>1;
        // delete goes top-left, rotate bottom-right, top bottom-left and flip top-right, all from
        // unrotated corners so rotation is not applied twice.
        deleteRect.offsetTo(contentRectF.left-w, contentRectF.top-w);
        rotateRect.offsetTo(contentRectF.right-w, contentRectF.bottom-w);
        topRect.offsetTo(contentRectF.left-w, contentRectF.bottom-w);
        flipRect.offsetTo(contentRectF.right-w, contentRectF.top-w);

        // 按钮旋转
        GeometryUtils.rotateRect(deleteRect, contentRectF.centerX(), contentRectF.centerY(), rotation);
        GeometryUtils.rotateRect(rotateRect, contentRectF.centerX(), contentRectF.centerY(), rotation);
        GeometryUtils.rotateRect(topRect, contentRectF.centerX(), contentRectF.centerY(), rotation);
        GeometryUtils.rotateRect(flipRect, contentRectF.centerX(), contentRectF.centerY(), rotation);

        // layoutContent has already painted the content and the handles are placed, so only the
        // border, icons and caption are skipped and hit tests still work.
        if (!visible) {
            return;
        }

        // 绘制content
        canvas.save();
        canvas.rotate(rotation, contentRectF.centerX(), contentRectF.centerY());

        canvas.drawRoundRect(contentRectF, 10, 10, borderPaint);
        canvas.restore();

        // A locked sticker shows only the lock icon, in flipRect at the top-right, where
        // isOnFlipHandle then reports hits.
        if (lock) {
            canvas.drawBitmap(lockIcon, topSrc, flipRect, null);
        } else {
            if (deleteEnabled) {
                canvas.drawBitmap(deleteIcon, deleteSrc, deleteRect, null);
            }

            canvas.drawBitmap(rotateIcon, rotateSrc, rotateRect, null);

            if (topEnabled) {
                canvas.drawBitmap(topIcon, topSrc, flipRect, null);
            }

            if (addEnabled) {
                canvas.drawBitmap(topIcon, topSrc, flipRect, null);
            }

            if (hasText && textBounds != null) {
                // Centres the caption horizontally on the content with its bottom edge on the
                // content's top, then rotates it with the content.
                textBounds.offsetTo((contentRectF.left + contentRectF.right - textBounds.width()) / 2, contentRectF.top - textBounds.height());
                canvas.save();
                canvas.rotate(rotation, contentRectF.centerX(), contentRectF.centerY());
                canvas.drawRect(textBounds, bgPaint);
                Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
                // top is negative and bottom positive, e.g. -30 and 8 give m = -22, so the
                // baseline sits 11 px below the box centre.
                int m = fmi.bottom + fmi.top;
                float baseline = textBounds.centerY() - m / 2;
                canvas.drawText(text, textBounds.centerX(), baseline, textPaint);
                canvas.restore();
            }
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private VisibilityListener visibilityListener;

    public void setAddIcon(boolean addIcon) {
        if (addIcon) {
            topIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_ic_action_add_one);
        }
        addEnabled = addIcon;
    }

    public void setDeleteEnabled(boolean deleteEnabled){
        this.deleteEnabled = deleteEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        if (!rotateEnabled){
            rotateIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_ic_action_newline);
        }
        this.rotateEnabled = rotateEnabled;
    }

    public void setFlipEnabled(boolean topEnabled) {
        this.topEnabled = topEnabled;
    }

    /**
     * Uses the same ±dp2px(2) window as moveBy's snapping, measured at the centre of contentRectF.
     */
    @Override
    public boolean isHorizontallyCentered(int parentWidth) {
        float center = parentWidth / 2.f;
        return contentRectF.centerX()>=(center-DimenUtils.dp2px(2)) && contentRectF.centerX()<=(center+DimenUtils.dp2px(2));
    }

    @Override
    public boolean isVerticallyCentered(int parentHeight) {
        float center = parentHeight / 2.f;
        return contentRectF.centerY()>=(center-DimenUtils.dp2px(2)) && contentRectF.centerY()<=(center+DimenUtils.dp2px(2));
    }

    @Override
    public boolean isOnDeleteHandle(float x, float y) {
        return deleteEnabled && deleteRect.contains(x, y);
    }

    @Override
    public boolean isOnFlipHandle(float x, float y) {
        return lock && flipRect.contains(x, y);
    }

    @Override
    public boolean isOnAddHandle(float x, float y) {
        return addEnabled && flipRect.contains(x, y);
    }

    @Override
    public boolean isOnRotateHandle(float x, float y) {
        return rotateRect.contains(x, y);
    }

    @Override
    public boolean isOnTopHandle(float x, float y) {
        return topEnabled && flipRect.contains(x, y);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // 将触摸点反向旋转后再与未旋转的内容区域比较
        Point tempPoint = new Point(0, 0);
        // Truncates to whole pixels; the tested area is the padded, scaled contentRectF.
        tempPoint.set((int)x, (int)y);
        GeometryUtils.rotatePoint(tempPoint, contentRectF.centerX(), contentRectF.centerY(), -rotation);
        return contentRectF.contains(tempPoint.x, tempPoint.y);
    }

    /**
     * drawBackground gets contentRect before centring and without scale or rotation; drawContent
     * gets it under both, pivoted on the content centre.
     */
    @Override
    public void layoutContent(Canvas canvas) {
        /* content */
        drawBackground(canvas, contentRect);
        // Rect.offset is relative, so this centres contentRect only when its left and top are 0
        // here, e.g. a 100x40 rect and centre (300,200) give (250,180)-(350,220).
        int centerX = layoutX;
        int centerY = layoutY;
        contentRect.offset(centerX - contentRect.width() / 2, centerY - contentRect.height() / 2);
        contentRectF.set(contentRect);
        contentRectF.inset(-16, -16);
        GeometryUtils.expandRectF(contentRectF, scale);
        canvas.save();
        canvas.scale(scale, scale, contentRectF.centerX(), contentRectF.centerY());
        canvas.rotate(rotation, contentRectF.centerX(), contentRectF.centerY());
        drawContent(canvas, contentRect, contentPaint);
        canvas.restore();
    }

    /**
     * Each call writes the current position, rotation and scale into whichever move end
     * isCurInMoveStart selects for a movable TxtTitleParams; other params are returned unchanged.
     */
    @Override
    public AnimateParam getAnimateParam() {
        if ((animateParam instanceof TxtTitleParams) && ((TxtTitleParams) animateParam).isSupportMove()) {
            if (((TxtTitleParams) animateParam).isCurInMoveStart()) {
                ((TxtTitleParams) animateParam).setMoveStartX(layoutX);
                ((TxtTitleParams) animateParam).setMoveStartY(layoutY);
                ((TxtTitleParams) animateParam).setMoveStartXPercent(parentWidth != 0 ? layoutX * 1.0f / parentWidth : 0);
                ((TxtTitleParams) animateParam).setMoveStartYPercent(parentHeight != 0 ? layoutY * 1.0f / parentHeight : 0);
                ((TxtTitleParams) animateParam).setMoveStartRotate(rotation);
                ((TxtTitleParams) animateParam).setMoveStartScale(scale);
            } else {
                ((TxtTitleParams) animateParam).setMoveEndX(layoutX);
                ((TxtTitleParams) animateParam).setMoveEndY(layoutY);
                ((TxtTitleParams) animateParam).setMoveEndXPercent(parentWidth != 0 ? layoutX * 1.0f / parentWidth : 0);
                ((TxtTitleParams) animateParam).setMoveEndYPercent(parentHeight != 0 ? layoutY * 1.0f / parentHeight : 0);
                ((TxtTitleParams) animateParam).setMoveEndRotate(rotation);
                ((TxtTitleParams) animateParam).setMoveEndScale(scale);
            }
        }
        return super.getAnimateParam();
    }

    public abstract void drawBackground(Canvas canvas, Rect bounds);

    public abstract void drawContent(Canvas canvas, Rect bounds, Paint paint);

    @Override
    public RectF getBounds() {
        return rotateRect;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isOnContent(float x, float y) {
        return false;
    }

    @Override
    public float getBorderWidth() {
        return 0;
    }

    @Override
    public RectF getAnchorRect() {
        return null;
    }
}
