/*
 * Payment contract covering Alipay, WeChat Pay, a payment dialog and the product list. Each
 * payment and the product list come in a callback form and a suspend form that returns the same
 * result directly; the dialog is callback only.
 */
package com.ralberel.variousbook.common.provider.pay

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brareto.architecture.provider.BaseProvider

interface PayProvider : BaseProvider {

    override fun init(context: Context) {
        super.init(context)
    }


    /**
     * The outcome arrives as a PayResult: Success, Fail with a message, Cancel, or Verify carrying
     * an order id.
     */
    fun aliPay(orderId: String, amount: Float, subject: String, body: String?, callback: (PayResult) -> Unit)

    suspend fun aliPaySuspend(orderId: String, amount: Float, subject: String, body: String?): PayResult

    fun wechatPay(orderId: String, amount: Float, subject: String, body: String?, callback: (PayResult) -> Unit)

    suspend fun wechatPaySuspend(orderId: String, amount: Float, subject: String, body: String?): PayResult

    /**
     * extra 额外信息
     * */
    fun showPaymentDialog(activity: FragmentActivity, orderId: String, amount: Float, subject: String, body: String?, extra: String?, callback: (PayResult) -> Unit)

    /**
     * The callback may receive null instead of a list.
     */
    fun getProductListByType(callback: (List<ProductListBean>?) -> Unit)

    suspend fun getProductListByTypeSuspend(): List<ProductListBean>?

}
