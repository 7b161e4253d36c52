package com.brareto.aitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brareto.ai_generate.TestBookHost;
import com.brareto.aitext.bean.SubmitBean;
import com.brareto.aitext.viewmodel.AiTextTaskViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * J13 AI copywriting against a server on 127.0.0.1: submit (aitask/txtSubmit), then poll
 * (aitask/txtResult) until the text arrives; a continuation reuses the task id and is free.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AiTextTaskFlowTest {

    @Before
    public void setUp() throws Exception {
        TestBookHost.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TestBookHost.uninstall();
    }

    private static String lastRequest() {
        List<String> all = TestBookHost.requests();
        return all.get(all.size() - 1);
    }

    @Test
    public void submitThenPollUntilTheTextArrives() throws Exception {
        TestBookHost.answers.put("/api/aitask/txtSubmit", "{\"status\":\"OK\",\"data\":{\"taskId\":\"t-1\"}}");
        TestBookHost.answers.put("/api/aitask/txtResult",
                "{\"status\":\"OK\",\"data\":[{\"taskId\":\"t-1\",\"taskHandleStatus\":0}]}");
        AiTextTaskViewModel vm = new AiTextTaskViewModel();
        vm.submit(new SubmitBean("poem", "主题:春天 ", "", 1));
        TestBookHost.waitFor(() -> "t-1".equals(vm.getStatusMessage().getValue()));

        String submit = TestBookHost.requests().get(0);
        assertTrue(submit, submit.startsWith("/api/aitask/txtSubmit ") && submit.contains("\"modelType\":\"poem\"")
                && submit.contains("\"item_id\":\"68\"") && submit.contains("\"amount\":\"1\""));
        assertTrue(lastRequest(), lastRequest().startsWith("/api/aitask/txtResult?taskId=t-1"));
        // still pending: the id is kept for the next poll and for a continuation
        assertEquals("t-1", vm.getTaskId().getValue());

        TestBookHost.answers.put("/api/aitask/txtResult",
                "{\"status\":\"OK\",\"data\":[{\"taskId\":\"t-1\",\"taskHandleStatus\":1,\"successImgUrl\":[\"春风又绿江南岸\"]}]}");
        vm.queryTaskResult("t-1");
        TestBookHost.waitFor(() -> "春风又绿江南岸".equals(vm.getTaskIdData().getValue()));
        assertEquals("春风又绿江南岸", vm.getTaskIdData().getValue());

        int before = TestBookHost.requests().size();
        vm.resubmit(new SubmitBean("poem", "主题:春天 ", "", 1));
        // the continuation is submitted, then polled like a new task
        TestBookHost.waitFor(() -> TestBookHost.requests().size() > before + 1);
        String again = TestBookHost.requests().get(before);
        assertTrue(again, again.contains("\"taskId\":\"t-1\"") && again.contains("\"amount\":\"0\""));
    }

    @Test
    public void failedTaskStopsPollingAndShowsNoText() throws Exception {
        TestBookHost.answers.put("/api/aitask/txtResult",
                "{\"status\":\"OK\",\"data\":[{\"taskId\":\"t-2\",\"taskHandleStatus\":-1}]}");
        AiTextTaskViewModel vm = new AiTextTaskViewModel();
        vm.queryTaskResult("t-2");
        TestBookHost.waitFor(() -> !TestBookHost.requests().isEmpty());
        TestBookHost.waitFor(() -> false);
        assertEquals(null, vm.getStatusMessage().getValue());
        assertEquals(null, vm.getTaskIdData().getValue());
        // a continuation needs a pending task: nothing is sent
        vm.resubmit(new SubmitBean("poem", "x", "", 1));
        TestBookHost.waitFor(() -> false);
        assertEquals(TestBookHost.requests().toString(), 1, TestBookHost.requests().size());
    }
}
