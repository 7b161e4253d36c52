/*
 * Declares a Retrofit POST that sends a caller-built RequestBody as is and returns the raw
 * response, using the client from BaiduTemplateConfig.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST

@ServiceConfig(template = BaiduTemplateConfig::class)
interface BaiduInterface {

    @POST("text2audio")
    fun speech(@Body body: RequestBody): Observable<ResponseBody>
}
