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

import io.reactivex.k;

import java.util.List;

import okhttp3.c0;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Uses BookTemplate for its client, so every call here carries the JSON content type and the user
 * token header set there.
 */
@ServiceConfig(
template = BookTemplate.class
)
@ConfigMarker
public interface AiGenerateInterface$$Gen
{
  /**
   * The bucket travels in the query string while the other fields go in the body, so callers must
   * pass both.
   */
  @POST("security/uploadToken")
  k<MainResult<UpTokenResult>> getUploadToken$$enhance(@Body c0 paramc0, @Query("bucket") String paramString);
  
  @POST("voice/volcToken")
  k<MainResult<ResponseVoiceSplitToken>> getVoiceSplitToken();
  
  @POST("app/AiMidList")
  k<ResultList<ResponseAIModule>> getAiMidList$$enhance(@Body c0 paramc0);
  
  @POST("app/AiCostList")
  k<ResultList<ResponseAIFee>> getAiFeeConfig$$enhance(@Body c0 paramc0);
  
  @POST("aitask/imageCheck")
  k<MainResult<List<ResponseImageLegal>>> checkImageLegal(@Body c0 paramc0);
  
  @POST("aitask/txtResult")
  k<MainResult<List<ResponseTaskHistory>>> getAiTaskHistory$$enhance(@Body c0 paramc0);
  
  /**
   * Every call like this shares the root path, so the m and a query values are what tell them
   * apart.
   */
  @Headers({"cache-lifetime:60"})
  @POST("/")
  k<UpdateVersionResult> getUpdateVersion$$enhance(@Body c0 paramc0, @Query("m") String paramString1, @Query("a") String paramString2);
  
  @POST("aitask/txtSubmit")
  k<MainResult<ResponseCommitTask>> submitTask(@Body c0 paramc0);
}
