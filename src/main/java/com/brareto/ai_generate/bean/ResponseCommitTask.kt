/*
 * Result of submitting a task: its id, queue wait and message.
 */
package com.brareto.ai_generate.bean

data class ResponseCommitTask(
    val waitTime: Int,
    val wait_num: Int,
    val taskId: String,
    val taskHandleMessage: String
)
