package com.brareto.speech.image;

/**
 *  原范围:  [0.2,2]
 *  新范围:   [0,100]
 *
 * 转换规则:
 *  rate ∈ [0.2,0.4]   ↔  progress ∈ [0,25]
 *  rate ∈ (0.4,1]     ↔  progress ∈ (25,50]
 *  rate ∈ (1,2]       ↔  progress ∈ (50,100]
 *  rate = 1           ↔  progress = 50 (居中)
 * */
public class RateConverter {

    /**
     * 转换 progress 到 rate
     * @param progress 滑条进度
     * @return 返回语速
     * */
    public static float progressToRate(int progress) {
        // Examples: 10 gives 0.28, 40 gives 0.76, 75 gives 1.5. Negative progress goes below 0.2.
        // Above 100 the default 1 is returned.
        float rate = 1;
        if (progress <= 25) {
            // [0,25] → [0.2,0.4]
            rate = 0.2f + progress * 0.2f / 25;
        } else {
            if (progress <= 50) {
                // (25,50] → (0.4,1]
                rate = 0.2f + 0.2f + (progress - 25) * 0.6f / 25;
            } else {
                if (progress > 100) {
                    // 超出范围时返回默认语速
                    return rate;
                }
                // (50,100] → (1,2]
                rate = 1 + (progress - 50) * 1.0f / 50;
            }
        }
        return rate;
    }

    /**
     * 转化 rate 到 progress
     * @param rate 语速
     * @return 返回进度位置
     * */
    public static int rateToProgress(float rate) {
        // Casts truncate toward zero, e.g. 1.25 gives 62.5 and then 62. Rates under 0.2 give
        // negative progress.
        int progress = 0;
        if (rate <= 0.4f) {
            // [0.2,0.4] → [0,25]
            progress = (int) ((rate - 0.2f) / 0.2f * 25);
        } else if (rate <= 1) {
            // (0.4,1] → [25,50] (rate≡1 → progress≡50)
            progress = (int) ((rate - 0.4f) / 0.6f * 25) + 25;
        } else if (rate <= 1.5f) {
            // (1,1.5] → (50,75]
            progress = (int) ((rate - 1.0f) / 0.5f * 25 + 50);
        } else {
            // (1.5,2] → (75,100]
            progress = (int) ((rate - 1.5f) / 0.5f * 25 + 75);
        }
        return progress;
    }
}
