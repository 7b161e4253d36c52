/*
 * Non-null module record of display fields, media URLs and a list of UploadRule entries.
 */
package com.brareto.ai_generate.bean

data class ResponseAIModule(
    val id: String,
    val title: String,
    val pre_img: String,
    val video_url: String,
    val desc: String,
    val button_type: String,
    val model_type: String,
    val upload_rules: List<UploadRule>
)
