/*
 * Checks that a message dialog built with the fragment's chained builder shows its message and its
 * two button labels, and that pressing the positive button runs onConfirm and then onDismiss.
 * Robolectric drives a bare FragmentActivity, and the main looper is idled after each step so that
 * fragment transactions and posted click handling have finished before the assertions read the
 * dialog.
 */
package com.brareto.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDialogFragmentTest {

    @Test
    public void messageDialogShowsItsMessageAndConfirmRunsTheListener() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Records every listener call in order, so comparing its toString checks both which
        // callbacks ran and the order they ran in; a stray "cancel" would show up here.
        List<String> events = new ArrayList<>();
        MessageDialogFragment.newMessageDialog("是否清除目前配音文本")
                .setTitle("小美提醒您")
                .setNegativeListener(() -> events.add("cancel"))
                .showWithListener(activity.getSupportFragmentManager(), new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        events.add("confirm");
                    }

                    @Override
                    public void onDismiss() {
                        events.add("dismiss");
                    }
                });
        // Showing the fragment commits its transaction asynchronously; idling the main looper runs
        // it, so getLatestDialog then returns this dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否清除目前配音文本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The builder set only the message, title and negative listener, so these labels are the
        // dialog's own defaults.
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissal callbacks are posted to the looper, so they only run once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Confirm comes before dismiss, and the negative listener never fires.
        assertEquals("[confirm, dismiss]", events.toString());
    }
}
