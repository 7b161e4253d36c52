/*
 * Mirror of SSMusicInterface with the same four SS endpoints, field names and SSTemplate settings;
 * only the list method's parameters are named pageIndex and pageSize here.
 */
package com.brareto.simple_music_selector.net.ss;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.SecondResult;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.model.ResponseMusicTag;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.model.ResponseSoundTag;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@ConfigMarker
@ServiceConfig(template = SSTemplate.class)
public interface SSMusicInterface$$Gen {
    /**
     * Form fields are built here, but SSTokenInterceptor rewrites any form-encoded POST body as
     * JSON before it is sent.
     */
    @POST("material/list/")
    @FormUrlEncoded
    Observable<MainResult<List<ResponseMusic>>> getMusicList(@Field("type") String type, @Field("page_index") int pageIndex, @Field("page_size") int pageSize);

    /**
     * Not form-encoded and takes no fields, so SSTokenInterceptor leaves its body as it is.
     */
    @POST("material/typeList/")
    Observable<MainResult<List<ResponseMusicTag>>> getMusicTag();

    @POST("soundEffect/getSoundEffectsByTagId")
    @FormUrlEncoded
    Observable<SecondResult<List<ResponseSound>>> getSoundEfffectList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("tagId") String tagId);

    @POST("soundEffect/getSoundEffectTags")
    @FormUrlEncoded
    Observable<SecondResult<List<ResponseSoundTag>>> getSoundTag(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
}
