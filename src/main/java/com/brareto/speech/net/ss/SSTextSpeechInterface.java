/*
 * Declares the ss service's calls as form fields. SSTokenInterceptor later re-encodes any form
 * body as JSON and adds the User-Token header before the request is sent.
 */
package com.brareto.speech.net.ss;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.FieldValues;
import com.brareto.network.annotation.HeaderValues;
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

@ConfigMarker
@ServiceConfig(template = SSTemplate.class)
public interface SSTextSpeechInterface {

  @FormUrlEncoded
  @POST("textscene/vaTagList/")
  Observable<MainResult<List<VoiceSortType>>> getVoiceRoleTypes(
      @Field("app_id") String appId,
      @Field("page_index") int pageIndex,
      @Field("page_size") int pageSize,
      @Field("type") int type
  );


  /**
   * Callers give only tag and page_index, while the app_id pair is fixed at "1" by annotation.
   */
  @HeaderValues({"app_id", "1"})
  @FormUrlEncoded
  @POST("textscene/vaList/")
  Observable<MainResult<List<VoiceRole>>> getVoiceRoles(
      @Field("tag") String tag,
      @Field("page_index") int pageIndex
  );

  /**
   * Not form-encoded, so the POST carries no FormBody and SSTokenInterceptor leaves its body as it
   * is.
   */
  @POST("pay/accountInfo")
  Observable<MainResult<Counter>> getWallet();

  /**
   * The type field is fixed at "3", so a charge needs only the item id.
   */
  @FieldValues({"type", "3"})
  @FormUrlEncoded
  @POST("pay/charge")
  Observable<MainBaseResult> payDubCount(@Field("item_id") String itemId);
}
