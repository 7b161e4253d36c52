/*
 * Layer data for a video clip placed on the output frame. After construction with a path, init()
 * must run before durationS, hasAudio or a missing srcRect are read: it loads metadata through
 * FfmpegUtils, derives the source size from the video's pixel size with width and height swapped
 * for quarter-turn rotations, and fills duration and audio presence. The other fields (volume,
 * cover, fps, trim start and end, flips, rotation, gravity, display rects) are only stored and
 * returned for other code.
 */
package com.brareto.video_trim.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brareto.architecture.manager.ActivityStack;

/**
 * 视频使用的图层数据
 */
public class VideoLayoutInfo extends LayoutInfo {

  private String                            path;
  private Rect                              srcRect;                            // 原始比例分辨率大小
  private Rect                              layoutRect;                         // 表示图片在视频上的图层像素位置
  /**
   * May stay null when FfmpegUtils returns no metadata; init then takes duration and audio from
   * other FfmpegUtils calls.
   */
  private FfmpegUtils.VideoMetadataInfo     metadataInfo;                       // 元数据信息，详细信息
  private float                             durationS;                          // 视频时长，单位秒
  private int                               avAudioVolume =100;                 // 视频原始音频声音大小
  private Bitmap                            bitmapAlbum;                        // 视频封面
  private boolean                           hasAudio;                           // 视频是否存在声音
  private int                               fps;                                // 视频的帧率
  private int                               index;
  private float                             startS;                             //视频扩展属性
  private float                             endS;                               //视频扩展属性
  private boolean canMove = false;       // 是否能移动

  private int gravity = 1;  // 重心

  /**
   * Start at -1; the setters store any int without checking.
   */
  private int isHorizontal_reversal = -1;  // 是否水平反转
  private int isVertical_reversal = -1;  // 是否垂直反转



  private int rotate = 0;

  public VideoLayoutInfo() {
  }

  public VideoLayoutInfo(final String path, final Rect dstRect) {
    // Passing a null srcRect lets init() fill it from the video's own size.
    this(path, null, dstRect);
  }

  public VideoLayoutInfo(final String path, final Rect srcRect, final Rect dstRect) {
    this.path = path;
    this.srcRect = srcRect;
    this.layoutRect = dstRect;
  }

  /**
   * Re-running it refreshes metadata, duration and audio but keeps any srcRect already set, and it
   * never sets fps.
   */
  public void init() {
    // 初始化元数据信息
    metadataInfo = FfmpegUtils.getVideoMetadata(path);

    // 视频原始大小，宽高表示原始横向和纵向的像素个数
    FfmpegUtils.VideoInfo videoInfo = null;
    if (srcRect == null) {
      videoInfo = FfmpegUtils.getVideoInfo(ActivityStack.INSTANCE.peek(), path);
      int srcWidth = videoInfo.getWidth();  // 原始视频像素宽度
      int srcHeight = videoInfo.getHeight();// 原始视频像素高度
      // 如果旋转角度为 90 或者 270，需要将宽高交换
      if (metadataInfo != null && (metadataInfo.getRotation() % 180) == 90) {
        srcWidth = videoInfo.getHeight();  //  纵向反而成为 横向像素的个数
        srcHeight = videoInfo.getWidth();  //  横向反而成为 纵向像素的个数
      }
      this.srcRect = new Rect(0, 0, srcWidth, srcHeight);
    }

    // 视频的总时长
    if (metadataInfo != null) {
      // Milliseconds to seconds as float: 12345 ms gives 12.345.
      this.durationS = metadataInfo.getDurationMs() / 1000F;
      this.hasAudio = metadataInfo.hasAudio();
    } else {
      this.durationS = FfmpegUtils.getDurationSeconds(path);
      this.hasAudio = (videoInfo == null ? FfmpegUtils.getVideoInfo(ActivityStack.INSTANCE.peek(), path) : videoInfo).hasAudio();
    }
  }

  public int getAvAudioVolume() {
    return avAudioVolume;
  }

  public Bitmap getBitmapAlbum() {
    return bitmapAlbum;
  }

  public float getDurationS() {
    return durationS;
  }

