/*
 * Contract for third-party account handling: callers pass a ReqThirdLoginBody either to log in or
 * to bind an account, and report the login status as a plain Int.
 */
package com.ralberel.variousbook.account

import com.ralberel.variousbook.account.bean.ReqThirdLoginBody

/**
 * 账号登录处理接口,
 * 定义一下业务方的登录各种>>第三方<<处理逻辑
 */
interface AccountLoginHandler {

    /**
     * 第三方登录
     * @param bean 第三方登录数据
     */
    fun thirdPartyLogin(bean: ReqThirdLoginBody)

    /**
     * 第三方绑定
     * @param bean 第三方登录数据
     */
    fun bindThirdLogin(bean: ReqThirdLoginBody)

    /**
     * 通知登录状态
     *
     * @param status 登录状态
     */
    fun notifyLoginStatus(status: Int)

    /**
     * The empty companion lets extension members be declared on AccountLoginHandler.Companion.
     */
    companion object
}
