/*
 * Describes the canvas output as a frame rate, an aspect ratio and a resolution tier, defaulting
 * to 30 fps, 9:16 and P1080. Each aspect ratio holds width and height parts, and the custom entry
 * uses -1 for both. Each resolution tier gives a base long-edge size plus width and height caps.
 * Equality and hashing use all three settings.
 */
package com.brareto.engine.avu.engine

/**
 * 画布比例和显示尺寸
 *
 * fps 帧率
 * ratio 画布比例
 * resolution 分辨率档位
 *
 */
class AVUCanvasConfig(
    val fps: Int = 30,
    val ratio: AspectRatio = AspectRatio.RATIO_9_16,
    val resolution: Resolution = Resolution.P1080,
) {
    enum class AspectRatio(val width: Float, val height: Float) {
        RATIO_CUSTOMIZE(-1f, -1f),
        RATIO_1_1(1f, 1f),
        RATIO_3_4(3f, 4f),
        RATIO_4_3(4f, 3f),
        RATIO_9_16(9f, 16f),
        RATIO_16_9(16f, 9f);

        /**
         * Width over height, so 9:16 gives 0.5625; custom returns -1 directly, since -1 divided by
         * -1 would give 1.
         */
        val ratioValue: Float by lazy {
            if (this == RATIO_CUSTOMIZE) {
                -1f
            } else {
                width / height
            }
        }
        /**
         * Builds the label from integer parts, so 16:9 becomes "16:9".
         */
        val ratioValueText: String by lazy {
            if (this == RATIO_CUSTOMIZE) {
                ""
            } else {
                "${width.toInt()}:${height.toInt()}"
            }
        }

        val ratioValueDebugText: String by lazy {
            if (this == RATIO_CUSTOMIZE) {
                "自定义比例"
            } else {
                "${width.toInt()}:${height.toInt()}"
            }
        }
    }


    /**
     * 分辨率分档
     * resolution 基准分辨率（最大边长）
     * maxWidth 最大宽度
     * maxHeight 最大高度
     *
     */
    enum class Resolution(val resolution: Int, val maxWidth: Int, val maxHeight: Int) {
        P720(1280, 720, 1280),
        P480(854, 480, 854),
        P1080(1920, 1080, 1920),
        K2(2560, 1440, 2560),
        /**
         * MAX sets every bound to Int.MAX_VALUE.
         */
        MAX(Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE),
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AVUCanvasConfig) return false

        if (fps != other.fps) return false
        if (ratio != other.ratio) return false
        if (resolution != other.resolution) return false

        return true
    }

    /**
     * Folds fps, ratio and resolution with multiplier 31, the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = fps
        result = 31 * result + ratio.hashCode()
        result = 31 * result + resolution.hashCode()
        return result
    }

    override fun toString(): String {
        return "AVUCanvasConfig(fps=$fps, ratio=$ratio, resolution=$resolution)"
    }
}
