package com.brareto.speech_engine.audio

import com.brareto.utils_standard.util.AppContextHolder
import kotlin.random.Random

object TempFilePaths {
    fun newTempFilePath(re: String): String {
        return buildTempFilePath("", re)
    }

    //参数说明 extens:后缀; re:文件格式
    fun buildTempFilePath(extens: String, re: String): String {
        val sb = StringBuilder()
        // externalCacheDir can be null, so this falls back to the internal cache.
        var audioCacheDir = AppContextHolder.getApp().externalCacheDir?.absolutePath
        if (audioCacheDir == null)
            audioCacheDir = AppContextHolder.getApp().cacheDir.absolutePath
        sb.append(audioCacheDir)
        sb.append('/')
        // The name has the form "<millis>_<0..99>_<extens>.<re>", e.g. "<millis>_42_.mp3" for
        // newTempFilePath("mp3").
        sb.append(System.currentTimeMillis())
        sb.append('_')
        sb.append(Random.nextInt(0, 100))
        sb.append('_')
        sb.append(extens)
        sb.append('.')
        sb.append(re)
        return sb.toString()
    }
}
