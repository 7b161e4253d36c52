/*
 * Builds temporary file paths in the app's external cache directory, or in the internal cache when
 * the external one is unavailable.
 */
package com.brareto.speech_engine.audio

import com.brareto.utils_standard.util.AppContextHolder
import kotlin.random.Random

object TempFilePaths {
    fun newTempFilePath(format: String): String {
        return buildTempFilePath("", format)
    }

    //参数说明 suffix:后缀; format:文件格式
    fun buildTempFilePath(suffix: String, format: String): String {
        val sb = StringBuilder()
        var audioCacheDir = AppContextHolder.getApp().externalCacheDir?.absolutePath
        // externalCacheDir is null when shared storage is not available, so the internal cacheDir
        // is used instead.
        if (audioCacheDir == null)
            audioCacheDir = AppContextHolder.getApp().cacheDir.absolutePath
        sb.append(audioCacheDir)
        sb.append('/')
        // The name has the form "<millis>_<0..99>_<suffix>.<format>", e.g. "<millis>_42_.mp3" for
        // newTempFilePath("mp3").
        sb.append(System.currentTimeMillis())
        sb.append('_')
        // The random 0..99 part makes a clash between two paths built in the same millisecond less
        // likely, but it does not rule one out.
        sb.append(Random.nextInt(0, 100))
        sb.append('_')
        sb.append(suffix)
        sb.append('.')
        sb.append(format)
        return sb.toString()
    }
}
