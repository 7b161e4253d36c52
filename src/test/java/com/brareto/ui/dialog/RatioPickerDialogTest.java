/*
 * Shows the ratio picker with a recording listener and the arguments 4 and 6, then checks the list
 * it offers and the code a tap reports. With these arguments the list holds two rows, the first
 * labelled 1:1, and row 1 starts out checked. Tapping row 0 reports 2 through selectRatio, so the
 * reported code is not the list position.
 */
package com.brareto.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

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
public class RatioPickerDialogTest {

    @Test
    public void offersTheMaskedRatiosAndHandsBackTheCodePicked() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<Integer> picked = new ArrayList<>();
        // Collects every selectRatio code, and -1 for a cancel, so an unexpected cancel would show
        // in the final string.
        RatioPickerDialog.newInstance(new RatioPickerDialog.RatioSelectListener() {
            @Override
            public void selectRatio(int ratio) {
                picked.add(ratio);
            }

            @Override
            public void cancel() {
                picked.add(-1);
            }
        }, 4, 6).show(activity.getSupportFragmentManager(), "ratio");
        // Idling runs the committed fragment transaction so the dialog exists before its list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCount());
        assertEquals("1:1", list.getItemAtPosition(0));
        assertEquals(1, list.getCheckedItemPosition());
        // Clicks row 0 with position 0 and id 0, the same path as a user tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry: code 2 for row 0, and no cancel was recorded.
        assertEquals("[2]", picked.toString());
    }
}
