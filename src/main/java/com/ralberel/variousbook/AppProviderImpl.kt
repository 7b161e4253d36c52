/*
 * Supplies app-wide values and performs deferred SDK startup for the AppProvider contract.
 * getAppVersion resolves a channel string from HumeSDK first, then from a cached manifest
 * meta-data entry, and caches only the manifest result. init does nothing, so networking, routing,
 * logging, streaming and editor SDK setup all happens only when onProtocolAgreed is called.
 */
package com.ralberel.variousbook

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.tools.CacheDirs
import com.meicam.sdk.NvsStreamingContext
import com.brareto.architecture.base.AppHolder
import com.brareto.network.Http
import com.brareto.utils_standard.util.AppContextHolder
import com.brareto.utils_standard.util.AppInitializer
import com.brareto.utils_standard.util.LogUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hume.readapk.HumeSDK
import com.lansosdk.videoeditor.LanSoEditor
import com.yanzhenjie.nohttp.NoHttp

class AppProviderImpl : AppProvider {

    /**
     * Returns a channel string rather than a version number: the first non-empty value of the
     * HumeSDK channel, the cached value, or the manifest meta-data entry. The HumeSDK lookup runs
     * on every call and is never cached.
     */
    override fun getAppVersion(): String {
        val humeChannel = HumeSDK.getChannel(AppHolder.getApplication())
        if (!TextUtils.isEmpty(humeChannel)) {
            return humeChannel
        }
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel
        }
        try {
            val applicationInfo = AppHolder.getApplication().packageManager
                .getApplicationInfo(
                    AppHolder.getApplication().packageName, PackageManager.GET_META_DATA
                )
            val metaData = applicationInfo.metaData
            var channel: String? = null
            if (metaData != null) {
                channel = metaData.getString("UMENG_CHANNEL")
            }
            // A missing meta-data bundle or key caches an empty string, so later calls fall
            // through the empty check and query the package manager again.
            cachedChannel = channel ?: ""
            return cachedChannel
        } catch (error: Exception) {
            // A failed lookup returns an empty string and leaves the cache unchanged.
            return ""
        }
    }

    override fun init(context: Context) {}

    override fun onProtocolAgreed() {
        NoHttp.initialize(AppHolder.getApplication())
        ARouter.openLog()
        ARouter.openDebug()
        // The log and debug switches are turned on before ARouter.init so they apply to the router
        // it sets up.
        ARouter.init(AppHolder.getApplication())

        AppContextHolder.init(AppHolder.getApplication())
        AppInitializer.init()
        LogUtils.config().setDebug(true).setLevel(6)
        NvsStreamingContext.init(
            AppHolder.getApplication(),
            "assets:/meishe_various_book.lic",
            1
        );
        Http.setDebugMode(2)
        Http.setNetworkExceptionHandler(
            NetworkExceptionHandler()
        );

        //注册 激活蓝松sdk
        LanSoEditor.initSDK(
            false,
            AppHolder.getApplication(),
            CacheDirs.getVariousDir().absolutePath,
            "catalog_LanSongSDK_android_end20240601.key"
        ) { _, _ ->
            // 回调暂时不需要处理逻辑
        }

    }

    /**
     * Fixed values that do not depend on the package manager.
     */
    override fun getVersionCode(): Int = 3
    override fun getAppId(): String = "0.0.3"

    /**
     * Holds the manifest channel after a lookup that finds it; an empty value means the next call
     * will look again.
     */
    private var cachedChannel: String = ""
}
