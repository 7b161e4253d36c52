/*
 * Forwards the request and returns the response untouched, for places that need an interceptor
 * that does nothing.
 */
package com.brareto.network.template;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes every request on unchanged.
 */
public class NoopInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
