/*
 * OkHttp interceptor that writes a fixed map of query parameters into every request URL.
 */
package com.brareto.network.config;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the constant parameters of ServiceBuilder.addParam to the query of every request.
 */
public class ParamsInterceptor implements Interceptor {

    private final Map<String, String> params;

    public ParamsInterceptor(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // An empty map leaves the request untouched, avoiding a needless rebuild.
        if (params.isEmpty()) {
            return chain.proceed(chain.request());
        }
        HttpUrl.Builder url = chain.request().url().newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // setQueryParameter replaces existing values, so a constant overrides a same-named
            // query already in the URL, e.g. page=2 becomes page=1 when the map holds page=1.
            url.setQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}
