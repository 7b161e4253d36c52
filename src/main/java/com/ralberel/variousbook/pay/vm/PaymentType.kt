/*
 * Names the two payment methods a PaymentViewModel can dispatch to.
 */
package com.ralberel.variousbook.pay.vm

enum class PaymentType {
    AliPay,
    WeChatPay
}
