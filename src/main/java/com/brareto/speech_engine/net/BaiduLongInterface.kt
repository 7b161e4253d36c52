/*
 * Declares two Retrofit POSTs on one client from BaiduLongTemplateConfig, one that creates a
 * synthesis task and one that queries a task's result. Both take a BaiduRequest body and an
 * access_token query parameter, and both parse the reply as BaiduResponse.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig
import com.brareto.speech_engine.model.BaiduRequest
import com.brareto.speech_engine.model.BaiduResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@ServiceConfig(template = BaiduLongTemplateConfig::class)
interface BaiduLongInterface {

    @POST("rpc/2.0/tts/v1/create")
    fun speech(@Body request: BaiduRequest, @Query("access_token") token: String): Observable<BaiduResponse>

    @POST("rpc/2.0/tts/v1/query")
    fun getTaskResult(@Body request: BaiduRequest, @Query("access_token") token: String): Observable<BaiduResponse>
}
