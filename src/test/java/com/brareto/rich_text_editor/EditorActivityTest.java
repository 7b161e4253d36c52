package com.brareto.rich_text_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brareto.rich_text_editor.ui.activity.MainActivity;
import com.android.anima.model.ShotImageTextStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rich text editor opens on the caller's text and style, and hands the edited style back on confirm. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Test
    public void editorShowsTheTextAndReturnsTheStyleOnConfirm() {
        ShotImageTextStyle style = new ShotImageTextStyle();
        style.setColor("#FF0000");
        style.setPhotoDesc("ab");
        style.setVerticalAlign("1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startForResult(caller, 7, RichText.builder().setTextStyle(style));
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        EditText content = editor.findViewById(R.id.et_content);
        assertEquals("ab", content.getText().toString());
        content.append("c");
        editor.findViewById(R.id.titlebar_iv_right).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ShotImageTextStyle back = (ShotImageTextStyle) shadowOf(editor).getResultIntent().getSerializableExtra("ShotImageTextStyle");
        assertEquals("abc", back.getPhotoDesc());
        assertEquals("#FF0000", back.getColor());
    }
}
