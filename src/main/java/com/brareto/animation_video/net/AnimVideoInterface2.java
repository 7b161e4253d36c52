package com.brareto.animation_video.net;

import com.brareto.animation_video.model.response.ResponseFilterInfo;
import com.brareto.animation_video.model.response.ResponseRichWord;
import com.brareto.animation_video.model.response.ResponseSpecialEffect;
import com.brareto.animation_video.model.response.ResponseSpecialEffectTag;
import com.brareto.animation_video.model.response.ResponseTextAnimationsEntity;
import com.brareto.animation_video.model.response.ResponseTransition;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.JsonBody;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.template.NoopInterceptor;
import com.brareto.network.template.PlaceholderChecker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.SecondResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 动效接口
 */
@ConfigMarker
@ServiceConfig(baseUrl = "https://www.service.example/vcore-timeline/",interceptors = {NoopInterceptor.class,PlaceholderChecker.class})
public interface AnimVideoInterface2 {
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
    @JsonBody
    @POST("specialEffect/getSpecialEffectsByTagId")
    @Headers({"cache-lifetime:86400"})
    Observable<SecondResult<List<ResponseSpecialEffect>>> getSpecialEffect(@ParamName(value = "tagId") String tagId,
                                                                  @ParamName(value = "pageNum") int pageIndex,
                                                                  @ParamName(value = "pageSize") int pageSize);

    // Like getSpecialEffect above, this call is marked @JsonBody and names its values with
    // @ParamName, not Retrofit's @Field, so pageNum and pageSize go out as named values in one
    // body rather than as form fields. The matching getRichWordList$$enhance in
    // AnimVideoInterface2$$Gen takes that body as a single RequestBody, so the path and the 86400-second
    // (one day) cache header must be changed in both places together.
    @JsonBody
    @POST("ponceyFont/getPonceyFonts")
    @Headers({"cache-lifetime:86400"})
    Observable<SecondResult<List<ResponseRichWord>>> getRichWordList(@ParamName(value = "pageNum") int pageIndex,
                                                            @ParamName(value = "pageSize") int pageSize);
}