  public float getEndS() {
    return endS;
  }

  public int getFps() {
    return fps;
  }

  public int getGravity() {
    return gravity;
  }

  public int getIndex() {
    return index;
  }

  public int getIsHorizontal_reversal() {
    return isHorizontal_reversal;
  }

  public int getIsVertical_reversal() {
    return isVertical_reversal;
  }

  public Rect getLayoutRect() {
    return layoutRect;
  }

  /**
   * Only stored and returned here, as is layoutDstRate below.
   */
  private RectF    layoutRectF; //视频在当前画布显示的rect

  public void setLayoutRectF(final RectF layoutRectF) {
    this.layoutRectF = layoutRectF;
  }

  public RectF getLayoutRectF() {
    return layoutRectF;
  }

  private RectF    layoutDstRate; //视频在当前画布显示的比率

  public void setLayoutDstRate(final RectF layoutDstRate) {
    this.layoutDstRate = layoutDstRate;
  }

  public RectF getLayoutDstRate() {
    return layoutDstRate;
  }

  public String getPath() {
    return path;
  }

  public int getRotate() {
    return rotate;
  }

  public Rect getSrcRect() {
    return srcRect;
  }

  public float getStartS() {
    return startS;
  }

  public boolean isCanMove() {
    return canMove;
  }

  public boolean isHasAudio() {
    return hasAudio;
  }

  public void offset(final int x, final int y) {
    if (layoutRect == null) {
      return;
    }
    layoutRect.offset(x, y); // 偏移
  }

  public void scale(final float fullScale) {
    if (layoutRect == null) {
      return;
    }
    // Does nothing before a layout rect is set; int edges truncate toward zero, so right 1001 at
    // scale 0.5 becomes 500.
    layoutRect.left *= fullScale;
    layoutRect.top *= fullScale;
    layoutRect.right *= fullScale;
    layoutRect.bottom *= fullScale;
  }

  /**
   * Default volume is 100; this setter stores any value without clamping.
   */
  public void setAudioVolume(final int avAudioVolume) {
    this.avAudioVolume = avAudioVolume;
  }

  public void setBitmapAlbum(final Bitmap bitmapAlbum) {
    this.bitmapAlbum = bitmapAlbum;
  }

  public void setCanMove(final boolean canMove) {
    this.canMove = canMove;
  }

  public void setDurationS(final float durationS) {
    this.durationS = durationS;
  }

  public void setEndS(final float endS) {
    this.endS = endS;
  }

  public void setFps(final int fps) {
    this.fps = fps;
  }

  public void setGravity(final int gravity) {
    this.gravity = gravity;
  }

  public void setHasAudio(final boolean hasAudio) {
    this.hasAudio = hasAudio;
  }

  public void setIndex(final int index) {
    this.index = index;
  }

  public void setIsHorizontal_reversal(final int isHorizontal_reversal) {
    this.isHorizontal_reversal = isHorizontal_reversal;
  }

  public void setIsVertical_reversal(final int isVertical_reversal) {
    this.isVertical_reversal = isVertical_reversal;
  }

  public void setLayoutRect(final Rect dstRect) {
    this.layoutRect = dstRect;
  }

  public void setPath(final String path) {
    this.path = path;
  }

  public void setRotate(final int rotate) {
    this.rotate = rotate;
  }

  public void setSrcRect(final Rect srcRect) {
    this.srcRect = srcRect;
  }

  public void setStartS(final float startS) {
    this.startS = startS;
  }

  @Override
  public String toString() {
    // Leaves out index, gravity, flips, rotation, canMove and the float display rects.
    return "VideoLayoutInfo{" +
        "path='" + path + '\'' +
        ", srcRect=" + srcRect +
        ", layoutRect=" + layoutRect +
        ", metadataInfo=" + metadataInfo +
        ", durationS=" + durationS +
        ", avAudioVolume=" + avAudioVolume +
        ", bitmapAlbum=" + bitmapAlbum +
        ", hasAudio=" + hasAudio +
        ", fps=" + fps +
        ", startS=" + startS +
        ", endS=" + endS +
        '}';
  }
}
