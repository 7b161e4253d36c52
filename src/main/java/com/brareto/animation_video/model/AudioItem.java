/*
 * Holds one audio track's name, url, local file path and duration in milliseconds.
 */
package com.brareto.animation_video.model;

public class AudioItem {
    public String name;
    public String url;
    public String localPath;//本地音频文件路径
    public long durationMs;
}
