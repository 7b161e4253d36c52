/*
 * Configures a ServiceBuilder for networking. It picks the base URL, adds fixed request headers
 * that include the app id and version from AppProvider, and adds interceptors for the token
 * header, optional logging, status checking and crypto. Its logger tries to decrypt non-JSON
 * bodies before printing them. Debug mode is always off, and the token is always the empty string.
 */
package com.ralberel.variousbook.common.config

import com.ralberel.variousbook.common.provider.AppProvider
import com.ralberel.variousbook.common.tools.AesUtil
import com.ralberel.variousbook.common.tools.TextBytes
import com.brareto.architecture.provider.ProviderDelegate
import com.brareto.network.Http
import com.brareto.network.ServiceBuilder
import com.brareto.network.config.Header
import com.brareto.network.config.HeaderInterceptor
import com.brareto.network.config.TokenProvider
import com.brareto.network.template.CryptoInterceptor
import com.brareto.network.template.DefaultConfig
import com.brareto.network.template.StatusResponseChecker
import com.brareto.network.optional.HttpLoggingInterceptor
import okhttp3.internal.platform.Platform

class ConfigTemplate : DefaultConfig() {
    /**
     * Resolved through ProviderDelegate rather than constructed here.
     */
    private val appProvider: AppProvider by ProviderDelegate(AppProvider::class.java)

    override fun debugMode(builder: ServiceBuilder<*>?): Boolean {
        return false
    }

    override fun getToken(): TokenProvider<String> {
        return TokenProvider { emptyToken() }
    }

    override fun config(builder: ServiceBuilder<*>?) {
        val versionCode = appProvider.getVersionCode()
        val versionName = appProvider.getAppVersion()
        val loggingInterceptor = HttpLoggingInterceptor { enabled, message ->
            logMessage(enabled, message)
        }
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val headerInterceptor = HeaderInterceptor()
        // With getToken above, this header's value comes from emptyToken.
        headerInterceptor.addHeader(Header("User-Token", getToken()))
        // builder!! throws NullPointerException when config is called with null.
        builder!!.apply {
            // The system property overrides the default host, and api/ is appended either way, so
            // a root ending in '/' yields a base ending in '/api/'.
            setBaseUrl((System.getProperty(DefaultConfig.BASE_URL_PROPERTY) ?: "https://api_test.backend.example/") + "api/")
            addHeader(Header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            addHeader(Header("Accept-Encoding", "gzip, deflate"))
            addHeader(Header("Content-Type", "application/json"))
            addHeader(Header("Channel", appProvider.getAppId()))
            addHeader(Header("Vcode", versionCode.toString()))
            addHeader(Header("Vname", versionName))
            addHeader(Header("LanCode", "zh-CN"))
            addHeader(Header("OsCode", "android"))
            addInterceptor(headerInterceptor)
            // Logging is added only when Http.getLogOut() is true at the time config runs.
            if (Http.getLogOut()) {
                addInterceptor(loggingInterceptor)
            }
            // Interceptors are added in this order: header, logging if enabled, status checker,
            // crypto.
            addInterceptor(StatusResponseChecker())
            addInterceptor(CryptoInterceptor())
        }
    }

    companion object {
        private fun emptyToken(): String {
            return ""
        }

        private fun logMessage(enabled: Boolean, message: String) {
            var msg = message
            message.let {
                // 非JSON内容为加密数据，解密成功则输出明文
                if (enabled && !CryptoInterceptor.isJson(it)) {
                    // TextBytes turns the text into bytes, which are decrypted with the UTF-8
                    // bytes of the built key; a null result leaves the original message in place.
                    val decoded: ByteArray? = AesUtil.decrypt(TextBytes.toBytes(it), CryptoInterceptor.buildKey().toByteArray())
                    if (decoded != null) {
                        msg = String(decoded)
                    }
                }
            }
            // Printed at INFO through OkHttp's Platform logger, whether or not decryption
            // happened.
            Platform.get().log(Platform.INFO, msg, null)
        }
    }
}
