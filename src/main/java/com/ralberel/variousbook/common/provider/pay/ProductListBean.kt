package com.ralberel.variousbook.common.provider.pay

import androidx.annotation.Keep

/**
 * One VIP product of the pay server's product list.
 */
@Keep
data class ProductListBean(
    val id: String? = null,
    val title: String? = null,
    val price: Double? = null,
    val price_txt: String? = null,
    val activity_txt: String? = null
)
