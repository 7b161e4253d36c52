/*
 * Response body backed by an in-memory byte array, so it can be read any number of times: each
 * source() call opens a fresh stream over the same bytes, and close() does nothing. fromResponse
 * drains a live body into one; HttpCache also builds one from text read off disk.
 */
package com.brareto.network.optional.cache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class CacheResponseBody extends ResponseBody {
    private final MediaType contentType;
    private final byte[] bytes;

    public CacheResponseBody(MediaType contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /**
     * Reads and consumes the original body. Returns null when there is no body; a failed read
     * throws, so the call fails and nothing is cached.
     */
    public static CacheResponseBody fromResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return new CacheResponseBody(body.contentType(), body.bytes());
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public long contentLength() {
        // This is always the exact byte count, never -1, so HttpCache's bodyLength never has to
        // read the body to size it.
        return bytes.length;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(
                Okio.source(new ByteArrayInputStream(bytes))
        );
    }

    @Override
    public void close() {
    }
}
