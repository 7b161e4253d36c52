package com.brareto.animation_video.editor;

/**
 * 静止滚动对象
 */
public class FocusInfo {
    /**
     * 限制两个滚动view的移动
     */
    public boolean locked;
}
