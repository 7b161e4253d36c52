/*
 * Payment status reply; code has no default, so callers must pass it.
 */
package com.ralberel.variousbook.pay.bean

data class VerifyResultBean(
    val order_id: String? = "",
    val code: Int?,
    val message: String? = "",
)
