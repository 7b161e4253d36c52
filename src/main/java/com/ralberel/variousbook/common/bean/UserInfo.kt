package com.ralberel.variousbook.common.bean

import androidx.annotation.Keep

/**
 * The profile of `user/info`; kept in UserDataStore.userInfo.
 */
@Keep
data class UserInfo(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null
)
