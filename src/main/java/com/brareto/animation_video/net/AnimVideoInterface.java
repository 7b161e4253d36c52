/*
 * Declares the animation-video service endpoints with typed, named arguments. Paths, return types
 * and cache-lifetime headers match AnimVideoInterface$$Gen method for method. Every method that
 * takes arguments is marked @BodyParams and names each argument with @ParamName, and the
 * argument-free ones lack @BodyParams. FixedQuery lists name/value pairs such as page_index 1 and
 * page_size 100. It appears on exactly the five methods whose $$Gen counterpart takes @Query
 * strings, and getRoleTagList and getSticker also name the same keys as parameters.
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
import com.brareto.network.annotation.BodyParams;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.FixedQuery;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Cache-lifetime values fall into three groups: 60 for the switch config; 600 for the guide calls,
 * the scene list and the four role calls; 86400 for every other endpoint except the two aliyun
 * paths, which send no such header. Pages and sizes are passed as int here, while the $$Gen
 * counterparts take them as String queries or inside a RequestBody.
 */
@ConfigMarker
@ServiceConfig(template = BookTemplate.class)
public interface AnimVideoInterface {

    /**
     * 获取开关配置
     */
    @BodyParams
    @Headers({"cache-lifetime:60"})
    @POST("update/system")
    Observable<ResponseSwitchConfig> getSwitchConfig(@ParamName("clientType") int clientType);

    /**
     * 图片裁图
     */
    @BodyParams
    @POST("aliyun/segment")
    Observable<MainResult<ResponseAliYunCropDataBean>> everythingCropPicture(@ParamName("Action") String action, @ParamName("ImageURL") String ImageURL);

    /**
     * 获取oss上传信息
     */
    @POST("aliyun/ossToken")
    Observable<MainResult<ResponseOssBean>> getOssToken();

    /**
     * 音效列表
     */
    @Headers({"cache-lifetime:86400"})
    @BodyParams
    @POST("music/ypscList")
    Observable<MainResult<List<ResponseAudio>>> getMusicLibList(@ParamName("tag") String tag);

    /**
     * 音效分类
     */
    @Headers({"cache-lifetime:86400"})
    @BodyParams
    @POST("music/ypscTagList")
    Observable<MainResult<List<ResponseAudioTag>>> getMusicLibTagList(@ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 获取教程提示列表
     */
    @FixedQuery({"page_index", "1", "page_size", "100"})
    @Headers({"cache-lifetime:600"})
    @BodyParams
    @POST("app/spjcList")
    Observable<MainResult<List<ResponseGuide>>> getGuideList(@ParamName("tag") String tag);

    /**
     * 获取教程分类列表
     */
    @FixedQuery({"page_index", "1", "page_size", "100"})
    @Headers({"cache-lifetime:600"})
    @POST("app/spjcTagList")
    Observable<ResultList<ResponseGuideTag>> getGuideTagList();

    /**
     * 初始化场景模板
     *
     * @return 场景列表
     */
    @Headers({"cache-lifetime:86400"})
    @BodyParams
    @POST("aestore/dhlxList")
    Observable<MainResult<List<ResponseInitScene>>> getSceneStart(@ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 场景分类列表
     *
     * @return 场景分类列表
     */
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/dhcgTagList")
    Observable<MainResult<List<ResponseSceneTag>>> getSceneTag();

    /**
     * 场景列表
     *
     * @return 场景列表
     */
    @BodyParams
    @Headers({"cache-lifetime:600"})
    @POST("aestore/dhcgList")
    Observable<MainResult<List<ResponseScene>>> getScene(@ParamName("tag") String tag, @ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 动画分类
     */
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/tzdhTagList")
    Observable<MainResult<List<ResponseAnimationTag>>> getAnimationTag();

    /**
     * 动画列表
     */
    @BodyParams
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/tzdhList")
    Observable<MainResult<List<ResponseAnimation>>> getAnimation(@ParamName("tag") String tag);


    /**
     * 获取字幕动画列表
     */
    @BodyParams
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/zmdhList")
    Observable<MainResult<List<ResponseAnimation>>> getCaptionAnimation(@ParamName("tag") String tag);

    /**
     * 字幕动画分类
     */
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/zmdhTagList")
    Observable<MainResult<List<ResponseAnimationTag>>> getCaptionAnimationTag();

    /**
     * 字幕气泡列表
     */
    @Headers({"cache-lifetime:86400"})
    @BodyParams
    @POST("aestore/zmqpList")
    Observable<MainResult<List<ResponseFontBubble>>> getCaptionBubble(@ParamName("tag") String tag);

    /**
     * 背景列表
     */
    @Headers({"cache-lifetime:86400"})
    @BodyParams
    @POST("aestore/dhbgList")
    Observable<MainResult<List<ResponseBackground>>> getBackgroundList(@ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 背景分类
     */
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/dhbgTagList")
    Observable<ResultList<ResponseBackgroundTag>> getBackgroundTag();

    /**
     * 角色列表
     */
    @Headers({"cache-lifetime:600"})
    @BodyParams
    @POST("aestore/rwList")
    Observable<MainResult<List<ResponseRole>>> getRoleList(@ParamName("tag") String tag, @ParamName("text") String text, @ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 角色分类列表
     */
    @FixedQuery({"page_index", "1", "page_size", "100"})
    @Headers({"cache-lifetime:600"})
    @BodyParams
    @POST("aestore/rwTagList")
    Observable<MainResult<List<ResponseRoleTag>>> getRoleTagList(@ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 获取表情列表
     */
    @Headers({"cache-lifetime:600"})
    @BodyParams
    @POST("aestore/rwdzList")
    Observable<MainResult<List<ResponseRoleMotion>>> getRoleMotion(@ParamName("mid") String mid, @ParamName("text") String text, @ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 获取角色列表(我的添加)
     */
    @Headers({"cache-lifetime:600"})
    @BodyParams
    @POST("aestore/userRwdzList")
    Observable<MainResult<List<ResponseRole>>> getRoleListByUser(@ParamName("uid") String uid, @ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 贴纸动画分类
     */
    @FixedQuery({"page_index", "1", "page_size", "100"})
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/dhtzTagList")
    Observable<MainResult<List<ResponseStickerTag>>> getStickerTag();

    /**
     * 获取贴纸列表
     */
    @FixedQuery({"tag", "sticker"})
    @BodyParams
    @Headers({"cache-lifetime:86400"})
    @POST("aestore/dhtzList")
    Observable<MainResult<List<ResponseSticker>>> getSticker(@ParamName("tag") String tag, @ParamName("page_index") int page_index, @ParamName("page_size") int page_size);

    /**
     * 花字列表
     */
    @Headers({"cache-lifetime:86400"})
    @BodyParams
    @POST("textscene/fontLibraryList")
    Observable<MainResult<List<FontDTO>>> getFontLibraryListByTag(@ParamName("tag") String tag);

    /**
     * 花字分类列表
     */
    @Headers({"cache-lifetime:86400"})
    @POST("textscene/fontTagList")
    Observable<MainResult<List<ResponseBookDecorateTag>>> getFontLibraryTagList();
}
