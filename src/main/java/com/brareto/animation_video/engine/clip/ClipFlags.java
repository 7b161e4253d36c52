/*
 * Five public boolean switches for a clip, read and written directly.
 */
package com.brareto.animation_video.engine.clip;

/**
 * @description: 视频的跟多的开关信息
 */
public class ClipFlags {
    public boolean enabled;
    public boolean locked;
    public boolean muted;
    public boolean reversed;
    public boolean visible;
}
