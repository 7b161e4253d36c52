/*
 * Sets up the client for BaiduInterface: a base URL that a system property can override, a fixed
 * User-Agent header, and body-level logging to LogUtils.log.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceBuilder
import com.brareto.network.config.Header
import com.brareto.network.template.ClientConfigurer
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.utils_standard.util.LogUtils

class BaiduTemplateConfig : ClientConfigurer {

    override fun config(assembler: ServiceBuilder<*>) {
        val loggingInterceptor = HttpLoggingInterceptor { _, message -> LogUtils.log(message) }
        loggingInterceptor
            .withLevel(HttpLoggingInterceptor.Level.BODY)
        // No Content-Type header is added here, unlike the JSON clients, so the content type is
        // left to the RequestBody the caller builds.
        assembler
            .setBaseUrl(System.getProperty("brareto.tts.baidu.baseUrl", "https://tsn.baidu.com/"))
            .addHeader(Header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addInterceptor(loggingInterceptor)
    }
}
