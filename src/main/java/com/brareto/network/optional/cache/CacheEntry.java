/*
 * Holds, in final fields, a request URL, its hashed cache key and the response kept in memory for
 * it.
 */
package com.brareto.network.optional.cache;

import okhttp3.Response;

public class CacheEntry {
    public final String url;
    public final String key;

    public final Response response;

    public CacheEntry(String url, String key, Response response) {
        this.url = url;
        this.key = key;
        this.response = response;
    }
}
