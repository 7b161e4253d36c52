/*
 * Sets up the client for BytedanceInterface: a base URL that a system property can override, fixed
 * User-Agent, JSON Content-Type and Authorization headers, and body-level logging. Unlike the
 * other configs here, log lines go to LogUtils.print rather than LogUtils.log.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceBuilder
import com.brareto.network.config.Header
import com.brareto.network.template.ClientConfigurer
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.utils_standard.util.LogUtils

class BytedanceTemplateConfig : ClientConfigurer {

    override fun config(assembler: ServiceBuilder<*>) {
        val loggingInterceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.print(
                message
            )
        }
        loggingInterceptor
            .withLevel(HttpLoggingInterceptor.Level.BODY)
        assembler
            .setBaseUrl(System.getProperty("brareto.tts.bytedance.baseUrl", "https://openspeech.bytedance.com/"))
            .addHeader(Header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeader(Header("Content-Type", "application/json"))
            .addHeader(Header("Authorization", "Bearer;YOUR_BYTEDANCE_TOKEN"))
        assembler.addInterceptor(
            loggingInterceptor
        )
    }
}
