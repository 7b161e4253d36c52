/*
 * Downloads one URL into a directory and reports either the local path or a failure through two
 * callbacks. The directory is the given file's path or the shared temp cache directory.
 * Cancellation, failure and a success with no usable file all end in failed.
 */
package com.brareto.ai_generate.utils

import android.content.Context
import com.brareto.middle.download.DefaultDownloadListener
import com.brareto.middle.download.DownloadManager
import com.brareto.network.optional.download.DownloadRequest
import java.io.File

object DownloadUtils {

    /**
     * 下载文件
     * @param url 远端地址
     * @param success 下载成功 返回本地文件地址
     * @param failed 下载失败
     * @param file 本地文件 默认使用：FileManager
     */
    fun download(
        url: String,
        context: Context,
        success: (file: String) -> Unit,
        failed: () -> Unit,
        file: File? = null
    ) {
        // 保存的地址
        val filePath = (file?.absolutePath ?: FileManager.getTempCacheDir().absolutePath)
        // A directory request is built, so a file passed in is used as the target directory, not
        // as a file name.
        val downloadRequest = DownloadRequest.newDirRequest(url, filePath)
        // 下载回调
        val downloadListener = object : DefaultDownloadListener() {
            override fun onCancel() {
                failed.invoke()
            }

            override fun onFail() {
                failed.invoke()
            }

            override fun onSuccess(requests: MutableList<DownloadRequest>?) {
                // Only the first request's file counts. A null list, an empty list or a missing
                // path calls failed instead of success.
                requests?.getOrNull(0)?.file?.absolutePath?.let {
                    success.invoke(it)
                } ?: run {
                    failed.invoke()
                }
            }
        }
        // 构建下载任务
        DownloadManager.DownloadBuilder(downloadRequest).setListener(downloadListener).cancelAll()
            .build().start(context)
    }
}
