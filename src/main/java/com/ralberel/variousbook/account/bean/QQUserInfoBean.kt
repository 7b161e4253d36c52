/*
 * A bean whose ret is never assigned keeps -1 and counts as a failure under the below-0 rule.
 */
package com.ralberel.variousbook.account.bean

import androidx.annotation.Keep

/** Answer of QQ's get_user_info; ret below 0 is a failure. */
@Keep
class QQUserInfoBean {
    var ret: Int = -1
    var nickname: String? = null
    var gender: String? = null
    var figureurl_qq_1: String? = null
}
