package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig
import com.brareto.speech_engine.model.TgRequest
import com.brareto.speech_engine.model.TgResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Shares TgTemplateConfig with TgTokenApiInterface, so token headers appear only once a tg_token
 * is stored.
 */
@ServiceConfig(template = TgTemplateConfig::class)
interface TgApiInterface {

    @POST("aispeech/api/v1/ba/tts")
    fun textToSpeech(@Body request: TgRequest): Observable<TgResponse>
}
