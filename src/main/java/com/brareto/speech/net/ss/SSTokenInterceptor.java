/*
 * OkHttp interceptor that adds a User-Token header read from SSVideoMainProvider to each request.
 * For a POST whose body is form-urlencoded, it also replaces the body with a JSON object holding
 * the same names and values.
 */
package com.brareto.speech.net.ss;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SSTokenInterceptor implements Interceptor {

  SSVideoMainProvider providerFunc;

  public SSTokenInterceptor(){
    // The provider is resolved once, when the interceptor is constructed, and that provider is
    // reused for every request.
    providerFunc = (SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation();

  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    // The token is read on each request, so a new login takes effect without rebuilding the
    // client.
    builder.addHeader("User-Token",providerFunc.getLoginToken());
    if ("POST".equals(request.method())) {
      //post method
      if(request.body() instanceof FormBody){
        //application/x-www-form-urlencoded
        FormBody oldBody = (FormBody)request.body();
        // Every value becomes a JSON string, so page_index=1 is sent as "page_index":"1". If a
        // name repeats, addProperty keeps only the last value.
        JsonObject jsonObject = new JsonObject();
        for(int i = 0;i<oldBody.size();i++){
          jsonObject.addProperty(oldBody.name(i),oldBody.value(i));
        }
        RequestBody newBody = RequestBody.create(jsonObject.toString(),MediaType.parse("application/json;charset=utf-8"));
        builder.post(newBody);
      }
    }
    // Requests that are not POST, or have no form body, go on with only the added header.
    return chain.proceed(builder.build());
  }
}
