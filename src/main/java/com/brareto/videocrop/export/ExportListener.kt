package com.brareto.videocrop.export

import java.io.File

/**
 * Abstract class, so a subclass must override all four callbacks.
 */
abstract class ExportListener {
    abstract fun onStart()

    abstract fun onError(code: Int)

    /**
     * Receives the output file (null from CropFfmpegUtils) and its duration when the export finishes.
     */
    abstract fun onFinish(outputVideo: File?, duration: Float)

    abstract fun onProgressUpdate(position: Float)
}
