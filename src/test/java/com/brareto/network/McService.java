/*
 * Declares three calls, each showing one annotation. ApiMethod supplies the m and a query values,
 * HeaderValues adds name/value pairs, and BodyParams with ParamName builds a JSON body. In the
 * test answers the payload sits under info for ResultInfo, list for ResultList and data for
 * MainResult.
 */
package com.brareto.network;

import com.brareto.network.annotation.ApiMethod;
import com.brareto.network.annotation.BodyParams;
import com.brareto.network.annotation.ConfigMarker;
import com.brareto.network.annotation.HeaderValues;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** A service of the app server's shape, as the feature modules declare theirs. */
@ConfigMarker
@ServiceConfig(template = DefaultConfig.class, autoFitThread = 0)
public interface McService {

    /**
     * Filled from the answer's info object, so {"coin":12} gives coin 12.
     */
    class Wallet {
        public int coin;
    }

    @ApiMethod(a = "accountInfo", m = "pay")
    @POST("/")
    Observable<ResultInfo<Wallet>> getCurrency();

    /**
     * The pair is read as name then value, and HttpServiceTest finds it as app_id=1 in the query
     * string.
     */
    @HeaderValues({"app_id", "1"})
    @ApiMethod(a = "valist", m = "textscene")
    @POST("/")
    Observable<ResultList<String>> getVoiceRoles(@Query("tag") String tag, @Query("page_index") int pageIndex);

    /**
     * ParamName gives each argument's JSON key, so addFav(7, 2) sends mid 7 and type 2 in one JSON
     * body.
     */
    @BodyParams
    @POST("user/addFav")
    Observable<MainResult<String>> addFav(@ParamName("mid") int mid, @ParamName("type") int type);
}
