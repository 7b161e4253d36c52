package com.ralberel.variousbook.pay.api

import com.brareto.architecture.network.NetworkManager
import com.brareto.architecture.network.apiCall
import com.brareto.architecture.network.launchUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Built once on first use; SYNCHRONIZED makes threads that arrive together share a single service
 * instance.
 */
private val mPayApi: PayApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkManager.create(PayApiService::class.java, Any::class.java)
}

/**
 * 供内联的调用方法访问的 [PayApiService] 实例
 */
val payApiService: PayApiService
    get() = mPayApi

/**
 * 在协程中调用 [PayApiService]，结果包装为 Result
 *
 *```
 * suspend fun A(){
 *  suspendPayApi {
 *      fetchOrderItems()
 *  }
 * }
 *
 * suspend fun B() {
 *      A().onSuccess {
 *          /// 当前结果
 *      }.onFailure {
 *          ///异常
 *      }
 * }
 *```
 *
 * @param showErrorToast 发生异常时是否弹出Toast
 * @param call 协程方法体
 * @return Result<PayApiService的响应>
 */
suspend inline fun <T> suspendPayApi(
    showErrorToast: Boolean = true,
    crossinline call: suspend PayApiService.() -> T
): Result<T> {
    // Uses payApiService, not the private mPayApi, because a public inline function cannot refer
    // to private declarations from its body.
    return apiCall(NetworkManager.obtainConfig(Any::class.java), showErrorToast) {
        payApiService.call()
    }
}

/**
 * 一个Api快捷调用方法
 *
 * @param context 执行于哪个协程上下文 , 默认为Main（回调会更新LiveData）
 * @param showErrorToast 发生异常时是否弹出Toast
 * @param onError [call]中的回调出现异常回调
 * @param onFinally [call]结束回调，无论是否发生异常
 * @param call 协程方法体
 * @return 启动的协程 [Job]
 */
inline fun payApi(
    context: CoroutineContext = Dispatchers.Main,
    showErrorToast: Boolean = true,
    noinline onError: Throwable.() -> Unit = {},
    noinline onFinally: () -> Unit = {},
    crossinline call: suspend PayApiService.() -> Unit
): Job {
    // onError and onFinally are noinline because they are passed on to launchUi as values. The
    // handler is the same one suspendPayApi uses.
    return launchUi(context, NetworkManager.obtainConfig(Any::class.java), showErrorToast, onError, onFinally) {
        payApiService.call()
    }
}
