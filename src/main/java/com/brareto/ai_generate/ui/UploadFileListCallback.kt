/*
 * Receives the URL list of uploaded files on success, or a failure signal.
 */
package com.brareto.ai_generate.ui

interface UploadFileListCallback {
    fun onSuccess(urlList: List<String>)
    fun onFailed()
}
