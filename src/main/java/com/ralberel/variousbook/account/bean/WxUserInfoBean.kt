/*
 * Every field is a nullable string that starts as null, so each one must be checked before use.
 */
package com.ralberel.variousbook.account.bean

import androidx.annotation.Keep

/** Answer of WeChat's sns/userinfo. */
@Keep
class WxUserInfoBean {
    var openid: String? = null
    var unionid: String? = null
    var nickname: String? = null
    var sex: String? = null
    var city: String? = null
    var headimgurl: String? = null
}
