/*
 * Unlike McService, it carries no ConfigMarker and no autoFitThread value. HttpServiceTest calls
 * its single POST to plain with a lifecycle attached.
 */
package com.brareto.network;

import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;
import retrofit2.http.POST;

/** A plain service: results are switched to the main thread and bound to a lifecycle. */
@ServiceConfig(template = DefaultConfig.class)
public interface PlainService {
    @POST("plain")
    Observable<MainResult<String>> get();
}
