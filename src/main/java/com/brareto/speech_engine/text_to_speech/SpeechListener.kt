/*
 * Receives the outcome of one synthesis: a path on success or a message on failure.
 */
package com.brareto.speech_engine.text_to_speech

interface SpeechListener {
    fun onSuccess(path: String)
    fun onFailed(msg: String)
}
