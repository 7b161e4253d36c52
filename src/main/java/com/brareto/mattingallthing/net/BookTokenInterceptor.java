/*
 * OkHttp interceptor that adds a User-Token header taken from the login provider to every request.
 * It also rewrites form-encoded POST bodies as a JSON object with the same names and string
 * values. It then proceeds with the rebuilt request.
 */
package com.brareto.mattingallthing.net;

import android.util.Log;

import com.google.gson.JsonObject;
import com.brareto.mattingallthing.VariousBookMainProviderImpl;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BookTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String userToken = VariousBookMainProviderImpl.INSTANCE.getLoginToken();
        // OkHttp's addHeader rejects a null value, and isEmpty below would throw, so a missing
        // token becomes the empty string and the header is still sent.
        if (userToken == null) {
            userToken = "";
        }
        // addHeader appends, so a User-Token header already on the request would remain beside
        // this one.
        builder.addHeader("User-Token", userToken);
        // Logs only "***" or an empty string, so the token value itself never reaches the log.
        Log.d("http", "User-Token:" + (userToken.isEmpty() ? "" : "***"));
        // POST form bodies are re-sent as a JSON object
        if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            JsonObject root = new JsonObject();
            // Every value stays a JSON string, so a form id=12 becomes {"id":"12"}. If a name
            // repeats, addProperty overwrites it and the last value wins.
            for (int i = 0; i < oldBody.size(); i++) {
                String name = oldBody.name(i);
                String value = oldBody.value(i);
                root.addProperty(name, value);
            }
            // Replaces the body with the JSON content type; POSTs without a form body and all
            // other methods keep their original body.
            builder.post(RequestBody.create(root.toString(), MediaType.parse("application/json;charset=utf-8")));
        }
        return chain.proceed(builder.build());
    }
}
