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

import io.reactivex.k;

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
  @POST("textscene/vataglist")
  k<MainResult<List<VoiceSortType>>> getVoiceRoleTypes$$enhance(@Body RequestBody body);

  @POST("textscene/vaList")
  k<MainResult<List<VoiceRole>>> getVoiceRoles$$enhance(@Body RequestBody body);

  @POST("pay/accountInfo")
  k<ResultInfo<ResponseCurrency>> getCurrency();

  @POST("app/AiCostList")
  k<ResultList<ResponseAIFee>> getAiCostList(@Query("id") String id);

  @POST("user/favList")
  k<MainResult<List<VoiceRole>>> getFavVoiceRoles$$enhance(@Body RequestBody body);

  @POST("user/addFav")
  k<MainResult<String>> addFav$$enhance(@Body RequestBody body);

  @POST("user/removeFav")
  k<MainResult<String>> removeFav$$enhance(@Body RequestBody body);
}
