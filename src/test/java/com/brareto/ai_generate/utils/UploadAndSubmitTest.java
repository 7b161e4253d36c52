package com.brareto.ai_generate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brareto.ai_generate.TestBookHost;
import com.brareto.ai_generate.bean.TaskRequestBean;
import com.brareto.ai_generate.ui.UploadFileListCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import upload.storage.cloud.client.FileUploader;

/**
 * J10/J11 hand-off to the server: upload token, then the file to cloud storage under
 * "userId_fileName", then the task submit, all against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadAndSubmitTest {

    private Lifecycle lifecycle;
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestBookHost.install(RuntimeEnvironment.getApplication());
        System.setProperty(FileUploader.UPLOAD_URL_PROPERTY, TestBookHost.url("/upload"));
        LifecycleOwner owner = () -> lifecycle;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        lifecycle = registry;
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @After
    public void tearDown() throws Exception {
        TestBookHost.uninstall();
    }

    @Test
    public void uploadsUnderTheHostUserAndSubmitsTheTask() throws Exception {
        TestBookHost.answers.put("/api/security/uploadToken",
                "{\"status\":\"OK\",\"data\":{\"token\":\"tk-1\",\"prefix\":\"http://cdn.test\"}}");
        TestBookHost.answers.put("/upload", "{\"key\":\"42_face.jpg\"}");
        TestBookHost.answers.put("/api/aitask/txtSubmit",
                "{\"status\":\"OK\",\"data\":{\"waitTime\":30,\"wait_num\":1,\"taskId\":\"task-7\",\"taskHandleMessage\":\"\"}}");

        List<String> urls = new ArrayList<>();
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
        TestBookHost.waitFor(() -> !urls.isEmpty());
        assertEquals(Collections.singletonList("http://cdn.test/42_face.jpg"), urls);
        List<String> requests = TestBookHost.requests();
        assertTrue(requests.toString(), requests.get(0).startsWith("/api/security/uploadToken?bucket=vcore-tmp"));
        String upload = requests.get(1);
        assertTrue(upload, upload.startsWith("/upload ") && upload.contains("tk-1") && upload.contains("42_face.jpg"));

        List<String> taskIds = new ArrayList<>();
        TaskUtils.INSTANCE.commitTask(lifecycle, new TaskRequestBean("AI_SAD_TALKER", Collections.singletonMap("image", urls.get(0)),
                        null, "67", "12", 7, null, null, null, 0.9f, null),
                id -> { taskIds.add(id); return kotlin.Unit.INSTANCE; },
                () -> { taskIds.add("failed"); return kotlin.Unit.INSTANCE; });
        TestBookHost.waitFor(() -> !taskIds.isEmpty());
        assertEquals(Collections.singletonList("task-7"), taskIds);
        String submit = TestBookHost.requests().get(2);
        assertTrue(submit, submit.startsWith("/api/aitask/txtSubmit ")
                && submit.contains("\"modelType\":\"AI_SAD_TALKER\"") && submit.contains("\"amount\":\"12\"")
                && submit.contains("\"item_id\":\"67\""));
    }

    @Test
    public void refusedUploadTokenReportsFailureAndUploadsNothing() throws Exception {
        TestBookHost.answers.put("/api/security/uploadToken", "{\"status\":\"ERROR\",\"message\":\"no\"}");
        List<String> results = new ArrayList<>();
        UploadUtils.INSTANCE.uploadFile(lifecycle, photo.getPath(),
                url -> { results.add(url); return kotlin.Unit.INSTANCE; },
                () -> { results.add("failed"); return kotlin.Unit.INSTANCE; });
        TestBookHost.waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("failed"), results);
        for (String request : TestBookHost.requests()) {
            assertTrue(request, !request.startsWith("/upload"));
        }
    }
}
