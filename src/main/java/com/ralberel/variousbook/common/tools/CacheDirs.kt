/*
 * Builds named folders under the app's external cache directory and runs FileUtils.ensureDir on
 * every call before handing the File back.
 */
package com.ralberel.variousbook.common.tools

import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.FileUtils
import java.io.File

object CacheDirs {
	fun getVariousDir(): File {
		var cacheDir = File(
			AppContextHolder.getContext().externalCacheDir,
			"various"
		)
		FileUtils.ensureDir(cacheDir)
		return cacheDir
	}

	fun getMusicDir(): File {
		var cacheDir = File(
			AppContextHolder.getContext().externalCacheDir,
			"music"
		)
		FileUtils.ensureDir(cacheDir)
		return cacheDir
	}
}
