/*
 * Generic response wrapper pairing an optional payload with code, message, status and version
 * fields.
 */
package com.ralberel.variousbook.common.bean

import androidx.annotation.Keep

@Keep
data class BaseBean<T>(
    var data: T?,
    var code: String = "",
    var message: String? = "",
    var status: String = "",
    var version: Int = 0
) {
}
