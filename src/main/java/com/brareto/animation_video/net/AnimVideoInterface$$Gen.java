/*
 * Declares Retrofit POST endpoints for the animation-video content service, and each returns an
 * RxJava Observable of the parsed response. It lists the same paths, return types and
 * cache-lifetime headers as AnimVideoInterface, with a different shape of arguments. Each
 * $$enhance method receives its body as a ready OkHttp RequestBody and any page or tag values
 * outside the body as String @Query parameters. The methods without the suffix take no arguments
 * and send no body. Both interfaces carry the same ConfigMarker and ServiceConfig annotations
 * naming BookTemplate.
 */
package com.brareto.animation_video.net;

import com.brareto.animation_video.model.FontDTO;
import com.brareto.animation_video.model.response.ResponseAliYunCropDataBean;
import com.brareto.animation_video.model.response.ResponseAnimation;
import com.brareto.animation_video.model.response.ResponseAnimationTag;
import com.brareto.animation_video.model.response.ResponseAudio;
import com.brareto.animation_video.model.response.ResponseAudioTag;
import com.brareto.animation_video.model.response.ResponseBackground;
import com.brareto.animation_video.model.response.ResponseBackgroundTag;
import com.brareto.animation_video.model.response.ResponseBookDecorateTag;
import com.brareto.animation_video.model.response.ResponseFontBubble;
import com.brareto.animation_video.model.response.ResponseGuide;
import com.brareto.animation_video.model.response.ResponseGuideTag;
import com.brareto.animation_video.model.response.ResponseInitScene;
import com.brareto.animation_video.model.response.ResponseOssBean;
import com.brareto.animation_video.model.response.ResponseRole;
import com.brareto.animation_video.model.response.ResponseRoleMotion;
import com.brareto.animation_video.model.response.ResponseRoleTag;
import com.brareto.animation_video.model.response.ResponseScene;
import com.brareto.animation_video.model.response.ResponseSceneTag;
import com.brareto.animation_video.model.response.ResponseSticker;
import com.brareto.animation_video.model.response.ResponseStickerTag;
import com.brareto.animation_video.model.response.ResponseSwitchConfig;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(template = BookTemplate.class)
public interface AnimVideoInterface$$Gen {
    /**
     * Has the shortest cache-lifetime in the set (60). The counterpart in AnimVideoInterface takes
     * a clientType int.
     */
    @POST("update/system")
    @Headers({"cache-lifetime:60"})
    Observable<ResponseSwitchConfig> getSwitchConfig$$enhance(@Body RequestBody body);

    /**
     * Carries no cache-lifetime header, unlike the list endpoints. The counterpart takes Action
     * and ImageURL strings.
     */
    @POST("aliyun/segment")
    Observable<MainResult<ResponseAliYunCropDataBean>> everythingCropPicture$$enhance(@Body RequestBody body);

    /**
     * Has no arguments and no cache-lifetime header, the same as its counterpart.
     */
    @POST("aliyun/ossToken")
    Observable<MainResult<ResponseOssBean>> getOssToken();

