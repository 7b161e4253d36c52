package com.brareto.animation_video.engine;

/**
 * Kind of media a resource holds, with UNKNOWN as the fallback value.
 */
public enum MediaType {
    /**
     * 图片
     */
    IMAGE,
    /**
     * 音频
     */
    AUDIO,
    /**
     * 视频
     */
    VIDEO,
    /**
     * 未知
     */
    UNKNOWN
}
