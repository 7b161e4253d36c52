/*
 * Compares two animated stickers by briefly changing their transforms and reading values back.
 * computeScaleRatio compares their unrotated, unscaled bounding boxes. computeTranslationRatio
 * compares how each sticker stores a translation of (100, 100), after clearKeyframes deletes its
 * translation, scale and rotation keyframes.
 */
package com.brareto.animation_video.assetpack;

import android.graphics.PointF;

import com.meicam.sdk.NvsAnimatedSticker;

import java.util.List;

public class StickerUtils {
  /**
   * 清除平移、缩放、旋转的所有关键帧
   */
  public static void clearKeyframes(NvsAnimatedSticker sticker) {
    sticker.removeAllKeyframe("Sticker TransX");
    sticker.removeAllKeyframe("Sticker TransY");
    sticker.removeAllKeyframe("Sticker Scale");
    sticker.removeAllKeyframe("Sticker RotZ");
  }


  /**
   * @return 扮演区域相较于目标区域的宽、高比例中较大的一个
   */
  public static float computeScaleRatio(NvsAnimatedSticker roleArea, NvsAnimatedSticker dstArea) {
    // Order matters: rotation and scale are read before they are reset and restored afterwards, so
    // both stickers end with their original transform. Vertices 0 and 2 are taken as opposite
    // corners of the box.
    float roleRotation = roleArea.getRotationZ();
    float dstRotation = dstArea.getRotationZ();
    // 1先旋转回0度再得出真实大小
    roleArea.setRotationZ(0);
    dstArea.setRotationZ(0);
    float roleScale = roleArea.getScale();
    float dstScale = dstArea.getScale();
    // 2量值去除缩放比例，取真实大小
    roleArea.setScale(1);
    dstArea.setScale(1);
    // 3 根据包围矩形的顶点计算宽高
    List<PointF> rolePoints = roleArea.getBoundingRectangleVertices();
    List<PointF> dstPoints = dstArea.getBoundingRectangleVertices();
    float roleAreaWidth = rolePoints.get(2).x - rolePoints.get(0).x;
    float roleAreaHeight = rolePoints.get(2).y - rolePoints.get(0).y;
    float dstAreaWidth = dstPoints.get(2).x - dstPoints.get(0).x;
    float dstAreaHeight = dstPoints.get(2).y - dstPoints.get(0).y;

    // 4 恢复原来的角度和缩放比例
    roleArea.setScale(roleScale);
    roleArea.setRotationZ(roleRotation);
    dstArea.setRotationZ(dstRotation);
    dstArea.setScale(dstScale);
    // Example: a role box of 200x100 and a target box of 100x100 give max(2.0, 1.0) = 2.0.
    return Math.max(
        roleAreaWidth /
            dstAreaWidth,
        roleAreaHeight /
            dstAreaHeight);
  }

  // 两者都平移到(100,100)后读取TransX，返回两者的比例
  public static float computeTranslationRatio(
      NvsAnimatedSticker roleArea, NvsAnimatedSticker dstArea) {
    // Keyframe removal is permanent here; only the translation is put back. The result is dst
    // TransX over role TransX, e.g. 50 / 100 = 0.5.
    clearKeyframes(roleArea);
    PointF originalTrans = roleArea.getTranslation();
    roleArea.setTranslation(new PointF(100, 100));
    double roleChangedPos = roleArea.getFloatVal("Sticker TransX");
    roleArea.setTranslation(originalTrans);
    clearKeyframes(dstArea);
    PointF dstOrigin = dstArea.getTranslation();
    dstArea.setTranslation(new PointF(100, 100));
    double dstChangedPos = dstArea.getFloatVal("Sticker TransX");
    dstArea.setTranslation(dstOrigin);
    return (float) (dstChangedPos / roleChangedPos);
  }

}
