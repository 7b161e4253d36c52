package com.brareto.ai_generate.net;

import com.brareto.ai_generate.bean.ResponseAIFee;
import com.brareto.ai_generate.bean.ResponseAIModule;
import com.brareto.ai_generate.bean.ResponseCommitTask;
import com.brareto.ai_generate.bean.ResponseImageLegal;
import com.brareto.ai_generate.bean.ResponseTaskHistory;
import com.brareto.ai_generate.bean.ResponseVoiceSplitToken;
import com.brareto.ai_generate.bean.UpTokenResult;
import com.brareto.ai_generate.bean.UpdateVersionResult;
import com.brareto.network.annotation.BodyParams;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.FixedQuery;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.annotation.ApiMethod;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * AI 生成相关网络接口
 */
@ConfigMarker
@ServiceConfig(template = BookTemplate.class)
public interface AiGenerateInterface {

    /**
     * 获取上传Token
     */
    @POST("security/uploadToken")
    @FixedQuery({"bucket", "vcore-tmp"})
    @BodyParams
    Observable<MainResult<UpTokenResult>> getUploadToken();


    /**
     * 获取 语音拆分的 字节 Token
     */
    @POST("voice/volcToken")
    Observable<MainResult<ResponseVoiceSplitToken>> getVoiceSplitToken();

    /**
     * AI服务列表
     */
    @POST("app/AiMidList")
    @BodyParams
    Observable<ResultList<ResponseAIModule>> getAiMidList(@ParamName("id") String id);

    /**
     * AI服务价格
     */
    @POST("app/AiCostList")
    @BodyParams
    Observable<ResultList<ResponseAIFee>> getAiFeeConfig(@ParamName("id") String id);

    /**
     * 图片检查
     */
    @POST("aitask/imageCheck")
    Observable<MainResult<List<ResponseImageLegal>>> checkImageLegal(@Body RequestBody body);

    /**
     * 历史记录
     */
    @POST("aitask/txtResult")
    @BodyParams
    Observable<MainResult<List<ResponseTaskHistory>>> getAiTaskHistory(@ParamName("modelType") String modelType,@ParamName("taskId") String taskId,@ParamName("pageNum") int pageNum);


    /**
     * 版本信息
     */
    @POST("/")
    @ApiMethod(a = "system", m = "update")
    @Headers("cache-lifetime:60")
    @BodyParams
    Observable<UpdateVersionResult> getUpdateVersion(@ParamName("clientType") int clientType);

    /**
     * 提交任务
     */
    @POST("aitask/txtSubmit")
    Observable<MainResult<ResponseCommitTask>> submitTask(@Body RequestBody body);

    /**
     * 视频转漫画
     */
    String AI_ID_VIDEO_2_COMIC = "70";

    /**
     * 宇宙之眼
     */
    String AI_ID_UNIVERSE = "71";

    /**
     * 说人话
     */
    String AI_ID_TALK_MAN = "67";

    /**
     * 老照片修复
     */
    String AI_ID_OLD_PICTURE_REPAIR = "69";

    /**
     * 漫说风格
     */
    String AI_ID_COMMENTARY = "74";

}
