/*
 * The token and openid start as empty strings, and errcode stays null unless something assigns it.
 */
package com.ralberel.variousbook.account.bean

import androidx.annotation.Keep

/** Answer of WeChat's oauth2/access_token; errcode is set when it fails. */
@Keep
class WxAcessTokenBean {
    var access_token: String = ""
    var openid: String = ""
    var errcode: String? = null
}
