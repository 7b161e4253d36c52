/*
 * Follows AI writing from the host home screen to a finished text, with every request answered by
 * the local server. The first test logs in as VIP, finds the writing card in the home tool list,
 * opens the entrance and picks the first type. It submits the page's prefilled inputs and waits
 * until the page has typed out the server's text, then submits a changed input on the same page.
 * The second test drives AiTextTaskViewModel directly with an unknown task id. It checks that a
 * failed query clears both the text and the pending id, and that a resubmit then sends nothing.
 */
package com.brareto.aitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareto.ai_generate.LocalApp;
import com.brareto.aitext.bean.SubmitBean;
import com.brareto.aitext.viewmodel.AiTextTaskViewModel;
import com.ralberel.variousbook.TapsKt;
import com.ralberel.variousbook.localserver.LocalServer;
import com.ralberel.variousbook.main.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AI copywriting against the local server: from the home card to the types (app/aiTxtList), a type's
 * inputs, submit (aitask/txtSubmit), then poll (aitask/txtResult) until the text arrives; a failed query
 * shows no text and leaves nothing to continue.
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
    }

    @Test
    public void homeCardOpensTheTypesAndAPromptComesBackWritten() throws Exception {
        LocalApp.login("write@local.test", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tools = home.findViewById(com.ralberel.variousbook.main.R.id.rvHotTools);
        // the server's tool list holds the AI-writing card, last of six
        LocalApp.waitFor(() -> tools.getAdapter().getItemCount() == 6);
        // The card sits at adapter position 5. Scrolling there first makes the list lay out its
        // row, because findViewHolderForAdapterPosition returns only rows that exist.
        tools.scrollToPosition(5);
        LocalApp.waitFor(() -> tools.findViewHolderForAdapterPosition(5) != null);
        View card = tools.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("智能写作", ((TextView) card.findViewById(com.ralberel.variousbook.main.R.id.tvName)).getText().toString());
        TapsKt.tap(card);

        // The card starts the entrance through the application, so the intent is read from the
        // application's shadow rather than from the home activity's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiTextEntranceActivity.class.getName(), open.getComponent().getClassName());
        AiTextEntranceActivity entrance = Robolectric.buildActivity(AiTextEntranceActivity.class, open).setup().get();
        RecyclerView types = entrance.findViewById(R.id.rv_item);
        // the server's two types
        LocalApp.waitFor(() -> types.getAdapter().getItemCount() == 2 && types.findViewHolderForAdapterPosition(0) != null);
        TapsKt.tap(types.findViewHolderForAdapterPosition(0).itemView);

        AiTextMainActivity page = Robolectric.buildActivity(AiTextMainActivity.class, shadowOf(entrance).getNextStartedActivity()).setup().get();
        // one input row per input of the type: its text filled in, its first choice picked
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.contentLayout)).getChildCount());
        TapsKt.tap(page.findViewById(R.id.submitButton));
        // the server's text, laid out from the prompt, is typed out a character each 100 ms
        String written = "写一首短诗,主题:春天的花 体裁:现代诗。";
        TextView shown = page.findViewById(R.id.countText);
        // Matching the whole string waits out the typing, not just its first characters.
        LocalApp.waitFor(() -> written.equals(shown.getText().toString()));
        // finished: no task is left pending for a continuation
        assertEquals("", page.getViewModel().getTaskId().getValue());

        // the button is free again: a second prompt on the same page gives its own result after the first
        TextView submit = page.findViewById(R.id.submitButton);
        // The button returning to its idle label marks the first task as closed. A tap before that
        // would land on a busy page.
        LocalApp.waitFor(() -> "确定生成".equals(submit.getText().toString()));
        ((EditText) page.findViewById(R.id.contentLayout).findViewById(R.id.inputText)).setText("秋天的叶");
        TapsKt.tap(submit);
        LocalApp.waitFor(() -> "写一首短诗,主题:秋天的叶 体裁:现代诗。".equals(shown.getText().toString()));
    }

    @Test
    public void failedTaskShowsNoTextAndLeavesNothingToContinue() throws Exception {
        AiTextTaskViewModel vm = new AiTextTaskViewModel();
        // An id the server does not know makes the query fail.
        vm.queryTaskResult("no-such-task");
        // An empty result text, rather than null, marks that the failure was handled.
        LocalApp.waitFor(() -> "".equals(vm.getResultText().getValue()));
        assertNull(vm.getPendingTaskId().getValue());
        // a continuation needs a pending task: nothing is sent
        Object shown = vm.getEventData().getValue();
        vm.resubmit(new SubmitBean("poem", "x", "", 1));
        assertSame(shown, vm.getEventData().getValue());
    }
}
