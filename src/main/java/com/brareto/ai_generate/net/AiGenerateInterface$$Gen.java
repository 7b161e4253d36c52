/*
 * Declares the AI service endpoints as Retrofit POST calls, each returning an RxJava Observable of
 * a wrapped response, with BookTemplate named as the source of base URL and headers. It lists the
 * same endpoints as AiGenerateInterface. Where that interface builds bodies from named parameters,
 * the methods here take a ready RequestBody. Fixed query values such as the bucket, m and a become
 * explicit @Query arguments.
 */
package com.brareto.ai_generate.net;

import com.brareto.ai_generate.bean.ResponseAIFee;
import com.brareto.ai_generate.bean.ResponseAIModule;
import com.brareto.ai_generate.bean.ResponseCommitTask;
import com.brareto.ai_generate.bean.ResponseImageLegal;
import com.brareto.ai_generate.bean.ResponseTaskHistory;
import com.brareto.ai_generate.bean.ResponseVoiceSplitToken;
import com.brareto.ai_generate.bean.UpTokenResult;
import com.brareto.ai_generate.bean.UpdateVersionResult;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ServiceConfig(
template = BookTemplate.class
)
@ConfigMarker
public interface AiGenerateInterface$$Gen
{
  /**
   * The caller supplies the bucket query value along with the body.
   */
  @POST("security/uploadToken")
  Observable<MainResult<UpTokenResult>> getUploadToken$$enhance(@Body RequestBody paramc0, @Query("bucket") String paramString);
  
  @POST("voice/volcToken")
  Observable<MainResult<ResponseVoiceSplitToken>> getVoiceSplitToken();
  
  @POST("app/AiMidList")
  Observable<ResultList<ResponseAIModule>> getAiMidList$$enhance(@Body RequestBody paramc0);
  
  @POST("app/AiCostList")
  Observable<ResultList<ResponseAIFee>> getAiFeeConfig$$enhance(@Body RequestBody paramc0);
  
  @POST("aitask/imageCheck")
  Observable<MainResult<List<ResponseImageLegal>>> checkImageLegal(@Body RequestBody paramc0);
  
  @POST("aitask/txtResult")
  Observable<MainResult<List<ResponseTaskHistory>>> getAiTaskHistory$$enhance(@Body RequestBody paramc0);
  
  /**
   * Every update request carries a cache-lifetime header with the value 60.
   */
  @Headers({"cache-lifetime:60"})
  @POST("/")
  Observable<UpdateVersionResult> getUpdateVersion$$enhance(@Body RequestBody paramc0, @Query("m") String paramString1, @Query("a") String paramString2);
  
  @POST("aitask/txtSubmit")
  Observable<MainResult<ResponseCommitTask>> submitTask(@Body RequestBody paramc0);
}
