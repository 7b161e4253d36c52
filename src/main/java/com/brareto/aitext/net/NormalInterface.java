/*
 * Declares the service calls for listing text types, submitting a text task and fetching task
 * results, all sent as POST through the client that BookTemplate configures.
 */
package com.brareto.aitext.net;

import com.brareto.aitext.bean.AiTextRequestTaskBean;
import com.brareto.aitext.bean.AiTextSubmitTaskBean;
import com.brareto.aitext.bean.AiTextTypeBean;
import com.brareto.aitext.bean.BookResultList;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.optional.FormParams;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ServiceConfig(readTimeout = 30, template = BookTemplate.class)
public interface NormalInterface {
    String AI_ID = "68";

    @POST("app/aiTxtList")
    Observable<BookResultList<AiTextTypeBean>> requestAiTextList();

    @POST("aitask/txtSubmit")
    Observable<MainResult<AiTextSubmitTaskBean>> submitTask(@Body FormParams params);

    /**
     * Sends taskId as a query parameter on a POST with no body; the data field holds a list of
     * results.
     */
    @POST("aitask/txtResult")
    Observable<MainResult<List<AiTextRequestTaskBean>>> requestTask(@Query("taskId") String taskId);

}
