/*
 * Mirrors SSTextSpeechInterface under SSTemplate, with each call a form-encoded POST or an empty
 * POST on paths that end in a slash. getVoiceRoleTypes and getWallet keep their source signatures.
 * The other two gain an $$enhance suffix and take, as arguments, the values the source fixes by
 * annotation.
 */
package com.brareto.speech.net.ss;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.model.Counter;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(
    template = com.brareto.speech.net.ss.SSTemplate.class
)
public interface SSTextSpeechInterface$$Gen {
  @FormUrlEncoded
  @POST("textscene/vaTagList/")
  Observable<MainResult<List<VoiceSortType>>> getVoiceRoleTypes(@Field("app_id") String appId,
                                                       @Field("page_index") int pageIndex,
                                                       @Field("page_size") int pageSize,
                                                       @Field("type") int type);

  /**
   * app_id is a query parameter here, while the source sends it as a fixed header. Only tag and
   * page_index are in the form that SSTokenInterceptor turns into JSON.
   */
  @FormUrlEncoded
  @POST("textscene/vaList/")
  Observable<MainResult<List<VoiceRole>>> getVoiceRoles$$enhance(@Field("tag") String tag,
                                                        @Field("page_index") int pageIndex,
                                                        @Query("app_id") String appId);

  @POST("pay/accountInfo")
  Observable<MainResult<Counter>> getWallet();

  /**
   * type is a field the caller supplies, where the source fixes it at "3".
   */
  @FormUrlEncoded
  @POST("pay/charge")
  Observable<MainBaseResult> payDubCount$$enhance(@Field("item_id") String itemId, @Field("type") String type);
}
