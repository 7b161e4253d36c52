/*
 * Post-processes every response. When the key setting is present and the body is not JSON, the
 * body is decrypted with AES/CBC/PKCS5Padding and put into a rebuilt response.
 */
package com.brareto.network.template;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Decrypts answers that are not JSON (AES/CBC, zero IV, as AesUtil) with the key of the setting
 * {@link #KEY_PROPERTY}. The tree holds no key: without the setting, answers pass unchanged.
 */
public class CryptoInterceptor implements Interceptor {

    public static final String KEY_PROPERTY = "brareto.network.cryptoKey";

    public static String buildKey() {
        // Read on every response, so a change to the system property takes effect on the next call
        // without rebuilding the client.
        String key = System.getProperty(KEY_PROPERTY);
        return key == null ? "" : key;
    }

    public static boolean isJson(String text) {
        String trimmed = text == null ? "" : text.trim();
        // A cheap prefix test skips the full parse for text that cannot be a JSON object or array,
        // so a bare number such as 123 counts as not JSON.
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return false;
        }
        try {
            JsonParser.parseString(trimmed);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String key = buildKey();
        ResponseBody body = response.body();
        if (key.isEmpty() || body == null) {
            return response;
        }
        // bytes() reads and closes the original body, which is why a new body is built at the end
        // even when nothing was decrypted.
        byte[] bytes = body.bytes();
        if (!isJson(new String(bytes, StandardCharsets.UTF_8))) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The key is the UTF-8 bytes of the setting, so it must be 16, 24 or 32 bytes
                // long; any other length makes init throw, and the call then fails with the
                // IOException below.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
                bytes = cipher.doFinal(bytes);
            } catch (GeneralSecurityException e) {
                throw new IOException("decrypting the answer failed", e);
            }
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
    }
}
