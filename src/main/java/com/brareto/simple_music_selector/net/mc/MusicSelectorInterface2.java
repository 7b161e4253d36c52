/*
 * Retrofit interface for the share-URL lookup and the sound-effect service, which ApiCombine uses
 * as the sound fallback. @JsonBody marks each call for a JSON body whose field names come from the
 * @ParamName annotations, while the $$Gen interface declares the same endpoints with a single
 * RequestBody. The base URL and the NoopInterceptor and PlaceholderChecker pair are fixed in
 * @ServiceConfig.
 */
package com.brareto.simple_music_selector.net.mc;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.JsonBody;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.NoopInterceptor;
import com.brareto.network.template.PlaceholderChecker;
import com.brareto.network.template.result.SecondResult;
import com.brareto.simple_music_selector.model.ResponseShareUrlAudio;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.model.ResponseSoundTag;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;

@ConfigMarker
@ServiceConfig(interceptors = {NoopInterceptor.class, PlaceholderChecker.class},
               baseUrl = "https://www.effects-service.example/")
public interface MusicSelectorInterface2 {
    @JsonBody
    @POST("song/musicInfoByShareUrl")
    Observable<SecondResult<ResponseShareUrlAudio>> getMusicInfoByShareUrl(@ParamName("shareUrl") String shareUrl);

    // Page number, page size and tag id are named pageNum, pageSize and tagId, and the
    // cache-lifetime header goes on every request.
    @JsonBody
    @POST("vcore-timeline/soundEffect/getSoundEffectsByTagId")
    @Headers("cache-lifetime:86400")
    Observable<SecondResult<List<ResponseSound>>> getSoundEfffectList(@ParamName("pageNum") int pageNum, @ParamName("pageSize") int pageSize, @ParamName("tagId") String tagId);

    @JsonBody
    @POST("vcore-timeline/soundEffect/getSoundEffectTags")
    @Headers("cache-lifetime:86400")
    Observable<SecondResult<List<ResponseSoundTag>>> getSoundTag(@ParamName("pageNum") int pageNum, @ParamName("pageSize") int pageSize);
}
