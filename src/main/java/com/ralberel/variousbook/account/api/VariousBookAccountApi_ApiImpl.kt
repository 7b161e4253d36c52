/*
 * Follows the same pattern as the ThirdPartyApi launcher, but for UserApi: one lazily created
 * client, plus a launcher that hands that client to a suspend block through launchRequest.
 */
package com.ralberel.variousbook.account.api

import com.brareto.architecture.network.NetworkManager
import com.brareto.architecture.network.launchRequest
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Any::class.java stands where the ThirdPartyApi setup passes NetworkConfigProvider, both here and
 * in obtainConfig below.
 */
private val variousBookAccountApiLazy = lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) {
  NetworkManager.create(UserApi::class.java, Any::class.java)
}

val variousBookAccountApiInstance: UserApi
  get() = variousBookAccountApiLazy.value

fun launchVariousBookAccountApi(
  context: CoroutineContext = Dispatchers.Main,
  enableLoading: Boolean = true,
  onError: Throwable.() -> Unit = {},
  onFinally: () -> Unit = {},
  call: suspend UserApi.() -> Unit
) = launchRequest(context, NetworkManager.obtainConfig(Any::class.java), enableLoading, onError, onFinally) {
  call(variousBookAccountApiInstance)
}
