/*
 * Declares the mc service's calls, each a POST to "/" with its arguments sent as query parameters.
 * @ApiMethod names the operation through its m and a values, which the $$Gen counterpart receives
 * as the last two arguments. Results arrive as ResultList or ResultInfo, so callers do not share
 * parsing code with the book variant.
 */
package com.brareto.speech.net.mc;

import com.brareto.network.annotation.ApiMethod;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.HeaderValues;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.speech.bean.ResponseAIFee;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(template = MCTemplate.class)
public interface MCTextSpeechInterface {
  /**
   * The arguments match the book variant but go into the query string, not a JSON body.
   */
  @POST("/")
  @ApiMethod(
      a = "vataglist",
      m = "textscene")
  Observable<ResultList<VoiceSortType>> getVoiceRoleTypes(
      @Query("app_id") String appId,
      @Query("page_index") int pageIndex,
      @Query("page_size") int pageSize,
      @Query("type") int type
  );

  /**
   * The app_id pair is fixed here at "1" and is not taken from the caller. The action name is
   * lowercase "valist", while the book variant's path uses "vaList".
   */
  @HeaderValues({"app_id", "1"})
  @POST("/")
  @ApiMethod(
      a = "valist",
      m = "textscene")
  Observable<ResultList<VoiceRole>> getVoiceRoles(
      @Query("tag") String tag,
      @Query("page_index") int pageIndex
  );

  /**
   * Takes no arguments, so the request carries only the pay and accountInfo operation names.
   */
  @POST("/")
  @ApiMethod(
      a = "accountInfo",
      m = "pay")
  Observable<ResultInfo<ResponseCurrency>> getCurrency();


  //app/AiCostList
  //获取合成AI声音收费标准信息
  @POST("/")
  @ApiMethod(
      a = "AiCostList" ,
      m = "app")
  Observable<ResultList<ResponseAIFee>> getAiCostList(@Query("id") String id);

  /**
   * 获取过收藏的音源列表
   */
  @POST("/")
  @ApiMethod(
      a = "favList",
      m = "user")
  Observable<ResultList<VoiceRole>> getFavVoiceRoles(@Query("type") int type,
      @Query("page_index") int pageIndex);

  /**
   * 添加收藏
   */
  @POST("/")
  @ApiMethod(
      a = "addFav",
      m = "user")
  Observable<MainResult<String>> addFav(@Query("mid") int mid,@Query("type") int type);

  /**
   * 移除收藏
   */
  @POST("/")
  @ApiMethod(
      a = "removeFav",
      m = "user")
  Observable<MainResult<String>> removeFav(@Query("mid") int mid,@Query("type") int type);
}
