/*
 * Immutable request payload; only modelType, custom, item_id and amount lack defaults, so callers
 * must always supply those four.
 */
package com.brareto.ai_generate.bean

data class TaskRequestBean(
    val modelType: String,
    val custom: Map<String, String>?,
    val referUrl: String? = null,
    val item_id: String,
    val amount: String,
    val type: Int = 7,
    val size: Map<String, Int>? = null,
    val clientData: Any? = null,
    val srt: String? = null,
    val factor:Float? = 0.9f,
    val audioType:String?=null
)
