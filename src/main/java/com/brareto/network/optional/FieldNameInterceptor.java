/*
 * Application interceptor that rewrites the top-level JSON keys of every answer before it is
 * parsed, leaving non-object or non-JSON bodies textually unchanged.
 */
package com.brareto.network.optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Renames the top-level fields of a JSON answer by the map of a ConfigFieldNameGuide.
 */
public class FieldNameInterceptor implements Interceptor {

    private final Map<String, String> names;

    public FieldNameInterceptor(Map<String, String> names) {
        this.names = names;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || names == null || names.isEmpty()) {
            return response;
        }
        // string() reads and closes the body, so a fresh body must be built below; the original
        // cannot be passed on.
        String text = body.string();
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                for (Map.Entry<String, String> entry : names.entrySet()) {
                    // remove then add moves the value: e.g. {"code":1} with code mapped to status
                    // becomes {"status":1}. A missing key is skipped, and an existing target key
                    // is overwritten.
                    JsonElement value = object.remove(entry.getKey());
                    if (value != null) {
                        object.add(entry.getValue(), value);
                    }
                }
                text = object.toString();
            }
        } catch (RuntimeException ignored) {
            // not JSON: left as it is
        }
        // The content type is kept, and the body is rebuilt even when no key matched.
        return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
    }
}
