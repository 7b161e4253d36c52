/*
 * Checks how many talking-photo tasks one account may keep pending, by tapping TalkManActivity's
 * make action against the local server. make() builds a fresh activity and reports either the
 * class of the screen it opened or the latest toast. submit() commits a task through TaskUtils and
 * waits for either callback. The test submits from one account, first as a non-VIP and then as a
 * VIP, using shells granted beforehand. It then lets the looper clock run so the tasks are
 * reported finished.
 */
package com.brareto.ai_generate.ui.talkman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brareto.ai_generate.LocalApp;
import com.brareto.ai_generate.bean.TaskRequestBean;
import com.brareto.ai_generate.ui.select_material.SelectMaterialActivity;
import com.brareto.ai_generate.utils.TaskUtils;
import com.ralberel.variousbook.localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Talking-photo task limit against the local server: a VIP may have 3 digital-human tasks waiting or in work,
 * others 1; at the limit the material screen does not open. Finished tasks do not count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class TalkManLimitTest {

    @BeforeClass
    public static void server() {
        LocalApp.server();
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    @Before
    public void setUp() {
        LocalApp.start();
    }

    // This holds the activity built by the last make(), whose lifecycle submit() uses, so make()
    // must run before the first submit().
    private TalkManActivity activity;

    /** Taps "make"; returns the screen opened, or the toast shown instead. */
    private String make() throws Exception {
        // Counting toasts before building lets a new toast be told apart from one left by an
        // earlier call.
        int toasts = ShadowToast.shownToastCount();
        activity = Robolectric.buildActivity(TalkManActivity.class).setup().get();
        activity.toMake();
        // peek leaves the intent queued, so the get below still returns it. A null there means the
        // toast branch fired instead.
        LocalApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    /** Submits a talking-photo task, which the server keeps in work for a while. */
    private void submit() throws Exception {
        List<String> ids = new ArrayList<>();
        // The failure callback adds an empty id so the wait ends on failure too. A failed submit
        // then shows up only in the next make() result.
        TaskUtils.INSTANCE.commitTask(activity.getLifecycle(),
                new TaskRequestBean("AI_SAD_TALKER", Collections.singletonMap("image", "http://127.0.0.1/files/face.jpg"),
                        null, "67", "10", 7, null, null, null, 0.9f, null),
                id -> { ids.add(id); return kotlin.Unit.INSTANCE; }, () -> { ids.add(""); return kotlin.Unit.INSTANCE; });
        LocalApp.waitFor(() -> !ids.isEmpty());
    }

    @Test
    public void pendingTaskLimitIsThreeForVipAndOneOtherwise() throws Exception {
        String material = SelectMaterialActivity.class.getName();
        LocalApp.login("limit@local.test", false);
        // three tasks of 10 shells each are sent
        LocalServer.grantShells("limit@local.test", 30);
        assertEquals(material, make());
        submit();
        // One pending task already reaches the non-VIP limit of 1, so the toast is returned
        // instead of the material screen.
        assertEquals("当前账号为非会员账号，最多同时提交1个任务进行生成", make());

        // Logging in again with vip grants VIP and refreshes the login. The first task still
        // counts, so after two more the limit of 3 is reached.
        LocalApp.login("limit@local.test", true);
        submit();
        assertEquals(material, make());
        submit();
        assertEquals("当前账号为会员账号，最多同时提交3个任务进行生成", make());
        // once the tasks are done they no longer count
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(material, make());
    }
}
