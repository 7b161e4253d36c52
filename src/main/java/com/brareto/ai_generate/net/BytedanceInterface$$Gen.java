/*
 * Declares one POST endpoint on a fixed external host with HTTP logging, taking a prepared
 * RequestBody and returning the voice response as an Observable.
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

@ServiceConfig(
autoFitThread = 1,
baseUrl = "https://sami.bytedance.com",
interceptors = {HttpLoggingInterceptor.class}
)
@ConfigMarker
public interface BytedanceInterface$$Gen
{
  // The leading slash resolves this path from the host root.
  @POST("/api/v1/invoke")
  Observable<ResponseBytedanceVoice> voiceSplit(@Body RequestBody paramc0);
}
