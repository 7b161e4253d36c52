/*
 * Runs the template interceptors inside a real OkHttp client whose last interceptor builds the
 * response itself, so no request leaves for the loopback address. One test checks decryption
 * depending on the key system property and on whether the body is already JSON. Another checks
 * that the status checker passes a body with no status field and throws HttpException on a 502. A
 * third checks that the cache interceptor lets an IOException from a body that fails on its first
 * read reach the caller.
 */
package com.brareto.network.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brareto.network.exception.HttpException;
import com.brareto.network.optional.cache.CacheCondition;
import com.brareto.network.optional.cache.CacheInterceptor;
import com.brareto.utils_standard.util.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

/** The template interceptors in a local chain whose last link answers in place of a server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterceptorChainTest {

    /**
     * Returns a terminal interceptor. It never calls proceed, so the chain ends here with the
     * given code and body, tied to the incoming request.
     */
    private static Interceptor answer(int code, byte[] body) {
        return chain -> new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("X")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    /**
     * Interceptors run in the order they are added, so first sees the response that last produced.
     * Try-with-resources closes the response once its body has been read into a string.
     */
    private static String call(Interceptor first, Interceptor last) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(first).addInterceptor(last).build();
        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1:9/api").build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding. The key's UTF-8 bytes form the AES key, so
     * a 16-character ASCII key gives a 128-bit key.
     */
    private static byte[] encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void cryptoDecryptsOnlyNonJsonAnswersAndOnlyWithAKeySetting() throws Exception {
        String key = "0123456789abcdef";
        byte[] secret = encrypt("{\"status\":\"OK\"}", key);
        String plain = "{\"status\":\"OK\",\"data\":1}";

        // With no key property set, the ciphertext passes through undecrypted; the expected value
        // is the same bytes decoded as UTF-8.
        assertEquals(new String(secret, StandardCharsets.UTF_8), call(new CryptoInterceptor(), answer(200, secret)));
        // The property is cleared in finally, so later tests start with no key set even if an
        // assertion fails.
        System.setProperty(CryptoInterceptor.KEY_PROPERTY, key);
        try {
            assertEquals("{\"status\":\"OK\"}", call(new CryptoInterceptor(), answer(200, secret)));
            // A body that is already JSON comes back unchanged even while a key is set.
            assertEquals(plain, call(new CryptoInterceptor(), answer(200, plain.getBytes(StandardCharsets.UTF_8))));
        } finally {
            System.clearProperty(CryptoInterceptor.KEY_PROPERTY);
        }
    }

    @Test
    public void checkerPassesAnswersWithoutStatusAndFailsHttpErrors() throws Exception {
        // The body has status_code but no status field, so the checker returns it unchanged.
        String noStatus = "{\"status_code\":20000000}";
        assertEquals(noStatus, call(new StatusResponseChecker(), answer(200, noStatus.getBytes(StandardCharsets.UTF_8))));
        try {
            // An empty 502 body must throw; reaching fail means no exception was raised.
            call(new StatusResponseChecker(), answer(502, new byte[0]));
            fail();
        } catch (HttpException e) {
            // The message doubles as the assertion text, so a failure shows what the exception
            // said.
            assertTrue(e.getMessage(), e.getMessage().contains("502"));
        }
    }

    @Test
    public void cacheFailsTheCallWhenTheBodyBreaksOffMidRead() throws Exception {
        // Initialised before the cache interceptor is built and used.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Source dropped = new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException("connection reset");
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        // The condition accepts every response, so this body is always a candidate for caching.
        Interceptor cache = new CacheInterceptor() {
            @Override
            protected CacheCondition createCondition() {
                return response -> true;
            }
        };
        // Declares a length of 20 bytes, but its source throws on the very first read.
        Interceptor broken = chain -> new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("X")
                .body(ResponseBody.create(MediaType.parse("application/json"), 20, Okio.buffer(dropped)))
                .build();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(cache).addInterceptor(broken).build();
        Request request = new Request.Builder().url("http://127.0.0.1:9/cached").header("cache-lifetime", "60").build();
        // The read error, with its message unchanged, must reach the caller as the call's
        // IOException rather than as an answered response.
        try (Response response = client.newCall(request).execute()) {
            fail("answered " + response.body());
        } catch (IOException e) {
            assertEquals("connection reset", e.getMessage());
        }
    }
}
