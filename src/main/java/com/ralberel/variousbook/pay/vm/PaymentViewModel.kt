/*
 * Holds the payment screen's state (method, order id, amount, remark) as LiveData and sends a
 * payment through PayProvider for the selected method. startPay needs orderInfo and amount to be
 * set first. If either is missing, it shows a toast and closes. Any provider result other than
 * PayResult.Verify schedules a close before the caller's callback gets the result. verifyResult is
 * separate: it polls the order status on the IO dispatcher and reports the outcome on the main
 * thread.
 */
package com.ralberel.variousbook.pay.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralberel.variousbook.common.provider.pay.PayProvider
import com.ralberel.variousbook.common.provider.pay.PayResult
import com.ralberel.variousbook.common.tools.ToastHelper
import com.ralberel.variousbook.common.ui.BaseViewModel
import com.ralberel.variousbook.pay.api.suspendPayApi
import com.brareto.architecture.base.UiEvents
import com.brareto.architecture.provider.ProviderDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentViewModel : BaseViewModel() {
    // 支付类型
    val paymentType = MutableLiveData(PaymentType.WeChatPay)
    val orderInfo = MutableLiveData<String>()

    // 支付金额
    val amount = MutableLiveData<Float>()

    // 支付描述
    val remark = MutableLiveData<String>()

    val statusCode = MutableLiveData<Int>()

    // 关闭事件
    val closeEvent = MutableSharedFlow<Boolean>()

    private val payProvider by ProviderDelegate(PayProvider::class.java)

    /**
     * Clears the loading state and emits true on closeEvent inside a coroutine, because emit
     * suspends. With no subscriber collecting, the emitted value is dropped.
     */
    private fun handlerCloseEvent() {
        viewModelScope.launch {
            eventData.value = UiEvents.loading(false)
            closeEvent.emit(true)
        }
    }


    fun startPay(payCallback: ((PayResult) -> Unit)?) {
        val orderId = orderInfo.value
        val amount = this.amount.value
        val describe = remark.value
        // remark may still be null here; it is passed on unchecked as the description.
        if (orderId != null && amount != null) {
            when (paymentType.value) {
                PaymentType.AliPay -> {
                    payProvider.aliPay(orderId, amount, "", describe) {
                        // A Verify result keeps the screen open while every other result closes
                        // it. The callback receives all results either way.
                        if (it !is PayResult.Verify) {
                            handlerCloseEvent()
                        }
                        payCallback?.invoke(it)
                    }
                }
                PaymentType.WeChatPay -> {
                    payProvider.wechatPay(orderId, amount, "", describe) {
                        if (it !is PayResult.Verify) {
                            handlerCloseEvent()
                        }
                        payCallback?.invoke(it)
                    }
                }
                else -> {

                }
            }
        } else {
            ToastHelper.showToast("获取支付信息失败")
            handlerCloseEvent()
        }
    }

    /**
     * Polls queryPayStatus once a second until the data code is 200 (true) or 400 (false), or
     * until six queries have run. Any other code retries. For example, six replies with code 300
     * give false after about five seconds of waiting.
     */
    fun verifyResult(id: String, call: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            var times = 0
            var done = false
            var payResult = false
            do {
                times++
                // A failed request or missing data ends polling with a failed result
                suspendPayApi {
                    queryPayStatus(id)
                }.getOrNull()?.data?.let {
                    if (it.code == 200) {
                        payResult = true
                        done = true
                    } else if (it.code == 400) {
                        payResult = false
                        done = true
                    }
                } ?: let {
                    payResult = false
                    done = true
                }
                // Ends after the sixth query; payResult is still false unless a 200 arrived.
                if (times > 5) {
                    done = true
                }
                if (!done) {
                    delay(1000)
                }
            } while (!done)
            // Switches to Main so the callback can touch UI state.
            withContext(Dispatchers.Main) {
                call(payResult)
            }
        }
    }
}
