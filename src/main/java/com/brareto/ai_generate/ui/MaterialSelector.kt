/*
 * Declares two picker actions, one for images, one for audio.
 */
package com.brareto.ai_generate.ui

interface MaterialSelector {
    fun selectImage()
    fun selectAudio()
}
