/*
 * Output settings; sample rate defaults to 44100, channel to 1, format to null.
 */
package com.brareto.ai_generate.bean

data class VoiceSplitRequestExtra(
    val output_format : String? = null,
    val output_sample_rate : Int? = 44100,
    val output_channel : Int? = 1,
)
