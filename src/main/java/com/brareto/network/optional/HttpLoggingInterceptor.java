/*
 * OkHttp interceptor that logs a request line, then the answer line with its elapsed time, adding
 * more detail as the level rises. NONE passes the request straight through; BASIC logs the two
 * lines; HEADERS adds every header; BODY adds the request body and up to BODY_LIMIT bytes of the
 * answer. Every line goes through one Logger, flagged as body or not.
 */
package com.brareto.network.optional;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import okio.Buffer;

/**
 * Logs requests and answers line by line. The logger is told whether a line is a body, so a
 * template can treat bodies apart (e.g. show decrypted text).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    /**
     * Logger: {@code isBody} is true for body lines.
     */
    public interface Logger {
        void log(boolean isBody, String message);
    }

    /**
     * 1 MiB cap on the answer body peeked for logging; longer bodies are cut off at this length.
     */
    private static final long BODY_LIMIT = 1024 * 1024;

    private final Logger logger;

    /**
     * volatile, so a level change made from another thread applies to the next request.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor() {
        // The default logger writes every line at INFO through OkHttp's platform logger and
        // ignores the body flag.
        this((isBody, message) -> Platform.get().log(Platform.INFO, message, null));
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor withLevel(Level level) {
        this.level = level;
        return this;
    }

    public void setLevel(Level level) {
        withLevel(level);
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        logger.log(false, "--> " + request.method() + " " + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        RequestBody body = request.body();
        if (level == Level.BODY && body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            logger.log(true, buffer.readString(StandardCharsets.UTF_8));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds are truncated to whole milliseconds: e.g. 2,499,999 ns logs as 2ms.
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        logger.log(false, "<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies at most BODY_LIMIT bytes, so the caller can still read the full body
            // from the returned response.
            logger.log(true, response.peekBody(BODY_LIMIT).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(false, headers.name(i) + ": " + headers.value(i));
        }
    }
}
