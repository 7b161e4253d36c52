/*
 * Counterpart of MusicSelectorInterface2 in which each call takes a ready-built RequestBody
 * instead of named parameters. Paths are relative to the fixed base URL in @ServiceConfig, and
 * NoopInterceptor and PlaceholderChecker are attached to the client.
 */
package com.brareto.simple_music_selector.net.mc;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.NoopInterceptor;
import com.brareto.network.template.PlaceholderChecker;
import com.brareto.network.template.result.SecondResult;
import com.brareto.simple_music_selector.model.ResponseShareUrlAudio;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.model.ResponseSoundTag;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@ConfigMarker
@ServiceConfig(interceptors = {NoopInterceptor.class, PlaceholderChecker.class}, baseUrl = "https://www.effects-service.example/")
public interface MusicSelectorInterface2$$Gen {
    // Takes the body exactly as the caller built it; no field names are declared on this side.
    @POST("song/musicInfoByShareUrl")
    Observable<SecondResult<ResponseShareUrlAudio>> getMusicInfoByShareUrl$$enhance(@Body RequestBody body);

    // The cache-lifetime header is sent with a fixed value on each call to both sound-effect
    // endpoints, the same value MusicSelectorInterface2 declares.
    @Headers({"cache-lifetime:86400"})
    @POST("vcore-timeline/soundEffect/getSoundEffectsByTagId")
    Observable<SecondResult<List<ResponseSound>>> getSoundEfffectList$$enhance(@Body RequestBody body);

    @Headers({"cache-lifetime:86400"})
    @POST("vcore-timeline/soundEffect/getSoundEffectTags")
    Observable<SecondResult<List<ResponseSoundTag>>> getSoundTag$$enhance(@Body RequestBody body);
}
