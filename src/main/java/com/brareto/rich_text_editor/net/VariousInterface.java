package com.brareto.rich_text_editor.net;

import com.brareto.network.config.ServiceConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.rich_text_editor.bean.GradientItem;

import io.reactivex.k;

import java.util.ArrayList;

import okhttp3.c0;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ServiceConfig(template = VariousConfig.class)
public interface VariousInterface {

    /**
     * There is no leading slash, so the path resolves under VariousConfig.path, giving
     * ".../api/textscene/jwList".
     */
    @POST("textscene/jwList")
    k<MainResult<ArrayList<GradientItem>>> getGradientList(@Body c0 requestBody);
}
