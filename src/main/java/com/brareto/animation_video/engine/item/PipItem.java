/*
 * Describes a picture-in-picture item on a span time range, with an id, element properties and
 * timestamps. It carries a volume, layer, crop info, media type, FrameTiming mode and bitmap, and
 * offers rotate90 and mirror as one-step transforms. It holds a replaceable list of child PipItems
 * and goes out and back in through PipDraft via outputDraft and applyDraft. copy, duplicate and
 * getPreviewItem each return another PipItem.
 */
package com.brareto.animation_video.engine.item;

import android.graphics.Bitmap;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.MediaType;
import com.brareto.animation_video.engine.draft.PipDraft;
import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.engine.item.base.SpanTimeRange;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.animation_video.engine.mode.FrameTiming;

import java.util.List;

/**
 * 画中画的数据项。
 */
public interface PipItem extends SpanTimeRange, Identifiable, Element, TimestampList {

    /**
     * Children are PipItems themselves, so one picture-in-picture item can nest further ones.
     */
    List<PipItem> getChildren();
    void setChildren(List<PipItem> children);

    /**
     * 获取画中画的音量
     *
     * @return 音量
     */
    float getVolume();

    /**
     * 设置画中画的音量
     *
     * @param volume 音量
     */
    void setVolume(float volume);

    /**
     * 获取画中画的图层
     *
     * @return 图层
     */
    int getTrackIndex();

    /**
     * 设置画中画的图层
     *
     * @param layer 图层
     */
    void setLayer(int layer);

    /**
     * 换转画中画90度
     */
    void rotate90();

    /**
     * 镜像画中画
     */
    void mirror();

    /**
     * 获取画中画比例缩放
     *
     * @return 缩放
     */
    double getSpeedScale();

    /**
     * 设置画中画比例缩放
     *
     * @param rotation 缩放
     */
    void setRotation(double rotation);

    /**
     * 获取画中画主动画模式
     */
    FrameTiming getMode();

    /**
     * 设置画中画主动画模式
     *
     * @param mode 模式
     */
    void setMode(FrameTiming mode);

    /**
     * Crop is set and read as a CropInfo, which pairs the original size with a ratio rectangle and
     * a real crop rectangle.
     */
    void setCropInfo(CropInfo cropInfo);

    CropInfo getCropInfo();

    PipItem copy();

    MediaType getMediaType();

    /**
     * 创建一个示例
     */
    PipItem getPreviewItem();

    Bitmap getBitmap();

    PipItem duplicate();

    void clear();

    void reset();

    PipDraft outputDraft();

    void applyDraft(PipDraft draft);
}
