/*
 * Starts payments and product lookups, once with callbacks and once as suspend functions that
 * mirror them. Each payment first creates a remote order through createOrder, with channel 0 for
 * AliPay and 1 for WeChat. The order data then goes to AliPayTool or WeChatPayTool, which reports
 * a PayResult. Request errors and responses without data become failing PayResult values.
 * showPaymentDialog hands the whole flow to VipPaymentDialog instead.
 */
package com.ralberel.variousbook.pay

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.provider.pay.PayProvider
import com.ralberel.variousbook.common.provider.pay.PayResult
import com.ralberel.variousbook.common.provider.pay.ProductListBean
import com.ralberel.variousbook.pay.api.payApi
import com.ralberel.variousbook.pay.api.suspendPayApi
import com.ralberel.variousbook.pay.ui.VipPaymentDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PayProviderImpl : PayProvider {
	override fun init(context: Context) {
		super.init(context)
	}

	/**
	 * Without order data, the response message is used only if it is non-empty, else a fixed
	 * fallback text. A request error reaches onError and fails with its message, or with an empty
	 * string.
	 */
	override fun aliPay(
		productId: String,
		price: Float,
		userId: String,
		code: String?,
		callback: (PayResult) -> Unit,
	) {
		payApi(onError = {
			callback(PayResult.onFail(message ?: ""))
		}) {
			val remoteOrderResponse = createOrder(productId, 0, code)
			remoteOrderResponse.data?.let {
				AliPayTool().pay(it, callback)
			} ?: callback(PayResult.onFail(remoteOrderResponse.message?.takeIf { it.isNotEmpty() } ?: "创建订单失败"))
		}
	}

	/**
	 * Same flow as aliPay, but with channel 1 and WeChatPayTool.
	 */
	override fun wechatPay(
		productId: String,
		price: Float,
		userId: String,
		code: String?,
		callback: (PayResult) -> Unit,
	) {
		payApi(onError = {
			callback(PayResult.onFail(message ?: ""))
		}) {
			val remoteOrderResponse = createOrder(productId, 1, code)
			remoteOrderResponse.data?.let {
				WeChatPayTool().pay(it, callback)
			} ?: callback(PayResult.onFail(remoteOrderResponse.message?.takeIf { it.isNotEmpty() } ?: "创建订单失败"))
		}
	}

	override suspend fun aliPaySuspend(
		productId: String,
		price: Float,
		userId: String,
		code: String?
	): PayResult {
		// suspendPayApi yields a Result, so a thrown request error is checked and returned first,
		// before the data is read.
		val orderResult = suspendPayApi {
			createOrder(productId, 0, code)
		}
		val exception = orderResult.exceptionOrNull()
		if (exception != null) {
			return PayResult.onFail(exception.message ?: "支付失败，请稍后重试")
		}

		val remoteOrderResponse = orderResult.getOrNull()
		val orderData = remoteOrderResponse?.data
		if (orderData != null) {
			// Turns the AliPayTool callback into a suspend return. The callback must fire exactly
			// once: a second resume throws IllegalStateException, and no call leaves the coroutine
			// suspended.
			return suspendCoroutine { continuation ->
				AliPayTool().pay(orderData) { payResult ->
					continuation.resume(payResult)
				}
			}
		}

		val remoteErrorMessage = remoteOrderResponse?.message?.takeIf { it.isNotEmpty() }
		return PayResult.onFail(remoteErrorMessage ?: "创建订单失败")
	}

	override suspend fun wechatPaySuspend(
		productId: String,
		price: Float,
		userId: String,
		code: String?
	): PayResult {
		val orderResult = suspendPayApi {
			createOrder(productId, 1, code)
		}
		val exception = orderResult.exceptionOrNull()
		if (exception != null) {
			return PayResult.onFail(exception.message ?: "支付失败，请稍后重试")
		}

		val remoteOrderResponse = orderResult.getOrNull()
		val orderData = remoteOrderResponse?.data
		if (orderData != null) {
			// Same single-callback requirement as in aliPaySuspend.
			return suspendCoroutine { continuation ->
				WeChatPayTool().pay(orderData) { payResult ->
					continuation.resume(payResult)
				}
			}
		}

		val remoteErrorMessage = remoteOrderResponse?.message?.takeIf { it.isNotEmpty() }
		return PayResult.onFail(remoteErrorMessage ?: "创建订单失败")
	}

	override fun showPaymentDialog(
		aty: FragmentActivity,
		productId: String,
		price: Float,
		userId: String,
		code: String?,
		payType: String?,
		callback: (PayResult) -> Unit,
	) {
		// Inputs reach the dialog as fragment arguments under these string keys, while the
		// callback goes through the constructor.
		val vipPaymentDialog = VipPaymentDialog(callback)
		vipPaymentDialog.arguments = Bundle().apply {
			putString("productId", productId)
			putFloat("price", price)
			putString("code", code)
			putString("payType", payType)
		}
		aty.supportFragmentManager.run {
			// The tag is the class simple name, the same one given to add below, so lookup and
			// insert use one key.
			val fg = findFragmentByTag(vipPaymentDialog::class.java.simpleName)
			// Only add the dialog when it is not already showing
			if (fg !is VipPaymentDialog) {
				beginTransaction().setCustomAnimations(
					R.anim.common_anim_translate_bottom_in,
					R.anim.common_anim_translate_bottom_out
				).add(vipPaymentDialog, vipPaymentDialog::class.java.simpleName).commit()
			}
		}
	}

	override fun getProductListByType(callback: (data: List<ProductListBean>?) -> Unit) {
		// A request error and a missing data field both reach the callback as null, so the caller
		// cannot tell them apart.
		payApi(onError = {
			callback(null)
		}) {
			val result = fetchOrderItems()
			callback(result.data)
		}
	}

	override suspend fun getProductListByTypeSuspend(): List<ProductListBean>? {
		// getOrNull turns any failure into null, matching the callback variant.
		return suspendPayApi { fetchOrderItems().data }.getOrNull()
	}
}
