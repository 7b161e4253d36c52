/*
 * Sends analytics to the Umeng SDK. preInit enables console logging and calls UMConfigure.preInit.
 * init calls UMConfigure.init, fetches an OAID when none is stored and sets automatic page
 * collection. The upload methods pass events straight to MobclickAgent. Being an object, it is a
 * single instance, so StatsProviderImpl's duplicate check keeps it registered once.
 */
package com.ralberel.variousbook.stats

import android.app.Application
import android.content.Context
import com.ralberel.variousbook.common.AppSettings
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.provider.stats.IStatsPlugin
import com.brareto.architecture.base.AppHolder
import com.brareto.architecture.provider.ProviderDelegate
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengStatsPlugin : IStatsPlugin {

    /**
     * Supplies the app version that both setup calls pass as their channel argument.
     */
    private val appProvider: AppProvider by ProviderDelegate(AppProvider::class.java)

    private fun saveOaid(oaid: String) {
        AppSettings.OAID = oaid
    }

    override fun init(application: Application) {
        UMConfigure.init(
            application, // context
            "YOUR_UMENG_APP_KEY",  // appKey
             appProvider.getAppVersion(),  // channel
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        // The OAID is requested only while AppSettings holds none. The asynchronous callback
        // stores the returned value through saveOaid.
        if (AppSettings.OAID.isNullOrEmpty()) {
            UMConfigure.getOaid(AppHolder.getApplication()) {
                saveOaid(it)
            }
        }
        UMConfigure.setProcessEvent(false)
        // Page views are collected automatically, so pages need no manual tracking calls here.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun onKillProcess(context: Context) {
        // Hands process shutdown to MobclickAgent so it can finish its session handling.
        MobclickAgent.onKillProcess(context)
    }

    override fun preInit(application: Application) {
        UMConfigure.setLogEnabled(true)  // 设置是否在控制台打印日志
        UMConfigure.preInit(
            application, // context
            "YOUR_UMENG_APP_KEY",  // appKey
            appProvider.getAppVersion(),  // channel
        )
    }

    override fun uploadMapMessage(application: Application, eventId: String, map: Map<String, Any>) {
        // The map is passed unchanged as the event's attributes.
        MobclickAgent.onEventObject(application, eventId,map);
    }

    override fun uploadMessage(application: Application, eventId: String) {
        MobclickAgent.onEvent(application, eventId)
    }
}
