/*
 * Builds file paths inside a "videoCrop" folder under the app's external cache directory and
 * creates the folder when it is missing.
 */
package com.brareto.videocrop.ffmpeg

import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.FileUtils
import java.io.File

/**
 * 缓存文件路径
 */
object CacheFiles {
    fun createCachePath(
        fileName: String,
        suffix: String
    ): String {
        val dir = getCacheDir().absolutePath
        val path = "$dir/$fileName$suffix"
        val file = File(path)
        // Deleting a leftover file with the same name keeps callers from reading stale output;
        // only the path is returned, and no file is created.
        if (file.exists()) {
            file.delete()
        }
        return path
    }

    /**
     * 获取视频目录 可以确保目录存在
     */
    fun getCacheDir(): File {
        val baseDir = AppContextHolder.getApp().externalCacheDir
        val target =
            File(baseDir, "videoCrop")

        FileUtils.createOrExistsDir(target)

        return target
    }
}
