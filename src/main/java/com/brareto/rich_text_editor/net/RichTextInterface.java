/*
 * Declares three POST calls to the root path of the service built with ConfigTemplate, so each
 * carries the User-Token header; every call sends m and a as query parameters and returns an
 * Observable of the parsed body.
 */
package com.brareto.rich_text_editor.net;

import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.ResultList;
import com.brareto.rich_text_editor.bean.BookDecorateTag;
import com.brareto.rich_text_editor.bean.FontListResult;
import com.brareto.rich_text_editor.bean.GradientItem;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ServiceConfig(template = ConfigTemplate.class)
public interface RichTextInterface {

    @POST("/")
    Observable<ResultList<GradientItem>> getGradientList(@Query("m") String m, @Query("a") String a, @Body RequestBody requestBody);

    /**
     * Passes the tag as a query parameter named tag, with no request body.
     */
    @POST("/")
    Observable<FontListResult> getFontLibraryListByTag(@Query("m") String m, @Query("a") String a, @Query("tag") String t);

    @POST("/")
    Observable<ResultList<BookDecorateTag>> getFontLibraryTagList(@Query("m") String m, @Query("a") String a);
}
