/*
 * Declares the POST that exchanges a TgTokenRequest for a TgToken. It shares TgTemplateConfig, so
 * it also carries the token headers once a token is stored.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig
import com.brareto.speech_engine.model.TgToken
import com.brareto.speech_engine.model.TgTokenRequest

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

@ServiceConfig(template = TgTemplateConfig::class)
interface TgTokenApiInterface {

    @POST("api/v2/public/authToken")
    fun getToken(@Body request: TgTokenRequest): Observable<TgToken>
}
