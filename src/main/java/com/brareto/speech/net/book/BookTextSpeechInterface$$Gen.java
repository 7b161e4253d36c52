/*
 * Mirrors BookTextSpeechInterface path for path under the same BookTemplate. Each method the
 * source marks with @JsonParams appears here with an $$enhance suffix and a single RequestBody, so
 * the named arguments must already be packed into that body. getCurrency and getAiCostList keep
 * their source signatures unchanged.
 */
package com.brareto.speech.net.book;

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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ConfigMarker
@ServiceConfig(
    template = com.brareto.speech.net.book.BookTemplate.class
)
public interface BookTextSpeechInterface$$Gen {
  /**
   * Counterpart of getVoiceRoleTypes, whose source names app_id, page_index, page_size and type as
   * its parameters.
   */
  @POST("textscene/vataglist")
  Observable<MainResult<List<VoiceSortType>>> getVoiceRoleTypes$$enhance(@Body RequestBody body);

  @POST("textscene/vaList")
  Observable<MainResult<List<VoiceRole>>> getVoiceRoles$$enhance(@Body RequestBody body);

  @POST("pay/accountInfo")
  Observable<ResultInfo<ResponseCurrency>> getCurrency();

  /**
   * The id travels in the query string rather than in a body, matching the source declaration.
   */
  @POST("app/AiCostList")
  Observable<ResultList<ResponseAIFee>> getAiCostList(@Query("id") String id);

  @POST("user/favList")
  Observable<MainResult<List<VoiceRole>>> getFavVoiceRoles$$enhance(@Body RequestBody body);

  /**
   * addFav and removeFav share one shape, so the body decides which item and type are affected.
   */
  @POST("user/addFav")
  Observable<MainResult<String>> addFav$$enhance(@Body RequestBody body);

  @POST("user/removeFav")
  Observable<MainResult<String>> removeFav$$enhance(@Body RequestBody body);
}
