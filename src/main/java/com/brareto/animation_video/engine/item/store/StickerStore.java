/*
 * Declares stickers as a flat item list with a latest end time, clear, and StickerRowDraft export
 * and restore.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.row.StickerRowDraft;
import com.brareto.animation_video.engine.item.StickerItem;

import java.util.List;

/**
 * @description: 贴纸
 */
public interface StickerStore {
    public long getLatestStickerEnd();

    void clear();

    List<StickerItem> getStickerItems();

    List<StickerRowDraft> outputDraft();

    void setStickers(List<StickerRowDraft> list);
}
