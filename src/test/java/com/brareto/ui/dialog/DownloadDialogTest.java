/*
 * Shows a download dialog, built with a null second argument, in a Robolectric activity and lets
 * it settle. It then clears the progress ring's invalidated flag and checks that setting the
 * progress to 40 invalidates the ring, so the ring redraws.
 */
package com.brareto.ui.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.brareto.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadDialogTest {

    @Test
    public void progressSetOnTheShownDialogRedrawsTheRing() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DownloadDialog dialog = new DownloadDialog(activity, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        CircleProgressView ring = dialog.findViewById(R.id.progress_bar);
        // Clearing first discards the invalidations caused by the initial show and layout.
        shadowOf(ring).clearWasInvalidated();

        dialog.setProgress(40);

        assertTrue(shadowOf(ring).wasInvalidated());
    }
}
