/*
 * Checks each response in two steps before anyone reads it: first the HTTP code, then a peeked
 * copy of the body parsed as a JSON object. A failure closes the response and throws, so the call
 * fails with a typed exception instead of being converted.
 */
package com.brareto.network.template;

import com.brareto.network.exception.HttpException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.network.template.result.MainStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a call whose HTTP code is not 2xx with an HttpException, and a JSON answer whose "status"
 * is not "OK" with a StatusCodeException. Answers without a status field pass.
 */
public class StatusResponseChecker implements Interceptor {

    /**
     * One MiB. A longer body is peeked truncated, fails to parse and so passes unchecked.
     */
    private static final long PEEK_LIMIT = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            response.close();
            throw new HttpException(new IOException("HTTP " + response.code() + " " + response.message()));
        }
        if (response.body() == null) {
            return response;
        }
        // peekBody copies the bytes without consuming the body, so converters can still read it
        // afterwards.
        JsonObject body = parseObject(response.peekBody(PEEK_LIMIT).string());
        JsonElement status = body == null ? null : body.get("status");
        // Example: {"status":"FAIL","message":"m","code":"E1"} throws with
        // MainStatus("FAIL","m","E1"). A numeric status of 200 reads as "200" and also fails.
        if (status != null && status.isJsonPrimitive() && !"OK".equals(status.getAsString())) {
            response.close();
            throw new StatusCodeException(new MainStatus(status.getAsString(), text(body, "message"), text(body, "code")));
        }
        return response;
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject body, String name) {
        JsonElement element = body.get(name);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }
}
