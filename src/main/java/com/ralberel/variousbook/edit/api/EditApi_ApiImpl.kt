/*
 * Builds TextSceneApi once through NetworkManager and exposes it. editApi launches a request that,
 * by default, runs on Dispatchers.Main with loading shown. It then calls the given block with the
 * API as receiver.
 */
package com.ralberel.variousbook.edit.api

import com.brareto.architecture.network.NetworkManager
import com.brareto.architecture.network.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * SYNCHRONIZED makes concurrent first calls share one instance.
 */
private val mEditApi: TextSceneApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkManager.create(TextSceneApi::class.java, Any::class.java)
}

fun editApi(
    context: CoroutineContext = Dispatchers.Main,
    showLoading: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend TextSceneApi.() -> Unit
) = launchRequest(context, NetworkManager.obtainConfig(Any::class.java), showLoading, onError, onFinally) {
    getEditApi().call()
}

fun getEditApi(): TextSceneApi {
    return mEditApi
}
