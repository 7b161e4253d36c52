/*
 * Turns a callback-style list subscriber into a coroutine result. A result list resumes the given
 * continuation normally. An error first goes to the base class and then resumes the continuation
 * with that exception.
 */
package com.ralberel.variousbook.main.vm

import com.ralberel.variousbook.main.bean.MaterialSquareListBean
import com.brareto.network.template.result.MainListSubscriber
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MaterialSquareListSubscriber(private val continuation: CancellableContinuation<List<MaterialSquareListBean>>) :
    MainListSubscriber<MaterialSquareListBean>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        continuation.resumeWithException(e)
    }

    override fun onResult(result: List<MaterialSquareListBean>) {
        continuation.resume(result)
    }
}
