package com.brareto.speech.net.mc;

import com.brareto.network.annotation.ConfigMarker;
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
@ServiceConfig(template = com.brareto.speech.net.mc.MCTemplate.class)
public interface MCTextSpeechInterface$$Gen {
  /**
   * Every call posts to "/", which Retrofit resolves against the host root and not the base path.
   * The operation is chosen by the m and a query values. For example,
   * getVoiceRoleTypes$$enhance(appId, 1, 20, 0, "textscene", "vataglist") sends app_id,
   * page_index=1, page_size=20, type=0, m=textscene and a=vataglist.
   */
  @POST("/")
  Observable<ResultList<VoiceSortType>> getVoiceRoleTypes$$enhance(
      @Query("app_id") String appId, @Query("page_index") int pageIndex,
      @Query("page_size") int pageSize, @Query("type") int type, @Query("m") String modeName,
      @Query("a") String apiName);

  /**
   * Where the source declares a fixed app_id header, this method takes appId as a query argument
   * placed after m and a. Callers must keep that parameter order.
   */
  @POST("/")
  Observable<ResultList<VoiceRole>> getVoiceRoles$$enhance(@Query("tag") String tag,
                                                  @Query("page_index") int pageIndex,
                                                  @Query("m") String modeName,
                                                  @Query("a") String apiName,
                                                  @Query("app_id") String appId);

  /**
   * getCurrency has no arguments in the source, so only the operation pair pay/accountInfo is
   * passed here.
   */
  @POST("/")
  Observable<ResultInfo<ResponseCurrency>> getCurrency$$enhance(@Query("m") String modeName,
                                                       @Query("a") String apiName);

  @POST("/")
  Observable<ResultList<ResponseAIFee>> getAiCostList$$enhance(@Query("id") String id,
                                                      @Query("m") String modeName,
                                                      @Query("a") String apiName);

  /**
   * Returns ResultList, not the MainResult of a List that the book variant returns for the same
   * favourites call.
   */
  @POST("/")
  Observable<ResultList<VoiceRole>> getFavVoiceRoles$$enhance(@Query("type") int type,
                                                     @Query("page_index") int pageIndex,
                                                     @Query("m") String modeName,
                                                     @Query("a") String apiName);

  /**
   * addFav and removeFav differ only in the value of a, so passing the wrong apiName silently
   * performs the opposite action.
   */
  @POST("/")
  Observable<MainResult<String>> addFav$$enhance(@Query("mid") int mid, @Query("type") int type,
                                        @Query("m") String modeName, @Query("a") String apiName);

  @POST("/")
  Observable<MainResult<String>> removeFav$$enhance(@Query("mid") int mid, @Query("type") int type,
                                           @Query("m") String modeName,
                                           @Query("a") String apiName);
}
