/*
 * Request with a required model plus audio_info and extra, which default to null and stay
 * reassignable.
 */
package com.brareto.ai_generate.bean

data class VoiceSplitRequest(
    val model : String,
    var audio_info : VoiceSplitRequestAudioInfo? = null,
    var extra : VoiceSplitRequestExtra? = null,
) {
    /**
     * String constants that can be passed as model.
     */
    companion object{
        const val MODEL_BACKGROUND = "2track_acc"
        const val MODEL_HUMAN = "2track_vocal"
    }
}
