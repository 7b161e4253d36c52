/*
 * Sets up the client for BaiduTokenInterface with the same base-URL property key as
 * BaiduLongTemplateConfig, a fixed User-Agent header, and body-level logging to LogUtils.log. No
 * Content-Type header is set, since the GET sends no body.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceBuilder
import com.brareto.network.config.Header
import com.brareto.network.template.ClientConfigurer
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.utils_standard.util.LogUtils

class BaiduTokenTemplateConfig : ClientConfigurer {

    override fun config(assembler: ServiceBuilder<*>) {
        val loggingInterceptor = HttpLoggingInterceptor { _, message -> LogUtils.log(message) }
        loggingInterceptor
            .withLevel(HttpLoggingInterceptor.Level.BODY)
        assembler
            .setBaseUrl(System.getProperty("brareto.tts.baiduAip.baseUrl", "https://aip.baidubce.com/"))
            .addHeader(Header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addInterceptor(loggingInterceptor)
    }
}
