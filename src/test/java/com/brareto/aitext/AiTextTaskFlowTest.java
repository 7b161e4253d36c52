package com.brareto.aitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.brareto.ai_generate.LocalApp;
import com.brareto.aitext.bean.SubmitBean;
import com.brareto.aitext.viewmodel.AiTextTaskViewModel;
import com.ralberel.variousbook.localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J13 AI copywriting against the local server: submit (aitask/txtSubmit), then poll
 * (aitask/txtResult) until the text arrives; a failed query shows no text and leaves nothing to continue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class AiTextTaskFlowTest {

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
        LocalApp.login("write@local.test", false);
    }

    @Test
    public void submitThenPollUntilTheTextArrives() throws Exception {
        AiTextTaskViewModel vm = new AiTextTaskViewModel();
        vm.submit(new SubmitBean("poem", "主题:春天;花开 ", "", 1));
        LocalApp.waitFor(() -> vm.getTaskIdData().getValue() != null && !vm.getTaskIdData().getValue().isEmpty());
        // the server's text, laid out from the prompt
        assertEquals("主题:春天。\n花开。", vm.getTaskIdData().getValue());
        // finished: no task is left pending for a continuation
        assertEquals("", vm.getTaskId().getValue());
    }

    @Test
    public void failedTaskShowsNoTextAndLeavesNothingToContinue() throws Exception {
        AiTextTaskViewModel vm = new AiTextTaskViewModel();
        vm.queryTaskResult("no-such-task");
        LocalApp.waitFor(() -> "".equals(vm.getTaskIdData().getValue()));
        assertNull(vm.getStatusMessage().getValue());
        // a continuation needs a pending task: nothing is sent
        Object shown = vm.getEventData().getValue();
        vm.resubmit(new SubmitBean("poem", "x", "", 1));
        assertSame(shown, vm.getEventData().getValue());
    }
}
