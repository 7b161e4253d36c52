/*
 * Shows one image as a sticker. The constructor loads a bitmap from a file path, taking a video's
 * first frame through StickerBitmapUtils or decoding an image directly, and uses the inherited
 * text as a crop prompt. drawBackground sizes the sticker box to the crop region or to the whole
 * bitmap, drawContent stretches that same region into the box, and toControllerInfo adds the crop
 * type, rect and path to the parent's info. A rect given to setCropRect changes both size and
 * content on the next draw.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brareto.sticker_controller.util.VideoFileChecker;

public class ImageStickerController extends TextSticker2 {
    private String bitmapPath;
    private Rect cropRect = null;

    public ImageStickerController(Context context, String path) {
        this(context, path, true);
    }

    @Override
    public TextControllerInfo toControllerInfo() {
        TextControllerInfo info = super.toControllerInfo();
        info.setControllerType(TextControllerInfo.TYPE_CROP);
        info.setCropRect(cropRect);
        info.setBitmapPath(bitmapPath);
        return info;
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // The prompt changes only when the animate param supports move; it then tracks whether a
        // move end exists and which end is being edited. A null param is still stored below.
        if (animateParam != null && animateParam.isSupportMove()) {
            if (animateParam.isHasSetMoveEnd()) {
                if (animateParam.isCurInMoveStart()) {
                    setText("双击裁剪素材-移动起始位置");
                } else {
                    setText("双击裁剪素材-移动结束位置");
                }
            } else {
                setText("双击裁剪素材");
            }
        }
        this.animateParam = animateParam;
    }

    @Override
    public void drawContent(Canvas c, Rect b, Paint p) {
        if (bitmap != null) {
            if (cropRect != null) {
                c.drawBitmap(bitmap, cropRect, b, p);
            } else {
                c.drawBitmap(bitmap, null, b, p);
            }
        }
    }

    @Override
    public void drawBackground(Canvas c, Rect b) {
        // 当设置裁剪区域以后,使用裁剪区域的宽高作为背景区域
        if (cropRect != null) {
            b.set(0, 0, cropRect.width(), cropRect.height());
        } else if (bitmap != null) {
            b.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    private Bitmap bitmap;
    private final String labelText = "双击裁剪素材";

    public ImageStickerController(Context context, String path, boolean canCropImg) {
        super(context);
        this.bitmapPath = path;
        // 视频文件使用视频缩略图方案，图片文件则使用图片加载方案
        if (VideoFileChecker.isVideoFile(path)) {
            this.bitmap = StickerBitmapUtils.extractVideoFrame(context, path);
        } else {
            // 减少内存消耗
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four and drops transparency.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            this.bitmap = BitmapFactory.decodeFile(path, opt);
        }
        if (canCropImg) {
            setText(labelText);
        } else {
            setText(null);
        }
        AnimateParam animateParam = getAnimateParam();
        animateParam.setSupportMove(true);
    }

    /**
     * Scales down only when the bitmap's larger side ratio to the given area exceeds 0.8, so that
     * side ends at 80% of the area. Example: 2000x1000 in 1000x1000 gives ratio 2, r = 0.5 and
     * scale 0.4, i.e. 800x400; a 400x300 bitmap (ratio 0.4) keeps its current scale.
     */
    public void fitToSize(int width, int height) {
        if (bitmap == null) return;
        // 设置缩放比例
        float ratioBitmap = Math.max(bitmap.getWidth() * 1f / width, bitmap.getHeight() * 1f / height);
        float ratioParent = 0.8f;
        if (ratioBitmap > ratioParent) {
            float r = Math.min(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight());
            setScale(r * ratioParent);
        }
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }
}
