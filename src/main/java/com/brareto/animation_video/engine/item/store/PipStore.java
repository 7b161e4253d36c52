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
     * The list to search is passed in by the caller.
     */
    PipItem findPip(String id, List<PipItem> list);

    List<PipRowDraft> getPips();

    void setPipInfo(boolean add, int row, PipItem pipItem);

    void setPips(List<PipRowDraft> list);
}
