/*
 * Callback for AudioMerger; onSuccess receives the merged file's path.
 */
package com.brareto.speech_engine.audio

interface MergeListener {
    fun onSuccess(path: String)
    fun onFailed(msg: String)
}
