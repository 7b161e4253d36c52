/*
 * Declares the editing operations on one timeline clip, built on Element. Getters report its
 * timing, speed, volume, alpha, rotation, scale, matrix, layer, track index, points, media path,
 * crop and ClipFlags. Setters and actions change its alpha, position, pivot, rotation, scale and
 * size, or mirror, select, reset or update it.
 */
package com.brareto.animation_video.engine.clip;

import android.graphics.PointF;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.draft.base.CropInfo;

import java.util.List;

/**
 * @description: Clip编辑器
 */
public interface ClipEditor extends Element {
    double getEndTime();
    double getStartTime();
    double getSpeed();
    float getAlpha();
    float getRotationAngle();
    float getScale();
    float[] getMatrix();
    int getLayer();
    int getTrackIndex();
    double getVolumeLevel();
    List<PointF> getPoints();
    String getMediaPath();
    CropInfo getCropInfo();
    ClipFlags getFlags();
    boolean isFlipped();
    boolean isLocked();
    void resetTransform();
    void update();
    void setAlpha(float alpha);
    void setPosition(double x, double y);
    void mirrorClip();
    void selectClip();
    void setPivot(double x, double y);
    void setRotationAngle(float angle);
    void setScale(float scale);
    void setSize(double width, double height);
}
