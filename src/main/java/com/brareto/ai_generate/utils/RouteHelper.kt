/*
 * Opens the VIP upgrade page through ARouter, passing the current account id, the app channel and
 * the calling module. The channel is read by reflection from a static getChannel on the
 * application class. "noChannel" is used when that class or method cannot be found or invoked.
 */
package com.brareto.ai_generate.utils

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.ProxyFactory

object RouteHelper {

    /// 渠道号
    private fun getChannel(): String {
        return try {
            val cls = Class.forName("com.syriRa.VCore.base.BaseApplication")
            val method = cls.getMethod("getChannel")
            // invoke(null) succeeds only for a static method. A non-static method or a null or
            // non-String result throws inside the try, so the fallback string is returned.
            val retStr = method.invoke(null)
            retStr as String
        } catch (e: Exception) {
            "noChannel"
        }
    }


    /**
     * 升级 vip
     * @param vipPage 是否升级页面
     */
    fun toVip(context: Activity, vipPage: Boolean, moduleName: String = "AI生成") {
        val accountId = ProxyFactory.getInstance().create(UserDataInterface::class.java).accountId
        // vipPageType is 1 when vipPage is true and 2 otherwise. Request code 1001 returns the
        // page's result to the calling activity.
        ARouter.getInstance().build("/vip/vip202206")
            .withString("userId", accountId)
            .withString("channel", getChannel())
            .withString("moduleName", moduleName)
            .withString("functionName", "")
            .withString("makeType", "")
            .withInt("needVipLevel", 11)
            .withInt("vipPageType", if (vipPage) 1 else 2)
            .navigation(context, 1001)
    }
}
