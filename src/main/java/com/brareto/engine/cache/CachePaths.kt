/*
 * Builds absolute directory paths for the engine cache, which sits under the app's external cache
 * directory, and for drafts, which sit under the internal files directory. The base directories
 * are created as they are requested. Every getter except getExternalCacheDirPath returns a path
 * ending in a separator, so a file name can be appended directly.
 */
package com.brareto.engine.cache

import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.FileUtils
import java.io.File

object CachePaths {

    // 获取手机应用外部缓存下的引擎缓存目录，（/sdcard/Android/data/<application package>/cache/avuEngineCache）
    fun getEngineCacheDir(): String {
        val cache =
            File(
                AppContextHolder.getApp().externalCacheDir,
                "avuEngineCache"
            ).also {
                FileUtils.ensureDir(it)
            }
        return cache.absolutePath + File.separator
    }

    // 获取手机应用外部缓存的根目录(/sdcard/Android/data/<application package>/cache)
    // 这个路径系统自动生成
    fun getExternalCacheDirPath(): String {
        return AppContextHolder.getApp().externalCacheDir?.absolutePath ?: ""
    }

    /**
     * 获取草稿箱的根目录（/data/data/<application package>/files/draft）
     */
    fun getDraftDir(): String {
        return File(AppContextHolder.getApp().filesDir, "draft").also {
            FileUtils.ensureDir(it)
        }.absolutePath + "/"
    }

    /**
     * 获取草稿临时目录(/data/data/<application package>/files/tempDraft)
     */
    fun getTempDraftDir(): String {
        return File(AppContextHolder.getApp().filesDir, "tempDraft").also {
            FileUtils.ensureDir(it)
        }.absolutePath + "/"
    }

    // 获取引擎缓存目录(/sdcard/Android/data/<application package>/cache/avuEngineCache/engineCache)
    fun getEngineCachePath(): String {
        // Only avuEngineCache is created here; the engineCache subdirectory itself is not ensured.
        val engineCacheDir = getEngineCacheDir()
        return engineCacheDir + "engineCache" + File.separator
    }

    fun clearEngineCache() {
        // Removes only the engineCache subdirectory; anything else under avuEngineCache stays.
        FileUtils.delete(getEngineCachePath())
    }
}
