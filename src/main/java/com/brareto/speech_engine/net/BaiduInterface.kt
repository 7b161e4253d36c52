package com.brareto.speech_engine.net

import com.brareto.network.config.ServiceConfig

import io.reactivex.k

import okhttp3.c0
import okhttp3.e0

import retrofit2.http.Body
import retrofit2.http.POST

@ServiceConfig(template = BaiduTemplateConfig::class)
interface BaiduInterface {

    /**
     * BaiduTemplateConfig adds no Content-Type header for this body, unlike the JSON configs.
     */
    @POST("text2audio")
    fun speech(@Body body: c0): k<e0>
}
