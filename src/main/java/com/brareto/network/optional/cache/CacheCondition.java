/*
 * Callback that CacheInterceptor asks whether a fetched response should be stored.
 */
package com.brareto.network.optional.cache;

import okhttp3.Response;

public interface CacheCondition {
    boolean isCacheable(Response response);
}
