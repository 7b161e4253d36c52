/*
 * Sets up the HTTP client behind AliInterface: a base URL that a system property can override,
 * fixed User-Agent and JSON Content-Type headers, and a body-level logger that forwards each log
 * line to LogUtils.log.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceBuilder
import com.brareto.network.config.Header
import com.brareto.network.template.ClientConfigurer
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.utils_standard.util.LogUtils

class AliTemplateConfig : ClientConfigurer {

    override fun config(assembler: ServiceBuilder<*>) {
        val loggingInterceptor = HttpLoggingInterceptor { _, message -> LogUtils.log(message) }
        loggingInterceptor
            .withLevel(HttpLoggingInterceptor.Level.BODY)
        assembler
            .setBaseUrl(System.getProperty("brareto.tts.ali.baseUrl", "https://nls-gateway-cn-shanghai.aliyuncs.com/"))
            .addHeader(Header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeader(Header("Content-Type", "application/json"))
            .addInterceptor(loggingInterceptor)
    }
}
