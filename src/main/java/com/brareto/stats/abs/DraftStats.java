/*
 * Declares the draft-size event together with its size constants.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

/**
 * 需要使用自定义大小分档的参数
 */
public interface DraftStats {
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes; the maximum is ten units, 209,715,200, which fits in an
     * int.
     */
    int DRAFT_SIZE_UNIT = 1024 * 1024 * 20;
    int DRAFT_SIZE_MAX = DRAFT_SIZE_UNIT * 10;

    /**
     * 参数是统计后取整的结果。
     */
    @SingleParamEvent("Draft_volume")
    void saveDraft(String param);
}
