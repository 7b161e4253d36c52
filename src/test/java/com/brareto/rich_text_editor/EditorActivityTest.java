/*
 * Drives the rich text editor against a local server that runs for the whole class. A plain
 * activity calls MainActivity.startForResult with a style, and the intent it fires is used to
 * launch the editor. The test opens the effects and font tabs and waits for server data to fill
 * their lists. It then downloads and applies the served font, types one more character and
 * confirms. waitFor pumps the main looper between checks because the lists and the download
 * complete on later looper turns.
 */
package com.brareto.rich_text_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.rich_text_editor.fonts.local.GradientFragment;
import com.brareto.rich_text_editor.fonts.local.LocalFontFragment;
import com.brareto.rich_text_editor.ui.activity.MainActivity;
import com.brareto.rich_text_editor.utils.RichTextGradients;
import com.brareto.rich_text_editor.utils.StoragePaths;
import com.ralberel.variousbook.localserver.LocalServer;
import com.android.anima.model.ShotImageTextStyle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The rich text editor opens on the caller's text and style, lists the local server's effects and fonts,
 * and hands the edited style back on confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class EditorActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    @Test
    public void editorShowsTheTextAndReturnsTheStyleOnConfirm() throws Exception {
        ShotImageTextStyle style = new ShotImageTextStyle();
        style.setColor("#FF0000");
        style.setPhotoDesc("ab");
        style.setVerticalAlign("1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startForResult(caller, 7, RichText.builder().setTextStyle(style));
        // The started intent is captured rather than launched, so the editor is built from exactly
        // what startForResult packed.
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        EditText content = editor.findViewById(R.id.et_content);
        // The style's photo description becomes the editor text.
        assertEquals("ab", content.getText().toString());

        // the effects tab: the server's presets after the local ones
        editor.findViewById(R.id.iv_gradient).performClick();
        RecyclerView effects = fragment(editor.getSupportFragmentManager(), GradientFragment.class).requireView().findViewById(R.id.rv_line_color);
        // With the single local preset from buildGradientItems, the list is ready at 1 + 3 = 4
        // rows.
        waitFor(() -> effects.getAdapter().getItemCount() == RichTextGradients.buildGradientItems().size() + 3);
        // the font tab: the server's tag after the two fixed ones lists its font, whose file the server serves
        editor.findViewById(R.id.iv_font).performClick();
        FragmentManager tags = fragment(editor.getSupportFragmentManager(), LocalFontFragment.class).getChildFragmentManager();
        // Waiting for three child fragments first keeps get(2) below from going out of range.
        waitFor(() -> tags.getFragments().size() == 3);
        RecyclerView fonts = tags.getFragments().get(2).requireView().findViewById(R.id.rv_content);
        // Both a count of one and a bound view holder are required, because the row's views are
        // read right after and a holder exists only once the list has laid out.
        waitFor(() -> fonts.getAdapter().getItemCount() == 1 && fonts.findViewHolderForAdapterPosition(0) != null);
        View font = fonts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("系统字体", ((TextView) font.findViewById(R.id.tv_name)).getText().toString());
        font.findViewById(R.id.iv_flag).performClick();
        // length() is 0 for a missing file as well, so the wait below covers both an absent file
        // and an empty one.
        File file = new File(StoragePaths.getInstance().getFontsDirectory(), "system_font.ttf");
        waitFor(() -> file.length() > 0);
        // the downloaded font is applied: its row reads 使用中
        waitFor(() -> fonts.findViewHolderForAdapterPosition(0) != null && "使用中".equals(((TextView) fonts
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use)).getText().toString()));
        // The added character shows that confirm returns the edited text rather than the incoming
        // one: "ab" + "c" = "abc".
        content.append("c");
        editor.findViewById(R.id.titlebar_iv_right).performClick();

        // The test checks finishing straight after the click, without idling, so confirm must
        // finish synchronously.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ShotImageTextStyle back = (ShotImageTextStyle) shadowOf(editor).getResultIntent().getSerializableExtra("ShotImageTextStyle");
        assertEquals("abc", back.getPhotoDesc());
        assertEquals("#FF0000", back.getColor());
        // The returned typeface path is the downloaded file, so tapping the font row is what set
        // it.
        assertEquals(file.getPath(), back.getTypeFaceFilePath());
    }

    // Returns the first added fragment of the given class. An AssertionError makes a missing tab a
    // plain test failure rather than a null dereference further on.
    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // done is evaluated once more here, so a condition that turns true on the last idle still
        // passes, while a timeout fails at this line.
        assertTrue(done.getAsBoolean());
    }
}
