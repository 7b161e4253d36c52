/*
 * Declares one POST call, relative to the base URL from VariousConfig, that sends a raw request
 * body and returns an Observable of a MainResult wrapping a list of GradientItem.
 */
package com.brareto.rich_text_editor.net;

import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.rich_text_editor.bean.GradientItem;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ServiceConfig(template = VariousConfig.class)
public interface VariousInterface {

    @POST("textscene/jwList")
    Observable<MainResult<ArrayList<GradientItem>>> getGradientList(@Body RequestBody requestBody);
}
