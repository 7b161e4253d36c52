/*
 * Sends a WeChat pay request built from the order's fields and waits for one response on the entry
 * provider's pay event. It turns errCode into a PayResult. The WeChat API object is created
 * lazily, and registered with the app id, once per tool instance.
 */
package com.ralberel.variousbook.pay

import androidx.lifecycle.Observer
import com.ralberel.variousbook.common.provider.pay.PayResult
import com.ralberel.variousbook.common.provider.wechat_entry.WeChatEntryProvider
import com.ralberel.variousbook.pay.bean.OrderBeanRESP
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderDelegate
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

internal class WeChatPayTool {

    private val entryProvider by ProviderDelegate<WeChatEntryProvider>(WeChatEntryProvider::class.java)

    private val wxApi by lazy {
        WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID").apply {
            registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    fun pay(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit) {
        // This returns before building the request, so no observer is attached.
        if (!wxApi.isWXAppInstalled) {
            callback.invoke(PayResult.onFail("未安装微信APP"))
            return
        }
        val wxReq = PayReq()
        wxReq.appId = orderBean.appid
        wxReq.partnerId = orderBean.mch_id
        wxReq.prepayId = orderBean.prepay_id
        // The package value is a fixed string, not taken from the order.
        wxReq.packageValue = "Sign=WXPay"
        wxReq.nonceStr = orderBean.nonce_str
        wxReq.timeStamp = orderBean.timestamp
        wxReq.sign = orderBean.sign
        wxApi.sendReq(wxReq)
        // observeForever needs no lifecycle owner, so the observer stays attached until the
        // removal in onChanged.
        entryProvider.getPayEvent<BaseResp?>().observeForever(object : Observer<BaseResp?> {
            override fun onChanged(baseResp: BaseResp?) {
                // Removing the observer first means each pay call handles exactly one event.
                entryProvider.getPayEvent<BaseResp?>().removeObserver(this)
                val retCode = baseResp?.errCode
                if (retCode == null) {
                    callback.invoke(PayResult.onFail("未知错误"))
                    return
                }
                // Code 0 passes the whole response as success, -2 means cancel, and every other
                // code fails with errStr or the default text.
                when (retCode) {
                    0 -> callback.invoke(PayResult.onSuccess(baseResp))
                    -2 -> callback.invoke(PayResult.onCancel())
                    else -> callback.invoke(PayResult.onFail(baseResp?.errStr ?: "未知错误"))
                }
            }
        })
    }
}
