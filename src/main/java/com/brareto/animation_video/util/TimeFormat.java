/*
 * Formats a millisecond duration as zero-padded minutes and seconds text.
 */
package com.brareto.animation_video.util;

/**
 * 时间格式化工具类
 */
public class TimeFormat {

    /**
     * 将时间长度格式化为 分:秒 文本标签，分钟最多为99。
     *
     * @param duration 时间长度。单位：ms
     */
    public static String formatDuration(long duration) {
        int time = (int) (duration / 1000);
        int minutes = time / 60;
        // Minutes cap at 99 while seconds still count: 6,000,000 ms gives 6000 s and 100 min,
        // shown as "99:00".
        if (minutes > 99) {
            minutes = 99;
        }
        int second = time % 60;
        String minutesString = (minutes < 10 ? "0" : "") + minutes;
        String secondString = (second < 10 ? "0" : "") + second;
        return minutesString + ":" + secondString;
    }
}
