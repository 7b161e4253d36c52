/*
 * OkHttp interceptor for SS requests that adds a User-Token header and turns form-encoded POST
 * bodies into JSON. The token comes from the ssvideo main provider, looked up once in the
 * constructor, or is empty in test mode.
 */
package com.brareto.simple_music_selector.net.ss;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.simple_music_selector.net.ApiCombine;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SSTokenInterceptor implements Interceptor {
    /**
     * Stays null in test mode; intercept reads it only when test mode is off.
     */
    SSVideoMainProvider providerFunc;

    public SSTokenInterceptor() {
        if (!ApiCombine.isTestSSApi) {
            providerFunc = (SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        if (!ApiCombine.isTestSSApi) {
            builder.addHeader("User-Token", providerFunc.getLoginToken());
        } else {
            builder.addHeader("User-Token", "");
        }

        // re-send form-encoded POST bodies as JSON
        if ("POST".equals(request.method())) {
            // Each form pair becomes a string JSON property: type=pop, page_index=1, page_size=20
            // gives {"type":"pop","page_index":"1","page_size":"20"}. Other bodies pass unchanged.
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                JsonObject json = new JsonObject();
                for (int i = 0; i < formBody.size(); i++) {
                    json.addProperty(formBody.name(i), formBody.value(i));
                }
                // The builder's post replaces the original form body, with the charset set to
                // UTF-8.
                builder.post(RequestBody.create(json.toString(),
                        MediaType.parse("application/json;charset=utf-8")));
            }
        }
        return chain.proceed(builder.build());
    }
}
