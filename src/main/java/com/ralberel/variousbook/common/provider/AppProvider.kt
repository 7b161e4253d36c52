/*
 * Declares app-level operations: app id, version name and code, and SDK setup after the privacy
 * protocol is agreed.
 */
package com.ralberel.variousbook.common.provider

import com.brareto.architecture.provider.BaseProvider

/**
 * app相关操作交给AppProvider
 **/
interface AppProvider : BaseProvider {

    // 获取appId
    fun getAppId(): String

    // 获取app版本
    fun getAppVersion(): String

    fun getVersionCode(): Int

    // 同意隐私协议后初始化各 SDK
    fun onProtocolAgreed()
}
