/*
 * OkHttp request body that Gson serialises each time it is measured or written: an object set with
 * setParams wins, otherwise the key/value map is sent.
 */
package com.brareto.network.optional;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A JSON request body: the parameters put in it, or the object given to setParams/setBody.
 */
public class FormParams extends RequestBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, Object> map;

    private Object body;

    public FormParams() {
        // LinkedHashMap keeps put order, so the JSON keys appear in insertion order.
        this(new LinkedHashMap<>());
    }

    /**
     * The map is kept as given, so the caller's later changes show in the body.
     */
    public FormParams(Map<String, Object> map) {
        this.map = map;
    }

    public FormParams put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public FormParams addParam(String key, Object value) {
        return put(key, value);
    }

    /**
     * A map or any object whose fields become the JSON body.
     */
    public FormParams setParams(Object params) {
        this.body = params;
        return this;
    }

    public FormParams setBody(Object body) {
        return setParams(body);
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String toJson() {
        // Once setParams gets a non-null object, values added with put are ignored; e.g. put("a",
        // 1) then setParams(x) sends only x's fields.
        return new Gson().toJson(body != null ? body : map);
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        // The length and the write each serialise anew, so they agree only while the body and map
        // stay unchanged between the two calls.
        return toJson().getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(toJson().getBytes(StandardCharsets.UTF_8));
    }
}
