/*
 * Navigation contract for settings, login and vip pages; each method takes an optional Bundle of
 * extras that defaults to null.
 */
package com.ralberel.variousbook.common.provider.account

import android.content.Context
import android.os.Bundle
import com.brareto.architecture.provider.BaseProvider

/**
 * 账号相关
 **/
interface AccountProvider : BaseProvider {

    /**
     * Overrides init only to delegate to BaseProvider's implementation.
     */
    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * 设置页
     * */
    fun toSettingPage(ext: Bundle? = null)

    /**
     * 登录页
     * */
    fun toLoginPage(ext: Bundle? = null)

    /**
     * 会员页
     * */
    fun toVipPage(ext: Bundle? = null)
}
