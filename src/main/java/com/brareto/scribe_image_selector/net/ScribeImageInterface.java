/*
 * Declares three POST calls whose arguments travel as URL query parameters rather than in a
 * request body. Each call returns an Observable of a MainResult wrapping a list. The annotations
 * alone define each request, so the paths and query names must match the server exactly.
 */
package com.brareto.scribe_image_selector.net;

import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.scribe_image_selector.model.ResponseScribePic;
import com.brareto.scribe_image_selector.model.ResponseScribeTag;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Scribe picture library on the app's server: categories, pictures of a category, search. The
 * lists come in the envelope's data (read through NetConvert), as the app API answers them.
 */
@ServiceConfig(template = DefaultConfig.class)
public interface ScribeImageInterface {
    @POST("api/material/scribeTypeList")
    Observable<MainResult<List<ResponseScribeTag>>> getScribeTag(@Query("type") int type);

    /**
     * Retrofit leaves a null tagId out of the query string, while type and page, being int, are
     * always sent.
     */
    @POST("api/material/scribeList")
    Observable<MainResult<List<ResponseScribePic>>> getScribePic(@Query("tag") String tagId, @Query("type") int type,
                                                                  @Query("page_index") int page);

    @POST("api/material/scribeSearch")
    Observable<MainResult<List<ResponseScribePic>>> getScribePicBySearch(@Query("keyword") String keyword,
                                                                          @Query("page_index") int page);
}
