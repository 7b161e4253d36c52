package com.brareto.videocrop.export

/**
 * Every method has an empty body, so calling any of them has no effect.
 */
class ExportStub {

    fun showMessage(string: String) {}

    fun showError(string: String) {}

    fun cancel() {}

    fun setOutputPath(string: String) {}

}
