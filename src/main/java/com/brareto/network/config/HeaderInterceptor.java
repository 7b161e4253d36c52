/*
 * OkHttp interceptor that copies each held Header onto the outgoing request, reading the values at
 * send time.
 */
package com.brareto.network.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets its headers on every request; values are read when the request is sent.
 */
public class HeaderInterceptor implements Interceptor {

    private final List<Header> headers;

    public HeaderInterceptor() {
        this(new ArrayList<>());
    }

    public HeaderInterceptor(List<Header> headers) {
        // The list is kept as given, so later changes by the caller or by addHeader affect all
        // following requests.
        this.headers = headers;
    }

    public HeaderInterceptor addHeader(Header header) {
        headers.add(header);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Header header : headers) {
            // header() replaces any existing value of that name instead of adding a second one.
            builder.header(header.getName(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
