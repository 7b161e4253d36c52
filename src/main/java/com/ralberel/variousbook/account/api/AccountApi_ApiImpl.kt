/*
 * Exposes one lazily created ThirdPartyApi client and a launcher that runs a suspend block against
 * it through launchRequest, using the config that NetworkConfigProvider supplies.
 */
package com.ralberel.variousbook.account.api

import com.brareto.architecture.network.NetworkManager
import com.brareto.architecture.network.launchRequest
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The client is built once, on first access, even when several threads reach it at the same time.
 */
private val accountApiLazy = lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) {
  NetworkManager.create(ThirdPartyApi::class.java, NetworkConfigProvider::class.java)
}

val accountApiInstance: ThirdPartyApi
  get() = accountApiLazy.value

/**
 * By default this runs on the Main dispatcher with enableLoading on and with no-op error and
 * finally handlers.
 */
fun launchAccountApi(
  context: CoroutineContext = Dispatchers.Main,
  enableLoading: Boolean = true,
  onError: Throwable.() -> Unit = {},
  onFinally: () -> Unit = {},
  call: suspend ThirdPartyApi.() -> Unit
) = launchRequest(context, NetworkManager.obtainConfig(NetworkConfigProvider::class.java), enableLoading, onError, onFinally) {
  call(accountApiInstance)
}
