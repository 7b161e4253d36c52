/*
 * Generic paged response wrapper: a nullable list of items plus code, status and page position
 * fields.
 */
package com.ralberel.variousbook.common.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class BasePageBean<T>(
    var data: ArrayList<T>? = null,
    val code: String = "",
    var message: String? = "",
    val status: String = "",
    val version: Int = 0,
    val page_index: Int = 0,
    val page_size: Int = 0,
    val size: String = "",
    val total_page: Int = 0
) {
}
