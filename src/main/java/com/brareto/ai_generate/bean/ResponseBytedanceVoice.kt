/*
 * Voice task response whose fields are all nullable and default to null.
 */
package com.brareto.ai_generate.bean

data class ResponseBytedanceVoice(
    val task_id: String? = null,
    val namespace: String? = null,
    val data: String? = null,
    val payload: String? = null,
    val status_code: Int? = null,
    val status_text: String? = null
) {

    companion object {
        /**
         * Success value expected in status_code.
         */
        const val STATUS_OK = 20000000
    }

}
