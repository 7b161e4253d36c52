/*
 * Exposes one lazily built instance of the main API service and a launcher that runs a suspend
 * block against it through the shared network library, passing on the context, blocking flag and
 * callbacks as given.
 */
package com.ralberel.variousbook.main.api

import com.brareto.architecture.network.NetworkManager
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers

/**
 * SYNCHRONIZED makes concurrent first reads create the service only once.
 */
private val apiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkManager.create(MainApiService::class.java, Any::class.java)
}
val VariousBookMainApi: MainApiService get() = apiLazy.value

// Runs a call against the main API service with error and finally callbacks
fun launchRequest(
    coroutineContext: CoroutineContext = Dispatchers.Main,
    isBlocking: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend MainApiService.() -> Unit
): Job {
    return com.brareto.architecture.network.launchRequest(coroutineContext, NetworkManager.obtainConfig(Any::class.java), isBlocking, onError, onFinally) {
        call.invoke(VariousBookMainApi)
    }
}
