package com.ralberel.variousbook.pay.bean

import androidx.annotation.Keep

/**
 * An order made by `pay/createOrder/`: pay_type "10" is paid in a web page, others through the
 * Alipay SDK (prepay_result or agreement_data) or WeChat (appid ... sign).
 */
@Keep
data class OrderBeanRESP(
    var id: String? = null,
    var pay_type: String? = null,
    var prepay_result: String? = null,
    var agreement_data: String? = null,
    var appid: String? = null,
    var mch_id: String? = null,
    var prepay_id: String? = null,
    var nonce_str: String? = null,
    var timestamp: String? = null,
    var sign: String? = null
)
