/*
 * Abstract, serializable description of one layer drawn over a video. Subclasses supply the media
 * path, the source and on-video layout rectangles, and how scaling and moving change them; this
 * base keeps only the shared styling: shape picture path, blur and its radius, fade, transparency,
 * multi-screen flag and background style.
 */
package com.brareto.video_trim.ffmpeg;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * 图层的位置与显示样式信息
 */
public abstract class LayoutInfo implements Serializable {

  private String shapePicPath;            // 形状的路径
  private boolean isBlur = false;             // 是否打开模糊
  private boolean isFade = false;
  private boolean isMultiScreen;              // 是否处于多屏
  /**
   * Both start at 0; the setters store any value without a range check.
   */
  private int blurRadius = 0;
  private int transparency = 0;
  /**
   * Null until setBgEnum is called; no default style is chosen here.
   */
  private BackgroundEnum bgEnum;            // 背景样式
  public abstract String getPath();

  public abstract void scale(float fullScale);

  public abstract Rect getSrcRect();

  public abstract Rect getLayoutRect();

  public abstract void offset(int x, int y);


  public String getShapePicPath() {
    return shapePicPath;
  }

  public void setShapePicPath(final String shapePicPath) {
    this.shapePicPath = shapePicPath;
  }

  public boolean isFade() {
    return isFade;
  }

  public void setFade(final boolean fade) {
    isFade = fade;
  }

  public boolean isBlur() {
    return isBlur;
  }

  public void setBlur(final boolean blur) {
    isBlur = blur;
  }

  public int getBlurRadius() {
    return blurRadius;
  }

  public void setBlurRadius(final int blurRadius) {
    this.blurRadius = blurRadius;
  }

  public int getTransparency() {
    return transparency;
  }

  public void setTransparency(final int transparency) {
    this.transparency = transparency;
  }

  public BackgroundEnum getBgEnum() {
    return bgEnum;
  }

  public void setBgEnum(final BackgroundEnum bgEnum) {
    this.bgEnum = bgEnum;
  }

  public boolean isMultiScreen() {
    return isMultiScreen;
  }

  public void setMultiScreen(final boolean multiScreen) {
    isMultiScreen = multiScreen;
  }

  /**
   * 背景模式
   */
  public enum BackgroundEnum {
    BLACK_WHITE,       // 黑白
    BLURRY,            // 模糊
    NORMAL,            // 原封不动
    DUAL_SCREEN,       // 多分屏
    SINGLE_SCREEN,     // 单分屏
  }
}
