package com.brareto.animation_video.net;

import com.brareto.animation_video.model.response.ResponseFilterInfo;
import com.brareto.animation_video.model.response.ResponseRichWord;
import com.brareto.animation_video.model.response.ResponseSpecialEffect;
import com.brareto.animation_video.model.response.ResponseSpecialEffectTag;
import com.brareto.animation_video.model.response.ResponseTextAnimationsEntity;
import com.brareto.animation_video.model.response.ResponseTransition;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.template.NoopInterceptor;
import com.brareto.network.template.PlaceholderChecker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.SecondResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 动效接口
 */
@ConfigMarker
@ServiceConfig(baseUrl = "https://www.service.example/vcore-timeline/",interceptors = {NoopInterceptor.class,PlaceholderChecker.class})
public interface AnimVideoInterface2$$Gen{
    /**
     * 刷新Filter列表
     */
    @POST("filter/getFilters")
    @Headers({"cache-lifetime:86400"})
    @FormUrlEncoded
    Observable<SecondResult<List<ResponseFilterInfo>>> getFilter
    (@Field("pageNum") int page_num,
     @Field("pageSize") int page_size);
    /**
     * 刷新Transition列表
     */
    @POST("transition/getTransitions")
    @Headers({"cache-lifetime:86400"})
    @FormUrlEncoded
    Observable<SecondResult<List<ResponseTransition>>> getTransition
    (@Field("pageNum") int page_num,
     @Field("pageSize") int page_size);
    /**
     * 刷新文字动效列表
     */
    @POST("https://www.service.example/vcore-timeline/textAnimation/getTextAnimations")
    @Headers({"cache-lifetime:86400"})
    @FormUrlEncoded
    Observable<SecondResult<List<ResponseTextAnimationsEntity>>> getTextAnimationList
    (@Field("pageNum") int page_num,
     @Field("pageSize") int page_size);

    /**
     * 所有标签
     */
    @POST("specialEffect/getSpecialEffectTags")
    @Headers({"cache-lifetime:86400"})
    Observable<SecondResult<List<ResponseSpecialEffectTag>>> getSpecialEffectTag();

    /**
     * 根据标签获取特效
     */
    @POST("specialEffect/getSpecialEffectsByTagId")
    @Headers({"cache-lifetime:86400"})
    Observable<SecondResult<List<ResponseSpecialEffect>>> getSpecialEffect$$enhance(@Body RequestBody requestBody);

    // Takes the whole request as one prebuilt RequestBody body in place of the pageNum and pageSize values
    // named in AnimVideoInterface2, so the body must already carry both. There is no
    // @FormUrlEncoded here, unlike the paged filter and transition calls. The path and the one-day
    // cache header must stay in step with the declaration there.
    @POST("ponceyFont/getPonceyFonts")
    @Headers({"cache-lifetime:86400"})
    Observable<SecondResult<List<ResponseRichWord>>> getRichWordList$$enhance(@Body RequestBody requestBody);
}
