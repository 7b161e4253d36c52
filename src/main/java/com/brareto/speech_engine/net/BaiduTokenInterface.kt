/*
 * Declares a Retrofit GET that asks for a token and parses the reply as BaiduToken. The grant
 * type, client id and client secret all travel as URL query parameters.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig
import com.brareto.speech_engine.model.BaiduToken

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

@ServiceConfig(template = BaiduTokenTemplateConfig::class)
interface BaiduTokenInterface {

    @GET("oauth/2.0/token")
    fun getToken(
        @Query("grant_type") grantType: String,
        @Query("client_id") appKey: String,
        @Query("client_secret") appSecret: String,
    ): Observable<BaiduToken>

}
