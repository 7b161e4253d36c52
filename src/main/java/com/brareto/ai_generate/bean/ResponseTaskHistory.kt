/*
 * Describes one past generation task with its status, result image urls and timestamps; checked
 * and referUrl are mutable so callers can change them in place.
 */
package com.brareto.ai_generate.bean

import com.google.gson.JsonElement

data class ResponseTaskHistory(
    val waitTime: Int,
    val taskId: String,
    val modelType: String,
    val taskHandleStatus: Int,
    val taskHandleMessage: String,
    val successImgUrl: List<String>,
    val custom: TaskParams?,
    val createTime: String,
    val completeTime: String,
    var checked: Boolean,
    var referUrl: String?,
    val clientData: JsonElement
) {

    /**
     * Possible values of taskHandleStatus.
     */
    companion object {
        const val STATUS_FAILED = -1
        const val STATUS_PREPARE = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_PROCESSING = 2
    }
}
