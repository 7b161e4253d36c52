/*
 * Points the app server's base URL at a LocalServer and requests one tag's music list through
 * ApiCombine. The rows delivered to a MainListSubscriber are collected into a list. The main
 * looper is pumped until they arrive. The recorded request line and each parsed row are then
 * checked.
 */
package com.brareto.simple_music_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brareto.network.LocalServer;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.net.ApiCombine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The music library page asks the material server for one tag's list (first page, 100 rows) and
 * reads each row's snake_case fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicListApiTest {

    @Test
    public void tagListIsRequestedByPageAndRowsAreParsed() throws Exception {
        LocalServer server = new LocalServer();
        System.setProperty(DefaultConfig.BASE_URL_PROPERTY, server.url("/"));
        // The second row omits the user and URL fields and has a fractional duration, covering
        // missing keys and the duration fallback.
        server.answer(200, "{\"status\":\"OK\",\"page_index\":1,\"total_page\":3,\"list\":["
                + "{\"id\":\"7\",\"title\":\"Rain\",\"duration\":\"125\",\"user_name\":\"Ann\",\"url_music\":\"http://127.0.0.1/7.mp3\",\"url_lrc\":\"http://127.0.0.1/7.lrc\"},"
                + "{\"id\":\"8\",\"title\":\"Odd\",\"duration\":\"12.5\"}]}");

        List<ResponseMusic> rows = new ArrayList<>();
        ApiCombine.create(null).getMusicList("hot", 1, 100).subscribe(new MainListSubscriber<ResponseMusic>() {
            @Override
            protected void onResult(List<ResponseMusic> list) {
                rows.addAll(list);
            }
        });

        // Up to 500 passes of about 10 ms; if nothing arrives, the size check below fails.
        for (int i = 0; i < 500 && rows.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String request = server.lastRequest();
        assertTrue(request, request.startsWith("POST /?"));
        String line = request.substring(0, request.indexOf('\n'));
        // All five parameters travel in the query string of a POST to the root.
        for (String part : new String[]{"type=hot", "page_index=1", "page_size=100", "m=material", "a=list"}) {
            assertTrue(line, line.contains(part));
        }
        assertEquals(2, rows.size());
        ResponseMusic first = rows.get(0);
        assertEquals("Rain", first.title);
        // Snake_case keys map to camelCase fields: user_name becomes userName, url_music becomes
        // urlMusic and url_lrc becomes urlLrc.
        assertEquals("Ann", first.userName);
        assertEquals("http://127.0.0.1/7.mp3", first.urlMusic);
        assertEquals("http://127.0.0.1/7.lrc", first.urlLrc);
        // The duration arrives as the string "125" and getDuration turns it into the number 125.
        assertEquals(125, first.getDuration());
        // A duration that is not a whole number of seconds counts as 0.
        assertEquals(0, rows.get(1).getDuration());
    }
}
