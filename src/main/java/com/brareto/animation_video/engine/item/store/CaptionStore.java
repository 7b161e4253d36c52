/*
 * Declares captions kept in TrackLayer rows: a caption is added at the playhead or between a start
 * and end time, and setCaptionInfo takes an add flag, a layer index and a caption. outputDraft and
 * setCaptions export and restore CaptionRowDraft lists.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.row.CaptionRowDraft;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;

import java.util.List;

/**
 * @description: 字幕
 */
public interface CaptionStore {
    CaptionItem addCaptionAtPlayhead(String text);

    long getLatestCaptionEnd();

    List<TrackLayer> getCaptionRows();

    void setCaptionInfo(boolean add, int layerIdx, CaptionItem caption);

    CaptionItem addCaption(String text, long startTime, long endTime);

    void clear();

    List<CaptionRowDraft> outputDraft();

   void setCaptions(List<CaptionRowDraft> list);
}
