/*
 * Declares the POST endpoints for video text extraction, configured through BookTemplate; each
 * returns an Observable of MainResult wrapping a response bean.
 */
package com.brareto.video_text_extract.net;

import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.video_text_extract.bean.ResponseFunSwitch;
import com.brareto.video_text_extract.bean.ResponseLink;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 视频提取文案相关的后台接口
 */
@ServiceConfig(template = BookTemplate.class)
public interface VideoTextExtractInterface {

    @POST("video/getUrl")
    Observable<MainResult<ResponseLink>> parseUrl(@Body RequestBody params);

    /**
     * Sends no request body and answers with the feature switches.
     */
    @POST("video/getConfig")
    Observable<MainResult<ResponseFunSwitch>> getSwitchConfig();
}
