/*
 * Declares one Retrofit POST that sends an AliRequest body and returns the raw, unparsed response
 * body, with its client set up by AliTemplateConfig.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig
import com.brareto.speech_engine.model.AliRequest

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST

@ServiceConfig(template = AliTemplateConfig::class)
interface AliInterface {

    @POST("stream/v1/tts")
    fun speech(@Body request: AliRequest): Observable<ResponseBody>

}
