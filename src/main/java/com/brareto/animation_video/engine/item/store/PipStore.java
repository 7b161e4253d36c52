package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.row.PipRowDraft;
import com.brareto.animation_video.engine.item.PipItem;

import java.util.List;

/**
 * @description: 画中画
 */
public interface PipStore {
    long getLatestPipEnd();

   List<List<PipItem>> getPipRows() ;

    /**
     * The new item joins the given row; a null row starts a new one.
     */
    PipItem addPipAtPlayhead(String path, List<PipItem> row);

    List<PipRowDraft> getPips();

    void setPipInfo(boolean add, int row, PipItem pipItem);

    void setPips(List<PipRowDraft> list);
}
