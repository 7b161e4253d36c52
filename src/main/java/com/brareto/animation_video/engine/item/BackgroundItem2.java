/*
 * Describes a background-track item: a span time range with an id, element properties and
 * timestamps. It also holds a media source, path, link, media type, crop rectangle and ClipEditor
 * transform, and converts to and from a BackgroundDraft.
 */
package com.brareto.animation_video.engine.item;

import android.graphics.RectF;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.MediaType;
import com.brareto.animation_video.engine.draft.BackgroundDraft;
import com.brareto.animation_video.engine.draft.DraftSupport;
import com.brareto.animation_video.engine.item.base.SpanTimeRange;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.animation_video.engine.clip.ClipEditor;

/**
 * 背景轨道的数据项。
 */
public interface BackgroundItem2 extends SpanTimeRange, Identifiable, Element, TimestampList, DraftSupport<BackgroundDraft> {
    String getSource();

    /**
     * 获取背景的路径
     *
     * @return 路径
     */
    String getPath();
    String getLink();
    void setPath(String path);
    void setSource(String source);
    void setLink(String link);

    MediaType getMediaType();

    /**
     * The crop is a plain RectF here, unlike PipItem, which uses a CropInfo.
     */
    RectF getCropRect();

    void setCropRect(RectF cropInfo);

    /**
     * 创建副本
     *
     * @return 副本背景
     */
    BackgroundItem2 copy();

    ClipEditor getTransform();

    @Override
    void release();

    /**
     * Takes the BackgroundDraft type that the interface's DraftSupport is parameterised with.
     */
    void applyDraft(BackgroundDraft draft);
}
