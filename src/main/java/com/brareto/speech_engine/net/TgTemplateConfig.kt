/*
 * Sets up the client shared by TgApiInterface and TgTokenApiInterface: a base URL that a system
 * property can override, fixed User-Agent and JSON Content-Type headers, and body-level logging.
 * Product-id and token headers are added only when PrefsStore holds a non-empty tg_token.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceBuilder
import com.brareto.network.config.Header
import com.brareto.network.template.ClientConfigurer
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.PrefsStore

class TgTemplateConfig : ClientConfigurer {

    override fun config(assembler: ServiceBuilder<*>) {
        val loggingInterceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.log(
                message
            )
        }
        loggingInterceptor
            .withLevel(HttpLoggingInterceptor.Level.BODY)
        assembler
            .setBaseUrl(System.getProperty("brareto.tts.tg.baseUrl", "https://api.talkinggenie.com/"))
            .addHeader(Header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeader(Header("Content-Type", "application/json"))
            .addInterceptor(loggingInterceptor)
        // The token is read once, when config runs, and copied into the header. A token saved
        // later reaches requests only through a client configured after that, and while the stored
        // value is empty neither auth header is sent.
        if (PrefsStore.getInstance().getString("tg_token").isNotEmpty()) {
            assembler.addHeader(Header("X-AISPEECH-PRODUCT-ID", "YOUR_PRODUCT_ID"))
            assembler.addHeader(
                Header(
                    "X-AISPEECH-TOKEN",
                    PrefsStore.getInstance().getString("tg_token")
                )
            )
        }
    }
}
