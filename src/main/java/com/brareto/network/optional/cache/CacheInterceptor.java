/*
 * Serves a request from HttpCache when its cache-lifetime header holds a positive number of
 * seconds and the stored copy is younger than that; otherwise it goes to the network. The fetched
 * body is buffered into a CacheResponseBody so it stays readable, and the response is stored when
 * the subclass's CacheCondition accepts it.
 */
package com.brareto.network.optional.cache;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class CacheInterceptor implements Interceptor {

    private final CacheCondition cacheProvider;

    public CacheInterceptor() {
        // createCondition runs inside this constructor, before the subclass's field initializers,
        // so an override cannot rely on those fields.
        cacheProvider = createCondition();
    }

    protected abstract CacheCondition createCondition();

    private long parseLifetime(String value, long def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    protected Request toCacheRequest(Interceptor.Chain chain) {
        return chain.request();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // A missing or unparsable header gives -2, so such requests bypass the cache entirely.
        long cacheLifetime = parseLifetime(chain.request().header("cache-lifetime"), -2);
        if (cacheLifetime <= 0) {
            return chain.proceed(chain.request());
        }
        Response cacheResponse = HttpCache.getInstance().get(toCacheRequest(chain));
        if (cacheResponse != null) {
            long cacheStartTime = parseLifetime(cacheResponse.header("cache-start-time"), 0);
            // Elapsed time is in seconds. A lifetime of 60 with a copy stored 10 s ago is served
            // (10 < 60). A copy without cache-start-time counts from zero and so is treated as
            // expired.
            if (((System.currentTimeMillis() - cacheStartTime) / 1000) < cacheLifetime) {
                return cacheResponse;
            }
        }
        Response response = chain.proceed(chain.request());
        Response responseTryCache = response.newBuilder()
                .body(CacheResponseBody.fromResponse(response))
                .build();
        if (cacheProvider.isCacheable(responseTryCache)) {
            HttpCache.getInstance().put(toCacheRequest(chain), responseTryCache);
        }
        return responseTryCache;
    }

}
