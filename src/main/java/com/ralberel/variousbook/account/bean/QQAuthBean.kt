/*
 * Both values start as empty strings rather than null.
 */
package com.ralberel.variousbook.account.bean

import androidx.annotation.Keep

/** The QQ login result handed to IUiListener.onComplete. */
@Keep
class QQAuthBean {
    var openid: String = ""
    var access_token: String = ""
}
