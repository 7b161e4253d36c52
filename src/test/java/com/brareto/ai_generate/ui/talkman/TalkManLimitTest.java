package com.brareto.ai_generate.ui.talkman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brareto.ai_generate.TestBookHost;
import com.brareto.ai_generate.ui.select_material.SelectMaterialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J10 task limit: a VIP may have 3 digital-human tasks waiting or in work, others 1; at the limit
 * the material screen does not open. Finished tasks do not count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TalkManLimitTest {

    @Before
    public void setUp() throws Exception {
        TestBookHost.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TestBookHost.vip = false;
        TestBookHost.uninstall();
    }

    /** Taps "make" with this many pending tasks (plus a finished one); returns the screen opened. */
    private String makeWith(boolean vip, int pending) throws Exception {
        TestBookHost.vip = vip;
        StringBuilder tasks = new StringBuilder("{\"taskId\":\"done\",\"modelType\":\"AI_SAD_TALKER\",\"taskHandleStatus\":1}");
        for (int i = 0; i < pending; i++) {
            tasks.append(",{\"taskId\":\"p").append(i).append("\",\"modelType\":\"AI_SAD_TALKER\",\"taskHandleStatus\":")
                    .append(i % 2 == 0 ? 0 : 2).append("}");
        }
        TestBookHost.answers.put("/api/aitask/txtResult", "{\"status\":\"OK\",\"data\":[" + tasks + "]}");
        int before = TestBookHost.requests().size();
        TalkManActivity activity = Robolectric.buildActivity(TalkManActivity.class).setup().get();
        activity.toMake();
        TestBookHost.waitFor(() -> TestBookHost.requests().size() > before);
        TestBookHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String sent = TestBookHost.requests().get(before);
        assertEquals(sent, true, sent.startsWith("/api/aitask/txtResult ") && sent.contains("\"modelType\":\"AI_SAD_TALKER\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pendingTaskLimitIsThreeForVipAndOneOtherwise() throws Exception {
        String material = SelectMaterialActivity.class.getName();
        assertEquals(material, makeWith(true, 2));
        assertEquals(null, makeWith(true, 3));
        assertEquals(material, makeWith(false, 0));
        assertEquals(null, makeWith(false, 1));
    }
}
