/*
 * Resolves Retrofit services by config and runs network work in coroutines. launchRequest and
 * launchUi go through one private launch. It starts a coroutine in a fresh scope over the given
 * context and can wrap the call in the top activity's loading dialog. Failures go first to the
 * config's NetworkHandler on the main thread, then to onError. apiCall does the same for a single
 * suspending call but returns the failure as a Result.
 */
package com.brareto.architecture.network

import com.brareto.architecture.manager.ActivityStack
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Retrofit services by config: a NetConfigProvider class gives its own config, any other class
 * (Any::class.java) the default one set by setRetrofit.
 */
object NetworkManager {

    private var defaultConfig: NetworkConfig? = null
    /**
     * Holds one config per provider class, created on first lookup and guarded by its own lock.
     */
    private val providerConfigs = HashMap<Class<*>, NetworkConfig>()

    fun setRetrofit(config: NetworkConfig) {
        defaultConfig = config
    }

    fun obtainConfig(providerClass: Class<*>): NetworkConfig =
        if (NetConfigProvider::class.java.isAssignableFrom(providerClass)) {
            synchronized(providerConfigs) {
                // getOrPut under the lock means each provider class is instantiated and asked for
                // its config only once; the class needs a public no-argument constructor.
                providerConfigs.getOrPut(providerClass) { (providerClass.newInstance() as NetConfigProvider).getConfig() }
            }
        } else {
            defaultConfig ?: throw IllegalStateException("NetworkManager.setRetrofit has not been called")
        }

    fun <T> create(api: Class<T>, providerClass: Class<*>): T = obtainConfig(providerClass).retrofit.create(api)
}

/**
 * Runs call in context; with showLoading the top activity shows its loading dialog meanwhile.
 * An error goes to the config's NetworkHandler (which shows its toast) and then to onError.
 */
fun launchRequest(
    context: CoroutineContext,
    config: NetworkConfig,
    showLoading: Boolean,
    onError: Throwable.() -> Unit,
    onFinally: () -> Unit,
    call: suspend () -> Unit
): Job = launch(context, config, showLoading, true, onError, onFinally, call)

/** As launchRequest without the loading dialog; showErrorToast chooses whether the handler shows its toast. */
fun launchUi(
    context: CoroutineContext,
    config: NetworkConfig,
    showErrorToast: Boolean,
    onError: Throwable.() -> Unit,
    onFinally: () -> Unit,
    call: suspend () -> Unit
): Job = launch(context, config, false, showErrorToast, onError, onFinally, call)

/** Runs call and wraps its result; a failure is first handed to the config's NetworkHandler. */
suspend fun <T> apiCall(config: NetworkConfig, showErrorToast: Boolean, call: suspend () -> T): Result<T> =
    try {
        Result.success(call())
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of becoming a failed Result.
        throw e
    } catch (e: Throwable) {
        // The handler runs on the main thread; its Boolean answer is not used, and showErrorToast
        // is passed as its isOuter flag.
        withContext(Dispatchers.Main) { config.networkHandler?.onError(e, showErrorToast) }
        Result.failure(e)
    }

private fun launch(
    context: CoroutineContext,
    config: NetworkConfig,
    showLoading: Boolean,
    showErrorToast: Boolean,
    onError: Throwable.() -> Unit,
    onFinally: () -> Unit,
    call: suspend () -> Unit
): Job = CoroutineScope(context).launch {
    // The activity is taken once, so the dialog is hidden on that same activity even if another
    // comes to the top meanwhile.
    val activity = if (showLoading) ActivityStack.peek() else null
    activity?.let { withContext(Dispatchers.Main) { it.setLoadingDialog(true) } }
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { config.networkHandler?.onError(e, showErrorToast) }
        // onError runs on the coroutine's own dispatcher, after the handler.
        e.onError()
    } finally {
        // A cancelled coroutine would throw on entering, and again on leaving, withContext(Main).
        withContext(NonCancellable) {
            activity?.let { withContext(Dispatchers.Main) { it.setLoadingDialog(false) } }
            onFinally()
        }
    }
}
