/*
 * Declares paint boards kept in rows: a board is added at the playhead from a path, placed by row
 * with an add flag, and converted to and from PaintBoardRowDraft lists.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.row.PaintBoardRowDraft;
import com.brareto.animation_video.engine.item.PaintBoardItem;

import java.util.List;

/**
 * @description: 画板
 */
public interface PaintBoardStore {
    PaintBoardItem addPaintBoardAtPlayhead(String path);

    long getLatestPaintEnd();

    List<List<PaintBoardItem>> getPaintRows();

    void setPaintBoardInfo(boolean add, int row, PaintBoardItem paintBoardItem);

    List<PaintBoardRowDraft> outputDraft();

    void setPaintBoards(List<PaintBoardRowDraft> list);
}
