/*
 * Holds app-wide values in the "variousBookSys" KV group: the stored login response, the server
 * init config, OAID and the protocol flag. The token and user profile live in the data center
 * reached through ProxyFactory. saveUserLoginInfo keeps the stored login and the data-center user
 * in step and then switches the KV provider's default group. The two check methods derive feature
 * decisions from appInitConfig.
 */
package com.ralberel.variousbook.common

import com.ralberel.variousbook.common.bean.AppInitConfig
import com.ralberel.variousbook.common.bean.LoginInfoRESP
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.bean.UserInfo
import com.brareto.data_center.engine.ProxyFactory
import com.brareto.provider.center.kv.KVDelegate
import com.brareto.provider.center.kv.KVGroupOwner
import com.brareto.provider.center.kv.KVProvider
import com.brareto.provider.center.kv.localSettings
import com.brareto.provider.center.kv.localString
import com.brareto.utils_standard.util.AppUtils

object AppSettings : KVGroupOwner {

    private const val GROUP_NAME = "variousBookSys"
    override val kvProvider: KVProvider
        get() = super.kvProvider

    override val groupName: String
        get() = GROUP_NAME


    var userLoginInfo: LoginInfoRESP? by KVDelegate(LoginInfoRESP::class.java)
        /**
         * The private setter leaves saveUserLoginInfo as the only writer, so the data-center user
         * and default group change together with it.
         */
        private set

    var appInitConfig: AppInitConfig? by KVDelegate(AppInitConfig::class.java)

    // Kept in the data center, where the brareto modules (pay, speech, AI) read the token.
    var userToken: String?
        get() = ProxyFactory.getInstance().create(UserDataInterface::class.java).token
        set(value) = ProxyFactory.getInstance().create(UserDataInterface::class.java).setToken(value)

    var OAID: String? by localString()

    var protocol: Boolean by localSettings(false)


    //是否已经登录
    fun isLoggedIn(): Boolean = !userToken.isNullOrEmpty()

    fun saveUserLoginInfo(loginInfo: LoginInfoRESP?) {
        userLoginInfo = loginInfo
        // The brareto modules (pay, speech, AI) read the user from the data center.
        ProxyFactory.getInstance().create(UserDataInterface::class.java).apply {
            // A null login clears both userInfo and accountId; userLevel is stored as its string
            // form.
            userInfo = loginInfo?.let { UserInfo().apply { id = it.id; name = it.name; image = it.image; userLevel = it.userLevel?.toString() } }
            accountId = loginInfo?.id
        }
        if (loginInfo == null) {
            // Logging out selects "sysGroup", and a login selects a group named after the user id,
            // with a null id mapped to an empty name.
            kvProvider.setDefaultGroup("sysGroup")
        } else {
            kvProvider.setDefaultGroup(loginInfo.id.orEmpty())
        }
    }

    //初始配置未下发 AISY 或 AISY 为 "2" 时返回 true
    fun isAisyCompatible(): Boolean {
        return if (appInitConfig?.AISY != null) {
            // ?: binds tighter than ==, so this reads (AISY ?: "") == "2"; for example, AISY "1"
            // gives false.
            appInitConfig?.AISY ?: "" == "2"
        } else {
            true
        }
    }

    //当前版本不高于配置的 prepaidVersion，或无法比较时返回 true
    fun isAppVersionAtLeastPrepaid(): Boolean {
        val appVersion = AppUtils.getAppVersionName()
        val appVersionList = appVersion.split(".")
        val prepaidVersionList = appInitConfig?.PrepaidVersion?.split(".")
        // A missing config or a different number of segments, for example "1.2" against "1.2.0",
        // returns true without comparing.
        if (prepaidVersionList == null || appVersionList.size != prepaidVersionList.size) return true
        try {
            for (i in appVersionList.indices) {
                // Equal segments are skipped, and the first segment that differs decides the
                // result. For example, 1.3.0 against 1.10.0 gives true because 3 < 10, and 2.0.0
                // against 1.9.9 gives false.
                if (appVersionList[i] == prepaidVersionList[i]) continue
                if (appVersionList[i].toInt() < prepaidVersionList[i].toInt()) return true
                if (appVersionList[i].toInt() > prepaidVersionList[i].toInt()) return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

}
