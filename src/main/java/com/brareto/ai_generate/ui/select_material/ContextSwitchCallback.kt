/*
 * Wraps a success lambda and an error lambda. Each call posts its lambda to the main-thread
 * scheduler instead of running it on the caller's thread.
 */
package com.brareto.ai_generate.ui.select_material

import io.reactivex.android.schedulers.AndroidSchedulers

// Delivers the callbacks on the main thread.
class ContextSwitchCallback(
    private val success: () -> Unit, private val error: (msg: String) -> Unit
) {

    fun onSuccess() {
        AndroidSchedulers.mainThread().scheduleDirect {
            success.invoke()
        }
    }

    fun onError(message: String) {
        AndroidSchedulers.mainThread().scheduleDirect {
            error.invoke(message)
        }
    }
}
