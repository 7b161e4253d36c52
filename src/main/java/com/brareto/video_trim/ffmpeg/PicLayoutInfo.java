/*
 * Layer data for a still image, given either as a resource id or a file path. The single-argument
 * constructors read only the image's pixel size and build source and layout rectangles from it,
 * rounding odd sizes down to even; the setters round given rectangles the same way, changing the
 * passed Rect in place. scale and offset then move the layout rectangle on the video.
 */
package com.brareto.video_trim.ffmpeg;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.brareto.architecture.manager.ActivityStack;

import java.util.Objects;

/**
 * 图片使用的图层数据
 */
public class PicLayoutInfo extends LayoutInfo {

  private int    resId;
  private String path;
  private Rect   srcRect;     // 原始比例分辨率大小
  private Rect   layoutRect;  // 表示图片在视频上的图层像素位置

  /**
   * Only the bounds are decoded, not the pixels. ActivityStack.INSTANCE.peek() must be non-null, or
   * requireNonNull throws.
   */
  public PicLayoutInfo(final int res) {

    // 只读取图片的宽高信息
    resId = res;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(Objects.requireNonNull(ActivityStack.INSTANCE.peek()).getResources(), res, options);
    picRawWidth = options.outWidth;
    picRawHeight = options.outHeight;
    // 将奇数宽高向下调整为偶数
    if (picRawWidth > 0 && (picRawWidth % 2) != 0) {
      picRawWidth--;
    }
    if (picRawHeight > 0 && (picRawHeight % 2) != 0) {
      picRawHeight--;
    }
    this.srcRect = new Rect(0, 0, picRawWidth, picRawHeight);
    this.layoutRect = new Rect(0, 0, picRawWidth, picRawHeight);
  }

  public PicLayoutInfo(final String picPath) {
    this.path = picPath;
    readBounds();


    // 将奇数宽高向下调整为偶数
    if (picRawWidth > 0 && (picRawWidth % 2) != 0) {
      picRawWidth--;
    }
    if (picRawHeight > 0 && (picRawHeight % 2) != 0) {
      picRawHeight--;
    }

    this.srcRect = new Rect(0, 0, picRawWidth, picRawHeight);
    this.layoutRect = new Rect(0, 0, picRawWidth, picRawHeight);
  }

  /**
   * The given rectangles are stored as passed, without the even rounding, though the raw size is
   * still read from the file.
   */
  public PicLayoutInfo(final String path, final Rect srcRect, final Rect dstRect) {
    this.path = path;
    readBounds();
    this.srcRect = srcRect;
    this.layoutRect = dstRect;
  }

  /**
   * 读取图片文件的原始宽高
   */
  private void readBounds() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    picRawWidth = options.outWidth;
    picRawHeight = options.outHeight;
  }

  /**
   * 操作时 缩放
   */
  @Override
  public void scale(final float fullScale) {
    // Edges are ints, so each product is truncated toward zero: left 101 at scale 0.5 becomes 50.
    layoutRect.left *= fullScale;
    layoutRect.top *= fullScale;
    layoutRect.right *= fullScale;
    layoutRect.bottom *= fullScale;
  }

  /**
   * Set only during construction, from the resource decode or readBounds.
   */
  private int picRawWidth;     // 图片原始宽度
  private int picRawHeight;    // 图片原始高度

  /**
   * 操作时 移动
   */
  public void offset(final int x, final int y) {
    layoutRect.offset(x, y); // 偏移
  }

  public Rect getLayoutRect() {
    return layoutRect;
  }

  public String getPath() {
    return path;
  }

  public int getPicRawHeight() {
    return picRawHeight;
  }

  public int getPicRawWidth() {
    return picRawWidth;
  }

  public int getResId() {
    return resId;
  }

  public Rect getSrcRect() {
    return srcRect;
  }

  public void setLayoutRect(final Rect dstRect) {
    // 将奇数宽高向下调整为偶数
    if ((dstRect.width() % 2) != 0) {
      dstRect.right--;
    }
    if ((dstRect.height() % 2) != 0) {
      dstRect.bottom--;
    }
    this.layoutRect = dstRect;
  }

  public void setPath(final String path) {
    this.path = path;
  }

  public void setResId(final int resId) {
    this.resId = resId;
  }

  public void setSrcRect(final Rect srcRect) {
    // 将奇数宽高向下调整为偶数
    if ((srcRect.width() % 2) != 0) {
      srcRect.right--;
    }
    if ((srcRect.height() % 2) != 0) {
      srcRect.bottom--;
    }
    this.srcRect = srcRect;
  }
}
