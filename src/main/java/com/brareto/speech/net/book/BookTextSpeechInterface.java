/*
 * Declares the book service's calls for voice tags, voice roles, wallet, AI fees and favourites,
 * each a POST relative to the base URL that BookTemplate sets. Methods marked @JsonParams label
 * every argument with @ParamName. Their counterparts in BookTextSpeechInterface$$Gen take one
 * RequestBody instead, while getCurrency and getAiCostList are identical in both interfaces.
 */
package com.brareto.speech.net.book;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.JsonParams;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.speech.bean.ResponseAIFee;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(template = BookTemplate.class)
public interface BookTextSpeechInterface {

  /**
   * Here type is an int, while getVoiceRoles below takes type as a String, so the two cannot share
   * a variable without conversion.
   */
  @JsonParams
  @POST("textscene/vataglist")
  Observable<MainResult<List<VoiceSortType>>> getVoiceRoleTypes(
      @ParamName("app_id") String appId,
      @ParamName("page_index") int pageIndex,
      @ParamName("page_size") int pageSize,
      @ParamName("type") int type
  );

  /**
   * The argument order is type, tag, app_id, page_index, which differs from the order used by the
   * mc and ss variants of this call.
   */
  @JsonParams
  @POST("textscene/vaList")
  Observable<MainResult<List<VoiceRole>>> getVoiceRoles(
      @ParamName("type") String type,
      @ParamName("tag") String tag,
      @ParamName("app_id") String app_id,
      @ParamName("page_index") int pageIndex
  );

  /**
   * Sends no parameters of its own, so only the headers added by BookTemplate, including
   * User-Token, go with the request.
   */
  @POST("pay/accountInfo")
  Observable<ResultInfo<ResponseCurrency>> getCurrency();


  //app/AiCostList
  //获取合成AI声音收费标准信息
  @POST("app/AiCostList")
  Observable<ResultList<ResponseAIFee>> getAiCostList(@Query("id") String id);



  /**
   * 获取过收藏的音源列表
   */
  @JsonParams
  @POST("user/favList")
  Observable<MainResult<List<VoiceRole>>> getFavVoiceRoles(@ParamName("type") int type,
      @ParamName("page_index") int pageIndex);

  /**
   * 添加收藏
   */
  @JsonParams
  @POST("user/addFav")
  Observable<MainResult<String>> addFav(@ParamName("mid") int mid,@ParamName("type") int type);

  /**
   * 移除收藏
   */
  @JsonParams
  @POST("user/removeFav")
  Observable<MainResult<String>> removeFav(@ParamName("mid") int mid,@ParamName("type") int type);
}
