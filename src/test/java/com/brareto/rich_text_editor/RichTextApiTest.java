/*
 * Checks request shape and response parsing for the two rich text services. A LocalServer records
 * the last request and answers with a canned body. Each test points the matching base URL system
 * property at that server before creating the service interface through Http.create. clearSettings
 * removes both properties after every test. first subscribes to an Observable and pumps the main
 * looper until a value or an error arrives.
 */
package com.brareto.rich_text_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brareto.network.Http;
import com.brareto.network.LocalServer;
import com.brareto.network.optional.FormParams;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.rich_text_editor.bean.FontListResult;
import com.brareto.rich_text_editor.bean.GradientItem;
import com.brareto.rich_text_editor.bean.TextFont;
import com.brareto.rich_text_editor.net.RichTextInterface;
import com.brareto.rich_text_editor.net.VariousConfig;
import com.brareto.rich_text_editor.net.VariousInterface;
import com.brareto.utils_standard.util.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Fonts come from the app server (base URL setting of DefaultConfig), text effects from the
 * VariousConfig host (its own setting); both are served here by a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RichTextApiTest {

    @Before
    public void setUp() {
        // Set before each test so that code reading the app context through the holder finds it.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearSettings() {
        // System properties are JVM-wide, so leaving one set would point later tests at this
        // test's server.
        System.clearProperty(DefaultConfig.BASE_URL_PROPERTY);
        System.clearProperty(VariousConfig.BASE_URL_PROPERTY);
    }

    /**
     * Values and errors are collected into lists, and the loop waits up to 500 × 10 ms for either
     * list to fill. Errors are asserted empty with their text as the message, so a failed request
     * shows its cause. out.get(0) throws if nothing arrived in time.
     */
    private static <T> T first(Observable<T> call) throws InterruptedException {
        List<T> out = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        call.subscribe(out::add, errors::add);
        for (int i = 0; i < 500 && out.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(errors.toString(), errors.isEmpty());
        return out.get(0);
    }

    @Test
    public void fontsOfATagAreAskedOfTheAppServerAndStoredUnderTheirFileName() throws Exception {
        LocalServer server = new LocalServer();
        // url("/") is the server root, so the request path is "/" followed by the query.
        System.setProperty(DefaultConfig.BASE_URL_PROPERTY, server.url("/"));
        server.answer(200, "{\"list\":[{\"id\":\"3\",\"font_name\":\"Kai\",\"pre_img\":\"http://127.0.0.1/k.png\","
                + "\"font_library_url\":\"http://127.0.0.1/fonts/kai.ttf\"}]}");

        FontListResult result = first(Http.create(RichTextInterface.class)
                .getFontLibraryListByTag("textscene", "fontLibraryList", "5"));

        String request = server.lastRequest();
        // Only the request line is searched, so matching text in a header or body cannot satisfy
        // the checks.
        String line = request.substring(0, request.indexOf('\n'));
        assertTrue(line, line.startsWith("POST /?"));
        // The three arguments of getFontLibraryListByTag must appear as m, a and tag, in any
        // order.
        for (String part : new String[]{"m=textscene", "a=fontLibraryList", "tag=5"}) {
            assertTrue(line, line.contains(part));
        }
        assertTrue(request, request.contains("User-Token:"));
        TextFont font = result.list.get(0);
        assertEquals("Kai", font.getFont_name());
        // The local name here matches the last segment of font_library_url: ".../fonts/kai.ttf"
        // gives "kai.ttf".
        assertEquals("kai.ttf", font.getLocalFileName());
    }

    @Test
    public void effectPagesComeFromTheVariousHostSetting() throws Exception {
        LocalServer server = new LocalServer();
        // The various host uses its own property, here with an /api/ prefix under which
        // textscene/jwList is resolved.
        System.setProperty(VariousConfig.BASE_URL_PROPERTY, server.url("/api/"));
        server.answer(200, "{\"status\":\"OK\",\"page_index\":2,\"total_page\":2,\"data\":[{\"id\":\"9\",\"tag\":\"0\","
                + "\"text_color\":\"#FF00FF\",\"stroke_color\":\"#000000\",\"stroke_width\":4,"
                + "\"projection_type\":\"2\",\"projection_color\":\"#333333\",\"projection_opacity\":0.5}]}");

        FormParams params = new FormParams();
        params.put("page_index", "2");
        MainResult<ArrayList<GradientItem>> page = first(Http.create(VariousInterface.class).getGradientList(params));

        String request = server.lastRequest();
        // The space right after jwList shows there is no query string; the parameters travel in
        // the body instead.
        assertTrue(request, request.startsWith("POST /api/textscene/jwList "));
        // FormParams is sent as a JSON object of string values, so page_index 2 arrives as "2".
        assertTrue(request, request.endsWith("{\"page_index\":\"2\"}"));
        assertEquals(2, page.total_page);
        GradientItem item = page.data.get(0);
        assertEquals("#FF00FF", item.getText_color());
        // A zero delta works because 4 and 0.5 are exact in binary floating point.
        assertEquals(4f, item.getStroke_width(), 0f);
        assertEquals(0.5f, item.getProjection_opacity(), 0f);
    }
}
