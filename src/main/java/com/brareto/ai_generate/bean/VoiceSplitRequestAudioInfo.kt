/*
 * Audio description whose fields all default to null, so any may be omitted.
 */
package com.brareto.ai_generate.bean

data class VoiceSplitRequestAudioInfo(
    val format : String? = null,
    val sample_rate : Int? = null,
    val channel : Int? = null
)
