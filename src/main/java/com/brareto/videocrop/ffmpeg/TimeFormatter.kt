/*
 * Formats a duration given in seconds as MM:SS when under an hour and as HH:MM:SS up to 99 hours,
 * padding each field to two digits.
 */
package com.brareto.videocrop.ffmpeg

/**
 * 时间辅助类
 */
object TimeFormatter {
    private fun padTwoDigits(number: Int): String {
        return if (number in 0..9) "0$number" else "" + number
    }

    /**
     * 时间格式化 00:00:00
     */
    fun formatDuration(seconds: Long): String {
        if (seconds <= 0) {
            return "00:00"
        }
        val seconds = seconds.toInt()
        val minutes = seconds / 60
        // 125 s gives "02:05". 3725 s gives 62 minutes, so it falls through to the hour branch and
        // yields "01:02:05".
        if (minutes < 60) {
            val remainderSeconds = seconds % 60
            return padTwoDigits(minutes) + ":" + padTwoDigits(remainderSeconds)
        }
        val hours = minutes / 60
        // Durations of 100 hours or more are capped at a fixed text.
        if (hours > 99) {
            return "99:59:59"
        }
        val remainderMinutes = minutes - hours * 60
        val remainderSeconds = seconds - hours * 3600 - remainderMinutes * 60
        return padTwoDigits(hours) + ":" + padTwoDigits(remainderMinutes) + ":" +
                padTwoDigits(remainderSeconds)
    }
}
