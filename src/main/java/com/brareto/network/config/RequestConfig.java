/*
 * Plain mutable holder whose public fields are filled by a builder and read when the client is
 * made; the collection fields are final, but their contents are meant to change.
 */
package com.brareto.network.config;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Run-time settings a ServiceBuilder collects for Http. Field names as ServiceBuilder and Http
 * use them: pageSize = connect timeout, connectTimeout = read timeout, readTimeout = write
 * timeout (seconds), autoRefresh = retry on connection failure, tag = base URL, enabled = switch
 * results to the main thread, page = environment (-1 unset).
 */
public class RequestConfig {
    public Lifecycle lifecycle;
    public int pageSize = 15;
    public int connectTimeout = 15;
    public int readTimeout = 15;
    public boolean autoRefresh = true;
    /**
     * These final collections are filled in place, so callers add entries rather than replacing
     * the instances.
     */
    public final Map<String, String> params = new HashMap<>();
    public final List<Header> headers = new ArrayList<>();
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();
    public String tag;
    public boolean enabled = true;
    public int page = -1;
}
