/*
 * Runs the music list request from ApiCombine against LocalServer under Robolectric and checks
 * which titles come back for a tag, a page index and a page size. Each test starts the server
 * itself, and tearDown stops it after every test. load subscribes, then alternates short sleeps
 * with draining the main looper until rows arrive or the rounds run out, so a request that brings
 * nothing shows up as "[]" instead of hanging.
 */
package com.brareto.simple_music_selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.net.ApiCombine;
import com.ralberel.variousbook.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The music page's list call, against the app's local server: one tag's rows, one page at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class MusicListLocalServerTest {

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void listIsFilteredByTagAndPaged() throws Exception {
        LocalServer.start();
        // With a page size of 1, page indexes 1 and 2 of the same tag each give a single,
        // different row.
        assertEquals("[Rain]", titles(load("hot", 1, 1)));
        assertEquals("[Drums]", titles(load("hot", 2, 1)));
        // A page size of 100 still yields one row for "calm", so the tag filter is what limits the
        // result here.
        assertEquals("[Piano]", titles(load("calm", 1, 100)));
    }

    private static List<ResponseMusic> load(String type, int pageIndex, int pageSize) throws InterruptedException {
        List<ResponseMusic> rows = new ArrayList<>();
        ApiCombine.create(null).getMusicList(type, pageIndex, pageSize).subscribe(new MainListSubscriber<ResponseMusic>() {
            @Override
            protected void onResult(List<ResponseMusic> list) {
                rows.addAll(list);
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds; idling the main looper runs whatever the
        // request posted there.
        for (int i = 0; i < 500 && rows.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows;
    }

    private static String titles(List<ResponseMusic> rows) {
        List<String> out = new ArrayList<>();
        for (ResponseMusic row : rows) {
            out.add(row.title);
        }
        // List.toString gives the "[a, b]" form that the assertions compare against.
        return out.toString();
    }
}
