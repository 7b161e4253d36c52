/*
 * One request body serves every login path. Every field is a nullable string that starts as null,
 * so each path fills only what it needs and leaves the rest unset.
 */
package com.ralberel.variousbook.account.bean

import androidx.annotation.Keep

/**
 * What a login hands to `user/loginServer`: a third-party profile (login_type 3 QQ, 4 WeChat) or
 * an email and password (login_type 5).
 */
@Keep
class ReqThirdLoginBody {
    var login_type: String? = null
    var source_id: String? = null
    var union_id: String? = null
    var name: String? = null
    var image: String? = null
    var gender: String? = null
    var city: String? = null
    var email: String? = null
    var password: String? = null
    var device_id: String? = null
    var device_info: String? = null
    var registrationID: String? = null
}
