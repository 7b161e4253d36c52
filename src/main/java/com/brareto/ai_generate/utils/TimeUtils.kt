/*
 * Formats a millisecond duration as zero-padded minutes and seconds. For example, 125000 ms
 * becomes 125 s and then "02:05". Minutes never roll over into hours.
 */
package com.brareto.ai_generate.utils

object TimeUtils {

    fun convertTime(time: Long): String {
        val timeSeconds = time / 1000
        val minute = timeSeconds / 60
        val second = timeSeconds % 60
        var min = minute.toString()
        var sec = second.toString()
        if (minute < 10) {
            min = "0$minute"
        }
        if (second < 10) {
            sec = "0$second"
        }
        return "$min:$sec"
    }
}
