/*
 * Describes one material by integer type and expected type; the image, audio, text and description
 * fields stay null unless set.
 */
package com.brareto.ai_generate.bean

data class Material(
    val type: Int,
    val expectType: Int,
    val image: String? = null,
    val audio: AudioMaterial? = null,
    val text: String? = null,
    val description: String? = null
) {
    companion object {
        /**
         * Type codes are distinct values 1 to 5, but the Int fields accept any integer.
         */
        const val TYPE_NONE = 1
        const val TYPE_IMAGE = 2
        const val TYPE_FACE_IMAGE = 3
        const val TYPE_AUDIO = 4
        const val TYPE_TEXT = 5
    }
}
