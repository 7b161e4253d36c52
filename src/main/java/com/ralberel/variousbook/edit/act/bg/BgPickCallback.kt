/*
 * Runs when the background download succeeds. It passes the downloaded file's path to
 * ImageFiles.getScaledImagePath with 1280. It then puts the returned path, not the download's,
 * under the "path" extra with RESULT_OK and finishes the fragment's activity.
 */
package com.ralberel.variousbook.edit.act.bg

import android.app.Activity
import android.content.Intent
import com.ralberel.variousbook.edit.imaging.ImageFiles
import com.brareto.middle.download.DefaultDownloadListener
import com.brareto.network.optional.download.DownloadRequest

/**
 * 下载完成后生成缩小的图片，并把路径作为结果返回给上一页
 */
class BgPickCallback(private val request: DownloadRequest, private val fragment: BgListFragment) : DefaultDownloadListener() {
	override fun onSuccess(downloads: MutableList<DownloadRequest>?) {
		// With no file on the request, no result is set and the activity stays open.
		if (request.file != null) {
			val targetPath: String = ImageFiles.getScaledImagePath(request.file!!.absolutePath, 1280)
			val intent = Intent()
			intent.putExtra("path", targetPath)
			// Once the fragment is detached, activity is null and both calls are skipped.
			fragment.activity?.setResult(Activity.RESULT_OK, intent)
			fragment.activity?.finish()
		}
	}
}
