/*
 * Declares the Retrofit form of McService's three calls. The ApiMethod values and the HeaderValues
 * pair become plain @Query parameters, and addFav's named parameters are folded into one
 * RequestBody.
 */
package com.brareto.network;

import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** What the annotation processor makes of McService. */
@ConfigMarker
@ServiceConfig(template = DefaultConfig.class, autoFitThread = 0)
public interface McService$$Gen {

    /**
     * m comes before a, which matches the ?m=pay&a=accountInfo that HttpServiceTest expects, since
     * Retrofit adds queries in parameter order.
     */
    @POST("/")
    Observable<ResultInfo<McService.Wallet>> getCurrency$$enhance(@Query("m") String m, @Query("a") String a);

    /**
     * The caller's two queries come first and app_id last, giving tag, page_index, m, a, app_id in
     * the URL.
     */
    @POST("/")
    Observable<ResultList<String>> getVoiceRoles$$enhance(@Query("tag") String tag, @Query("page_index") int pageIndex,
                                                          @Query("m") String m, @Query("a") String a, @Query("app_id") String appId);

    /**
     * The body is taken whole, so the JSON holding mid and type must be built before this method
     * is called.
     */
    @POST("user/addFav")
    Observable<MainResult<String>> addFav$$enhance(@Body RequestBody body);
}
