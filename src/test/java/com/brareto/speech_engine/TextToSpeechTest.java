/*
 * Tests the speech engine's request signing, the Aliyun token fetch, long-text splitting and the
 * engine choice against a com.sun HttpServer on a free local port. startServer makes one short
 * sine mp3 with mobile-ffmpeg and serves it for every Aliyun TTS request while recording the
 * request's text. It also records the raw query of token requests and answers the Baidu token path
 * with an error. It then points each engine's "brareto.tts.<engine>.baseUrl" system property at a
 * path under that server. The server and recorded state are static and shared by all tests, so a
 * test that counts requests clears aliTexts first.
 */
package com.brareto.speech_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.speech_engine.audio.signing.AliTokenFetcher;
import com.brareto.speech_engine.audio.signing.RequestSigner;
import com.brareto.speech_engine.text_to_speech.SpeechListener;
import com.brareto.speech_engine.text_to_speech.SpeechOptions;
import com.brareto.speech_engine.text_to_speech.TextToSpeech;
import com.brareto.speech_engine.text_to_speech.cloud.AliTtsEngine;
import com.brareto.speech_engine.text_to_speech.cloud.BaiduTtsEngine;
import com.brareto.speech_engine.text_to_speech.cloud.BvEngine;
import com.brareto.speech_engine.text_to_speech.cloud.CloudTtsEngine;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.PrefsStore;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The TTS engines against cloud stand-ins on 127.0.0.1 that the base-URL settings point at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextToSpeechTest {

    private static HttpServer server;
    /**
     * Handlers add to this list on the server's threads while the test reads it, so it is
     * synchronized.
     */
    private static final List<String> aliTexts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written by a handler thread and read by the test thread.
     */
    private static volatile String tokenQuery;
    private static byte[] segmentAudio;

    @BeforeClass
    public static void startServer() throws IOException {
        File mp3 = File.createTempFile("segment", ".mp3");
        // A 0.3 s, 440 Hz sine at 16 kHz mono; mobile-ffmpeg returns 0 on success.
        assertEquals(0, FFmpeg.execute(new String[]{"-f", "lavfi", "-i", "sine=frequency=440:duration=0.3",
                "-ar", "16000", "-ac", "1", "-y", mp3.getAbsolutePath()}));
        segmentAudio = Files.readAllBytes(mp3.toPath());
        // Port 0 lets the system choose a free port; the real one is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Aliyun NLS: the text of each request is kept; the answer is audio.
        server.createContext("/ali/stream/v1/tts", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only the JSON "text" field is kept; the tests compare the wrapped SSML text of each
            // request.
            aliTexts.add(JsonParser.parseString(body).getAsJsonObject().get("text").getAsString());
            answer(exchange, "audio/mpeg", segmentAudio);
        });
        // Aliyun CreateToken: the signed query is kept.
        server.createContext("/aliToken/", exchange -> {
            tokenQuery = exchange.getRequestURI().getRawQuery();
            // ExpireTime is given in seconds; the token test expects it back multiplied by 1000.
            answer(exchange, "application/json", "{\"Token\":{\"Id\":\"tok-1\",\"ExpireTime\":1900000000}}".getBytes(StandardCharsets.UTF_8));
        });
        // Baidu token endpoint refusing the redacted credentials.
        server.createContext("/baiduAip/oauth/2.0/token", exchange -> answer(exchange, "application/json",
                "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}".getBytes(StandardCharsets.UTF_8)));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String engine : new String[]{"ali", "aliToken", "baidu", "baiduAip", "bytedance", "tg"}) {
            // Each base is the server root plus the engine name, so "ali" requests land under
            // "/ali/". "baidu", "bytedance" and "tg" have no context here, and HttpServer answers
            // them with 404.
            System.setProperty("brareto.tts." + engine + ".baseUrl", base + engine + "/");
        }
    }

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length is sent up front, so the body must be exactly body.length bytes.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the main looper until the listener has answered (engines post their results there). */
    private static String[] speak(TextToSpeech tts, SpeechOptions options) throws InterruptedException {
        // Slot 0 receives the output path and slot 1 the failure message; whichever is filled
        // first ends the wait.
        String[] result = new String[2];
        tts.speak(options, new SpeechListener() {
            @Override
            public void onSuccess(String path) {
                result[0] = path;
            }

            @Override
            public void onFailed(String msg) {
                result[1] = msg;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void signatureIsBase64HmacSha1WithoutTrailingNewline() {
        // The expected value ends at "=" with no trailing newline, which a line-wrapping Base64
        // encoder would add.
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=",
                RequestSigner.Companion.sign("The quick brown fox jumps over the lazy dog", "key"));
    }

    @Test
    public void aliTokenRequestIsSignedOverTheSortedQueryAndExpiryIsKeptInMillis() throws Exception {
        AliTokenFetcher fetcher = new AliTokenFetcher("YOUR_ALI_ACCESS_KEY_ID", "secret");
        fetcher.fetch();
        assertEquals("tok-1", fetcher.getToken());
        // The 1900000000 seconds from the response are kept as 1900000000000 ms.
        assertEquals(1900000000L * 1000, fetcher.getExpireTime());

        // A TreeMap keeps the keys sorted, which is the order the canonical query string is built
        // in.
        Map<String, String> params = new TreeMap<>();
        String signature = null;
        // Each pair is split at its first "=" only. Signature is URL-decoded for comparison, while
        // the other values stay percent-encoded, as they were sent.
        for (String pair : tokenQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("Signature")) {
                signature = URLDecoder.decode(kv[1], "UTF-8");
            } else {
                params.put(kv[0], kv[1]);
            }
        }
        assertEquals("CreateToken", params.get("Action"));
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            canonical.append(canonical.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // URLEncoder writes a space as "+", leaves "*" as is and encodes "~"; the replacements
        // turn its output into RFC 3986 percent-encoding before the string is signed.
        String stringToSign = "GET&%2F&" + java.net.URLEncoder.encode(canonical.toString(), "UTF-8")
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        // The signing key is the secret followed by "&".
        assertEquals(RequestSigner.Companion.sign(stringToSign, "secret&"), signature);
    }

    @Test
    public void longTextIsCutOutsideWordsAndTheSegmentsAreJoinedWithFfmpeg() throws Exception {
        // A cached token valid for one more hour is put in the prefs before speaking.
        PrefsStore.getInstance().putString("ali_token", "tok-1");
        PrefsStore.getInstance().putLong("ali_expire_time", System.currentTimeMillis() + 3600_000L);
        aliTexts.clear();
        StringBuilder longLine = new StringBuilder();
        // 295 '中', then " hello world" (12 characters), then 20 '文' give a 327-character line.
        for (int i = 0; i < 295; i++) longLine.append('中');
        longLine.append(" hello world");
        for (int i = 0; i < 20; i++) longLine.append('文');
        SpeechOptions options = new SpeechOptions();
        options.setText("你好\n\n" + longLine);
        TextToSpeech tts = new TextToSpeech();

        String[] result = speak(tts, options);

        assertTrue(tts.getEngine() instanceof AliTtsEngine);
        assertNull(result[1]);
        // "你好", then the blank line, then the long line: the empty line makes no request, so 3
        // requests come from 2 lines.
        assertEquals(3, aliTexts.size());
        assertEquals("<speak >你好</speak>", aliTexts.get(0));
        // substring(0, 296) is the 295 '中' plus the space at index 295, so the cut falls before
        // "hello" and not inside a word; the rest, "hello world" and the 20 '文', is the third
        // request.
        assertEquals("<speak >" + longLine.substring(0, 296) + "</speak>", aliTexts.get(1));
        assertEquals("<speak >" + longLine.substring(296) + "</speak>", aliTexts.get(2));
        File merged = new File(result[0]);
        // The joined file is longer than one served segment because it holds all three.
        assertTrue(merged.length() > segmentAudio.length);
    }

    @Test
    public void textWithoutAnyLineFailsInsteadOfCrashing() throws Exception {
        PrefsStore.getInstance().putString("ali_token", "tok-1");
        PrefsStore.getInstance().putLong("ali_expire_time", System.currentTimeMillis() + 3600_000L);
        SpeechOptions options = new SpeechOptions();
        options.setText("\n");

        String[] result = speak(new TextToSpeech(), options);

        assertNull(result[0]);
        // Text with no non-empty line ends in onFailed with an empty message and no path.
        assertEquals("", result[1]);
    }

    @Test
    public void voicePicksTheEngineAndAnEngineWithoutCredentialsFailsCleanly() throws Exception {
        TextToSpeech tts = new TextToSpeech();
        SpeechOptions options = new SpeechOptions();
        options.setText("你好");
        // Voice "4" selects the Baidu engine, whose token request gets the invalid_client answer
        // and ends in "百度语音合成失败".
        options.setVoice("4");

        String[] result = speak(tts, options);

        assertTrue(tts.getEngine() instanceof BaiduTtsEngine);
        assertNull(result[0]);
        assertEquals("百度语音合成失败", result[1]);
        options.setVoice("BV001");
        // Only the engine choice is checked here; speak sets the engine before returning, so
        // nothing is awaited.
        tts.speak(options, new NoListener());
        assertTrue(tts.getEngine() instanceof BvEngine);
        options.setVoice("tg_xiaoyu");
        tts.speak(options, new NoListener());
        assertTrue(tts.getEngine() instanceof CloudTtsEngine);
        options.setVoice("Xiaoyun");
        tts.speak(options, new NoListener());
        assertTrue(tts.getEngine() instanceof AliTtsEngine);
    }

    /**
     * Ignores both callbacks, for calls whose outcome is not checked.
     */
    private static class NoListener implements SpeechListener {
        @Override
        public void onSuccess(String path) {
        }

        @Override
        public void onFailed(String msg) {
        }
    }
}
