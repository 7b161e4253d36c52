/*
 * No-op export callbacks; subclasses override only the events they need.
 */
package com.brareto.videocrop.export

open class ExportStub {

    open fun onFailure(message: String) {}

    open fun onElapsed(elapsedSeconds: String) {}

    open fun onStart() {}

    open fun onSuccess(message: String) {}

}
