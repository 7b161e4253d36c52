package com.brareto.videocrop.export

/**
 * Every method has an empty body, so calling any of them has no effect.
 */
open class ExportStub {

    open fun showMessage(string: String) {}

    open fun showError(string: String) {}

    open fun cancel() {}

    open fun setOutputPath(string: String) {}

}
