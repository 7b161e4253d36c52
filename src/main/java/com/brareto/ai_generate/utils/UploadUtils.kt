/*
 * Uploads local files to Qiniu cloud storage. It first asks the server for an upload token and a
 * URL prefix, then stores the file under a per-user key and reports the resulting "prefix/key"
 * URL. uploadFiles chains these uploads one after another: it adds each URL to a list the caller
 * owns and recurses to the next index until that list has as many entries as there are paths.
 */
package com.brareto.ai_generate.utils

import androidx.lifecycle.Lifecycle
import com.brareto.ai_generate.ModuleAppUtil
import com.brareto.ai_generate.VarioutBookProviderProxy
import com.brareto.ai_generate.bean.UpTokenResult
import com.brareto.ai_generate.net.AiGenerateInterface
import com.brareto.ai_generate.ui.UploadFileListCallback
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.ProxyFactory
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainResult
import com.brareto.network.template.result.MainSubscriber
import com.brareto.utils_standard.util.FileUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager

object UploadUtils {

    fun uploadFile(lifecycle: Lifecycle, path: String,
                   successCallback: (url: String) -> Unit,
                   failedCallback: () -> Unit) {
        Http.create(AiGenerateInterface::class.java, lifecycle).getUploadToken()
                .subscribe(object : MainSubscriber<MainResult<UpTokenResult>, UpTokenResult>() {
                    override fun onResult(result: UpTokenResult) {
                        val token = result.token
                        val prefix = result.prefix
                        // The account id comes from the book provider's userId in the book app,
                        // and from the data center's UserDataInterface otherwise.
                        val accountId = if (ModuleAppUtil.isBookApp()) {
                            VarioutBookProviderProxy.getInstance().userId
                        } else {
                            ProxyFactory.getInstance().create(UserDataInterface::class.java).accountId
                        }
                        // The key is the account id, an underscore, then
                        // FileUtils.getFileName(path). The same file name uploaded by the same
                        // user gives the same key.
                        val key =
                                accountId + "_" + FileUtils.getFileName(path)
                        // The setting upload.storage.cloud.url, a URL, names the upload host (scheme,
                        // host and port); without it the SDK picks the storage zone itself.
                        val uploadUrl = System.getProperty("upload.storage.cloud.url")
                        val uploadManager = if (uploadUrl.isNullOrEmpty()) UploadManager()
                        else java.net.URI(uploadUrl).let {
                            // The URL's host:port part becomes the only zone host. HTTPS is used
                            // only when the scheme is exactly "https".
                            UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(it.authority)))
                                    .useHttps(it.scheme == "https").build())
                        }
                        uploadManager.put(path, key, token,
                                { _, resposneInfo, jsonData ->
                                    if (resposneInfo.isOK) {
                                        // The public URL joins the server-given prefix with the
                                        // key that the storage service returns in its JSON. For
                                        // example, prefix "P" and key "42_a.jpg" give
                                        // "P/42_a.jpg".
                                        successCallback(prefix + "/" + jsonData.getString("key"))
                                    } else {
                                        failedCallback()
                                    }
                                }, null)
                    }

                    // This covers failure to get the token; a failed upload reaches failedCallback
                    // through the branch above instead.
                    override fun handleException(exception: NetworkException): Boolean {
                        failedCallback()
                        return super.handleException(exception)
                    }
                })
    }

    /**
     * Callers start with index 0 and an empty urlList. Completion is judged by urlList's size, not
     * by index, so the list must hold exactly index URLs on entry.
     */
    fun uploadFiles(lifecycle: Lifecycle, index: Int, pathList: List<String>, urlList: MutableList<String>, callback: UploadFileListCallback) {
        // This flag is local to each call, so it covers only the failure callback of this one
        // file's upload.
        var showFailedOnce = false
        uploadFile(lifecycle, pathList[index], { url ->
            urlList.add(url)
            // With three paths, the third URL brings the size to 3, and onSuccess receives the
            // URLs in path order.
            if (urlList.size == pathList.size) {
                callback.onSuccess(urlList)
            } else {
                uploadFiles(lifecycle, index + 1, pathList, urlList, callback)
            }
        }, {
            if (!showFailedOnce) {
                showFailedOnce = true
                callback.onFailed()
            }
        })
    }
}