    @POST("music/ypscList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseAudio>>> getMusicLibList$$enhance(@Body RequestBody body);

    /**
     * Here the paging values can only come in the body. The counterpart takes page_index and
     * page_size as named ints.
     */
    @POST("music/ypscTagList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseAudioTag>>> getMusicLibTagList$$enhance(@Body RequestBody body);

    /**
     * Paging goes as query strings beside the body. The counterpart fixes them at page_index 1 and
     * page_size 100 through FixedQuery and takes only tag.
     */
    @POST("app/spjcList")
    @Headers({"cache-lifetime:600"})
    Observable<MainResult<List<ResponseGuide>>> getGuideList$$enhance(@Body RequestBody body,
                                                            @Query("page_index") String page_index,
                                                            @Query("page_size") String page_size);

    /**
     * Sends no body, only the two paging query strings. This is one of only two endpoints here
     * wrapped in ResultList instead of MainResult.
     */
    @POST("app/spjcTagList")
    @Headers({"cache-lifetime:600"})
    Observable<ResultList<ResponseGuideTag>> getGuideTagList$$enhance(@Query("page_index") String page_index,
                                                            @Query("page_size") String page_size);

    /**
     * The counterpart takes page_index and page_size ints.
     */
    @POST("aestore/dhlxList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseInitScene>>> getSceneStart$$enhance(@Body RequestBody body);

    @POST("aestore/dhcgTagList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseSceneTag>>> getSceneTag();

    /**
     * Cached for 600 instead of the 86400 used by most aestore lists. The counterpart takes tag,
     * page_index and page_size.
     */
    @POST("aestore/dhcgList")
    @Headers({"cache-lifetime:600"})
    Observable<MainResult<List<ResponseScene>>> getScene$$enhance(@Body RequestBody body);

    @POST("aestore/tzdhTagList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseAnimationTag>>> getAnimationTag();

    /**
     * Returns the same ResponseAnimation list type as getCaptionAnimation$$enhance, but from a
     * different path.
     */
    @POST("aestore/tzdhList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseAnimation>>> getAnimation$$enhance(@Body RequestBody body);

    @POST("aestore/zmdhList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseAnimation>>> getCaptionAnimation$$enhance(@Body RequestBody body);

    @POST("aestore/zmdhTagList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseAnimationTag>>> getCaptionAnimationTag();

    @POST("aestore/zmqpList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseFontBubble>>> getCaptionBubble$$enhance(@Body RequestBody body);

    /**
     * The counterpart takes page_index and page_size ints, not a tag.
     */
    @POST("aestore/dhbgList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseBackground>>> getBackgroundList$$enhance(@Body RequestBody body);

    /**
     * The second endpoint wrapped in ResultList, alongside getGuideTagList$$enhance.
     */
    @POST("aestore/dhbgTagList")
    @Headers({"cache-lifetime:86400"})
    Observable<ResultList<ResponseBackgroundTag>> getBackgroundTag();

    /**
     * The counterpart takes four fields: tag, text, page_index and page_size.
     */
    @POST("aestore/rwList")
    @Headers({"cache-lifetime:600"})
    Observable<MainResult<List<ResponseRole>>> getRoleList$$enhance(@Body RequestBody body);

    /**
     * Paging comes in as query strings beside the body. The counterpart names page_index and
     * page_size twice, as FixedQuery values 1 and 100 and as its own int parameters.
     */
    @POST("aestore/rwTagList")
    @Headers({"cache-lifetime:600"})
    Observable<MainResult<List<ResponseRoleTag>>> getRoleTagList$$enhance(@Body RequestBody body,
                                                                @Query("page_index") String page_index,
                                                                @Query("page_size") String page_size);

    /**
     * The counterpart takes mid, text, page_index and page_size.
     */
    @POST("aestore/rwdzList")
    @Headers({"cache-lifetime:600"})
    Observable<MainResult<List<ResponseRoleMotion>>> getRoleMotion$$enhance(@Body RequestBody body);

    /**
     * Returns ResponseRole lists, like getRoleList$$enhance, from a separate path. The counterpart
     * takes uid plus paging.
     */
    @POST("aestore/userRwdzList")
    @Headers({"cache-lifetime:600"})
    Observable<MainResult<List<ResponseRole>>> getRoleListByUser$$enhance(@Body RequestBody body);


    /**
     * Sends only the paging query strings and no body. The counterpart fixes them at 1 and 100.
     */
    @POST("aestore/dhtzTagList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseStickerTag>>> getStickerTag$$enhance(@Query("page_index") String page_index,
                                                                  @Query("page_size") String page_size);

    /**
     * tag is sent as a query string beside the body. The counterpart fixes tag to "sticker" in
     * FixedQuery while also taking a tag parameter and paging ints.
     */
    @POST("aestore/dhtzList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseSticker>>> getSticker$$enhance(@Body RequestBody body,
                                                            @Query("tag") String tag);

    /**
     * The counterpart takes a single tag.
     */
    @POST("textscene/fontLibraryList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<FontDTO>>> getFontLibraryListByTag$$enhance(@Body RequestBody body);

    @POST("textscene/fontTagList")
    @Headers({"cache-lifetime:86400"})
    Observable<MainResult<List<ResponseBookDecorateTag>>> getFontLibraryTagList();
}
