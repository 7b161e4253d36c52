/*
 * Single-endpoint Retrofit service for voice splitting on a fixed external host. The caller builds
 * the whole body, and the response type is used directly instead of being wrapped in MainResult.
 */
package com.brareto.ai_generate.net;

import com.brareto.ai_generate.bean.ResponseBytedanceVoice;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.optional.HttpLoggingInterceptor;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 字节网络请求
 */
@ConfigMarker
@ServiceConfig(autoFitThread = 1, baseUrl = "https://sami.bytedance.com",interceptors = HttpLoggingInterceptor.class)
public interface BytedanceInterface {

    @POST("/api/v1/invoke")
    Observable<ResponseBytedanceVoice> voiceSplit(@Body RequestBody body);
}
