/*
 * Declares a Retrofit POST that sends a BytedanceRequest and parses the reply as
 * BytedanceResponse, using the client from BytedanceTemplateConfig.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig
import com.brareto.speech_engine.model.BytedanceRequest
import com.brareto.speech_engine.model.BytedanceResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

@ServiceConfig(template = BytedanceTemplateConfig::class)
interface BytedanceInterface {

    @POST("tts_middle_layer/tts")
    fun textToSpeech(@Body request: BytedanceRequest): Observable<BytedanceResponse>
}
