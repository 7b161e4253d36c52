package com.ralberel.variousbook.common.bean

import androidx.annotation.Keep

/**
 * The login answer of `user/loginServer`; kept in AppSettings.userLoginInfo.
 */
@Keep
data class LoginInfoRESP(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val userLevel: Int? = 0
)
