/*
 * Runs the upload and submit path through UploadUtils and TaskUtils against the local server,
 * using a three-byte file written to the cache directory before each test. The first test logs in
 * and uploads the file. It checks that the returned URL ends with the user id joined to the file
 * name and reads the same bytes back over HTTP. It then grants exactly the task's cost and
 * submits. The second test stops the server and expects only the failure callback. Methods run in
 * name order, so the server-stopping test comes after the one that needs the server.
 */
package com.brareto.ai_generate.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brareto.ai_generate.LocalApp;
import com.brareto.ai_generate.bean.TaskRequestBean;
import com.brareto.ai_generate.ui.UploadFileListCallback;
import com.ralberel.variousbook.common.AppSettings;
import com.ralberel.variousbook.localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AI task hand-off to the local server: upload token, then the file to cloud storage under
 * "userId_fileName", then the task submit.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the server stops last
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class UploadAndSubmitTest {

    private Lifecycle lifecycle;
    private File photo;

    @BeforeClass
    public static void server() {
        LocalApp.server();
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        LocalApp.start();
        // The lambda reads the lifecycle field only when called, so it can be built before that
        // field is assigned.
        LifecycleOwner owner = () -> lifecycle;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        lifecycle = registry;
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three arbitrary bytes are enough, because only the storage round trip is checked,
            // not the content type.
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void uploadsUnderTheUserAndSubmitsTheTask() throws Exception {
        LocalApp.login("upload@local.test", false);
        List<String> urls = new ArrayList<>();
        // onFailed adds a marker so the wait ends either way, and the assert below prints the list
        // on a mismatch.
        UploadUtils.INSTANCE.uploadFiles(lifecycle, 0, Collections.singletonList(photo.getPath()), new ArrayList<>(),
                new UploadFileListCallback() {
                    @Override
                    public void onSuccess(List<String> list) {
                        urls.addAll(list);
                    }

                    @Override
                    public void onFailed() {
                        urls.add("failed");
                    }
                });
        LocalApp.waitFor(() -> !urls.isEmpty());
        String id = AppSettings.INSTANCE.getUserLoginInfo().getId();
        // The id comes from the login saved in AppSettings, so the login must happen before the
        // upload.
        assertTrue(urls.toString(), urls.get(0).endsWith("/files/" + id + "_face.jpg"));
        // The URL is opened directly, outside the app's code, so this shows the server stored
        // exactly these bytes.
        try (InputStream stored = new URL(urls.get(0)).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, stored.readAllBytes());
        }

        // the task costs 12 shells
        LocalServer.grantShells("upload@local.test", 12);
        List<String> taskIds = new ArrayList<>();
        TaskUtils.INSTANCE.commitTask(lifecycle, new TaskRequestBean("AI_SAD_TALKER", Collections.singletonMap("image", urls.get(0)),
                        null, "67", "12", 7, null, null, null, 0.9f, null),
                taskId -> { taskIds.add(taskId); return kotlin.Unit.INSTANCE; },
                () -> { taskIds.add("failed"); return kotlin.Unit.INSTANCE; });
        LocalApp.waitFor(() -> !taskIds.isEmpty());
        // An empty task id counts as a failure, just like the marker.
        assertTrue(taskIds.toString(), !taskIds.get(0).isEmpty() && !taskIds.get(0).equals("failed"));
    }

    @Test
    public void withoutTheServerTheUploadFails() throws Exception {
        LocalServer.stop();
        List<String> results = new ArrayList<>();
        UploadUtils.INSTANCE.uploadFile(lifecycle, photo.getPath(),
                url -> { results.add(url); return kotlin.Unit.INSTANCE; },
                () -> { results.add("failed"); return kotlin.Unit.INSTANCE; });
        LocalApp.waitFor(() -> !results.isEmpty());
        // The result must be exactly one call, to the failure callback, with no URL delivered.
        assertEquals(Collections.singletonList("failed"), results);
    }
}
