/*
 * Static helpers for point and rectangle math in pixel coordinates: a centered crop of a bitmap at
 * a given width-to-height ratio, rotating a point or a rectangle's center about a pivot, and
 * growing or shrinking a rectangle about its center. Methods taking a Point or RectF change it in
 * place; centerCropRect and expandRect return new Rects, with int results truncated toward zero.
 */
package com.brareto.sticker_controller.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class GeometryUtils {

    public static Rect centerCropRect(Bitmap bitmap, float aspectRatio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int cropWidth, cropHeight;
        float left = 0f;
        float top = 0f;

        // aspectRatio is width over height. A 400x300 bitmap with ratio 1 takes this branch: crop
        // 300x300 with left 50, giving Rect(50, 0, 350, 300).
        if (width > height * aspectRatio) {
            // 原始图像太宽
            cropHeight = height;
            cropWidth = (int) (height * aspectRatio);
            left = (width - cropWidth) / 2f;
        } else {
            // 原始图像太高
            cropWidth = width;
            cropHeight = (int) (width / aspectRatio);
            top = (height - cropHeight) / 2f;
        }

        return new Rect((int)left, (int)top, (int)(left + cropWidth), (int)(top + cropHeight));
    }


    /**
     * 将一个 Point 按照中心点 cx, cy 旋转 degree（顺时针）
     */
    public static void rotatePoint(Point point, float cx, float cy, float degree) {
        // With y pointing down, a positive degree turns clockwise on screen: (10, 0) about (0, 0)
        // by 90 gives (0, 10) after truncation.
        float cosTheta = (float) Math.cos(Math.toRadians(degree));
        float sinTheta = (float) Math.sin(Math.toRadians(degree));

        float x = point.x;
        float y = point.y;

        float newX = (x - cx) * cosTheta + cx - (y - cy) * sinTheta;
        float newY = cy + (y - cy) * cosTheta + (x - cx) * sinTheta;

        point.set((int) newX, (int) newY);
    }

    /**
     * 将 RectF 按中心点 cx, cy，绕顺时针旋转 degree
     */
    public static void rotateRect(RectF rectF, float cx, float cy, float degree) {
        // Only the rectangle's center is rotated about (cx, cy); the rect is then shifted there,
        // so its width and height stay the same and its edges stay axis-aligned.
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();

        float cosTheta = (float) Math.cos(Math.toRadians(degree));
        float sinTheta = (float) Math.sin(Math.toRadians(degree));

        // 坐标系平移，变为相对基准点的
        float dx = centerX - cx;
        float dy = centerY - cy;

        // 旋转中心点
        float newCenterX = cx + dx * cosTheta - dy * sinTheta;
        float newCenterY = cy + dy * cosTheta + dx * sinTheta;

        // 2. 计算平移量，将旋转后的中心点移动到旋转后的绝对位置
        float offsetX = newCenterX - centerX;
        float offsetY = newCenterY - centerY;

        // 3. 应用平移变换
        rectF.offset(offsetX, offsetY);
    }

    /**
     * 将 Rect 随中心点按比例放大
     *
     * @param rect  原始的 Rect
     * @param scale 放大比例。例如：放大 1.5 倍传递 1.5f，缩小到 0.8 倍传递 0.8f
     * @return 放大后的新 Rect
     */
    public static Rect expandRect(Rect rect, float scale) {
        // 1. 获取原始宽度和高度
        float originalWidth = rect.width();
        float originalHeight = rect.height();

        // 2. 计算宽度和高度的变化量（变化量 = 原始尺寸 * scale - 原始尺寸）
        float deltaWidth = originalWidth * scale - originalWidth;
        float deltaHeight = originalHeight * scale - originalHeight;

        // 3. 水平方向扩展量是一半，垂直方向扩展量也是一半
        float expandX = deltaWidth / 2f;
        float expandY = deltaHeight / 2f;

        // 4. 创建并返回新的 Rect
        Rect expandedRect = new Rect();
        // Example: Rect(0, 0, 100, 50) with scale 1.5 spreads 25 and 12.5 to each side, giving
        // (-25, -12, 125, 62); the int casts truncate toward zero, so the height can end a pixel
        // short of 75.
        expandedRect.left = (int) (rect.left - expandX);
        expandedRect.top = (int) (rect.top - expandY);
        expandedRect.right = (int) (rect.right + expandX);
        expandedRect.bottom = (int) (rect.bottom + expandY);

        return expandedRect;
    }


    /**
     * 将 RectF 随中心点按比例放大
     *
     * @param rect  原始的 RectF
     * @param scale 放大比例。例如：放大 1.5 倍传递 1.5f，缩小到 0.8 倍传递 0.8f
     */
    public static void expandRectF(RectF rect, float scale) {
        // 1. 获取原始宽度和高度
        float originalWidth = rect.width();
        float originalHeight = rect.height();

        // 2. 计算宽度和高度的变化量（变化量 = 原始尺寸 * scale - 原始尺寸）
        float deltaWidth = originalWidth * scale - originalWidth;
        float deltaHeight = originalHeight * scale - originalHeight;

        // 3. 计算在四个边向外扩展的量（水平和垂直方向各扩展一半）
        float expandX = deltaWidth / 2f;
        float expandY = deltaHeight / 2f;

        // Edits the RectF in place without rounding; a scale below 1 moves the edges inward, and a
        // scale of 0 collapses it to its center point.
        rect.left -= expandX;
        rect.top -= expandY;
        rect.right += expandX;
        rect.bottom += expandY;
    }

}
