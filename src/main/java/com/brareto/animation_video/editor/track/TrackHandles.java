/*
 * Draws a row of handle controls for a track at a given y, starting half a screen width left of
 * the origin and shifted right by offset. A highlighted state fills a rounded tab behind the icons
 * and swaps the top icon. The left and right icons appear only when their flags are set, the left
 * one in a pressed or idle form. Track reads and sets these flags and calls setOffset before each
 * draw.
 */
package com.brareto.animation_video.editor.track;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.engine.util.BitmapCache;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ScreenUtils;

/**
 * 轨道把手
 */
public class TrackHandles {

    /**
     * These are public and non-final, so changing them moves the tab edge and icon positions for
     * every instance.
     */
    public static int MAIN_WIDTH = DensityUtil.dp2px(60);
    public static int RIGHT_WIDTH = DensityUtil.dp2px(35);
    public static int LEFT_WIDTH = DensityUtil.dp2px(35);
    private final Decoration baseIcon;
    private final Decoration highlightIcon;
    private final Decoration normalIcon;
    private final Decoration rightIcon;
    private final Decoration leftPressedIcon;
    private final Decoration leftIdleIcon;
    private final Paint paint;
    private final Path path;
    private int offset;
    private boolean highlighted;
    /**
     * Left and right icons start visible and the left one starts pressed; nothing is highlighted
     * until setHighlighted(true).
     */
    private boolean leftActive = true;
    private boolean rightVisible = true;
    private boolean leftVisible = true;
    /**
     * Read once here, so positions keep the width seen at construction.
     */
    private int screenWidth;

    public TrackHandles(int baseIcon, int topIcon, int topNormalIcon, int bottomRightIcon, int bottomLeftPressIcon, int bottomLeftIcon) {
        int size = DensityUtil.dp2px(15 + 3);
        this.baseIcon = Decorations.createScaledBitmap(BitmapCache.getDrawable(baseIcon), size, size);
        this.highlightIcon = Decorations.createScaledBitmap(BitmapCache.getDrawable(topIcon), size, size);
        this.normalIcon = Decorations.createScaledBitmap(BitmapCache.getDrawable(topNormalIcon), size, size);
        this.rightIcon = Decorations.createScaledBitmap(BitmapCache.getDrawable(bottomRightIcon), size, size);
        this.leftPressedIcon = Decorations.createScaledBitmap(BitmapCache.getDrawable(bottomLeftPressIcon), size, size);
        this.leftIdleIcon = Decorations.createScaledBitmap(BitmapCache.getDrawable(bottomLeftIcon), size, size);
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#FFF50D86"));

        this.paint.setStyle(Paint.Style.FILL);
        this.path = new Path();
        this.screenWidth = ScreenUtils.getScreenWidth();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    public boolean isLeftVisible() {
        return leftVisible;
    }

    public boolean isLeftActive() {
        return leftActive;
    }

    public void draw(final Canvas canvas, final int y) {
        canvas.save();
        // 贴着边缘
        canvas.translate(-screenWidth / 2f + offset, y);
        if (highlighted) {
            // The path is reused across frames and must be reset, or each draw would add another
            // outline to it.
            path.reset(); // 重置路径
            path.moveTo(0, 0);
            // The curve from (MAIN_WIDTH, 0) to (MAIN_WIDTH, HEIGHT) with its control point HEIGHT
            // / 2 further right bulges out to MAIN_WIDTH + HEIGHT / 4 at mid-height, because a
            // quadratic's midpoint lies halfway to its control point.
            path.lineTo(MAIN_WIDTH, 0);
            // 一个圆弧
            path.quadTo(MAIN_WIDTH + Clip.HEIGHT / 2f, Clip.HEIGHT / 2f, MAIN_WIDTH, Clip.HEIGHT);
            // 最后回来。
            path.lineTo(0, Clip.HEIGHT);
            path.lineTo(0, 0);

            canvas.drawPath(path, paint);
        }
        // 绘制图标
        canvas.save();

        // The base icon is always drawn, and the highlight or normal icon is painted over it at
        // the same origin.
        baseIcon.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        if (highlighted) {
            highlightIcon.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        } else {
            normalIcon.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
        canvas.restore();
        if (leftVisible) {
            // Its own save and restore keep this shift from affecting the right icon, which is
            // placed from the tab origin again: the left icon lands at offset - LEFT_WIDTH and the
            // right one at screenWidth / 2 + offset - RIGHT_WIDTH on the track's canvas.
            canvas.save();
            canvas.translate(screenWidth / 2f - LEFT_WIDTH, 0);
            if (leftActive) {
                leftPressedIcon.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
            } else {
                leftIdleIcon.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
            }
            canvas.restore();
        }

        if (rightVisible) {
            canvas.translate(screenWidth - RIGHT_WIDTH, 0);
            rightIcon.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
        canvas.restore();
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setRightVisible(final boolean rightVisible) {
        this.rightVisible = rightVisible;
    }

    public void setLeftVisible(final boolean leftVisible) {
        this.leftVisible = leftVisible;
    }

    public void setLeftActive(final boolean leftActive) {
        this.leftActive = leftActive;
    }
}
