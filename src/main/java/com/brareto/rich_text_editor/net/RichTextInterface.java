package com.brareto.rich_text_editor.net;

import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.ResultList;
import com.brareto.rich_text_editor.bean.BookDecorateTag;
import com.brareto.rich_text_editor.bean.FontListResult;
import com.brareto.rich_text_editor.bean.GradientItem;

import io.reactivex.k;

import okhttp3.c0;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ServiceConfig(template = ConfigTemplate.class)
public interface RichTextInterface {

    /**
     * All three calls post to the root path and differ only by the m and a query values.
     */
    @POST("/")
    k<ResultList<GradientItem>> getGradientList(@Query("m") String m, @Query("a") String a, @Body c0 requestBody);

    /**
     * Retrofit leaves out a null query value, so a null t sends no tag parameter.
     */
    @POST("/")
    k<FontListResult> getFontLibraryListByTag(@Query("m") String m, @Query("a") String a, @Query("tag") String t);

    @POST("/")
    k<ResultList<BookDecorateTag>> getFontLibraryTagList(@Query("m") String m, @Query("a") String a);
}
