package com.ralberel.variousbook.main.api

import com.brareto.architecture.network.a
import com.brareto.architecture.network.f_2
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.x0

/**
 * Built once on first access; SYNCHRONIZED stops concurrent first calls from creating two service
 * instances.
 */
private val apiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    f_2.a.b(MainApiService::class.java, Any::class.java)
}
/**
 * Every read returns the same shared service instance.
 */
val VariousBookMainApi: MainApiService get() = apiLazy.value

// Runs a call against the main API service with error and finally callbacks
fun launchRequest(
    coroutineContext: CoroutineContext = x0.c(),
    isBlocking: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend MainApiService.() -> Unit
): Job {
    // The call runs with that shared service as its receiver; onError and onFinally are passed
    // through unchanged.
    return a(coroutineContext, f_2.a.f(Any::class.java), isBlocking, onError, onFinally) {
        call.invoke(VariousBookMainApi)
    }
}
