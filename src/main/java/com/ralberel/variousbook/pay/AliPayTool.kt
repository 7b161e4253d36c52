/*
 * Starts an Alipay payment for one order and reports one PayResult through the callback. The work
 * runs in a coroutine on the main dispatcher. When pay_type is "10", the payment string goes to
 * the web provider and the result is needVerify with the order id. Otherwise the Alipay SDK's
 * PayTask runs on the IO dispatcher, and its status maps to success, cancel or failure, with memo
 * as the failure text.
 */
package com.ralberel.variousbook.pay

import com.alipay.sdk.app.PayTask
import com.ralberel.variousbook.common.provider.pay.PayResult
import com.ralberel.variousbook.common.webview.WebProvider
import com.ralberel.variousbook.pay.bean.OrderBeanRESP
import com.brareto.architecture.manager.ActivityStack
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderRegistry
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AliPayTool {

    fun pay(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit) {
        // The activity is read before the launch, so PayTask uses the activity that was on top
        // when pay was called, not the one on top when the coroutine runs.
        val activity = ActivityStack.peek()
        GlobalScope.launch(Dispatchers.Main) {
            if (orderBean.pay_type == "10") {

                // A non-empty prepay_result wins and agreement_data is the fallback, so
                // prepay_result "" with agreement_data "x" gives "x".
                val params = if (orderBean.prepay_result.isNullOrEmpty()) {
                    orderBean.agreement_data
                } else {
                    orderBean.prepay_result
                }

                // If both fields are null or empty, the call fails here and never touches the
                // provider registry.
                if (params.isNullOrEmpty()) {
                    callback.invoke(PayResult.onFail("支付参数为空"))
                } else {
                    // Look up the registered WebProvider, creating and initialising it on first use
                    val provide = synchronized(ProviderRegistry) {
                        // Holding the registry lock makes the check, create and store steps one
                        // unit, so concurrent first callers share a single cached instance.
                        var instance = ProviderRegistry.providerInstances[WebProvider::class.java] as? WebProvider
                        if (instance == null) {
                            val implClass = ProviderRegistry.providerClasses[WebProvider::class.java]
                            if (implClass != null) {
                                instance = try {
                                    val created = implClass.newInstance() as WebProvider
                                    // The instance is stored before init runs, so if init throws,
                                    // it stays cached even though this call yields null.
                                    ProviderRegistry.providerInstances[WebProvider::class.java] = created
                                    created.init(application.applicationContext)
                                    created
                                } catch (e: InstantiationException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        }
                        // This is null when no implementation class is registered or creation
                        // failed. The throw below then happens inside the coroutine, not in pay's
                        // caller.
                        instance
                    } ?: throw NullPointerException(
                        "not found provider impl : ${WebProvider::class.java.simpleName} , please check @Provider"
                    )
                    provide.callbackMessage(params, "")
                    // The result is needVerify, not success, and id must be non-null or the !!
                    // throws.
                    callback.invoke(PayResult.needVerify(orderBean.id!!))
                }
            } else {
                // payV2 blocks until the SDK returns, so it runs off the main thread, and the
                // resulting map comes back to the main dispatcher.
                val resultMap = withContext(Dispatchers.IO) {
                    val payTask = PayTask(activity)
                    val params = if (orderBean.prepay_result.isNullOrEmpty()) {
                        orderBean.agreement_data
                    } else {
                        orderBean.prepay_result
                    }
                    LogUtils.log(params)
                    payTask.payV2(params, true)
                }
                val memo = resultMap["memo"]
                val resultStatus = resultMap["resultStatus"]
                val result = resultMap["result"]
                // If the map has no resultStatus, the run branch reports failure with memo or the
                // default message.
                resultStatus?.let {
                    when (resultStatus) {
                        "9000" -> {
                            //支付成功
                            callback.invoke(PayResult.onSuccess(result))
                        }
                        "8000" -> {
                            //支付结果确认中
                            delay(1500)
                            // The 1500 ms delay suspends on the main dispatcher without blocking
                            // it, and then the same result is reported as success.
                            callback.invoke(PayResult.onSuccess(result))
                        }
                        "6001" -> {
                            //已取消支付
                            callback.invoke(PayResult.onCancel())
                        }
                        else -> {
                            // Any status other than 9000, 8000 or 6001 is reported as failure,
                            // using memo when present.
                            callback.invoke(PayResult.onFail(memo ?: "支付失败，请稍后重试"))
                        }
                    }
                } ?: run {
                    callback.invoke(PayResult.onFail(memo ?: "支付失败，请稍后重试"))
                }
            }
        }
    }
}
