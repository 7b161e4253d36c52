/*
 * Names the two payment methods, Alipay and WeChat Pay.
 */
package com.ralberel.variousbook.account.vm

enum class PaymentType {
    AliPay,
    WeChatPay,
}
