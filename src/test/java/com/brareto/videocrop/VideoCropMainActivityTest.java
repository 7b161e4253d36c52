/*
 * Drives the crop screen on Robolectric with a real ffmpeg on the path. One test encodes a
 * one-second 160x120 clip, opens the screen with a 1:1 ratio and justInfo, taps compose and reads
 * the resulting rectangle. Another opens the screen on a content uri with no row and expects it to
 * finish immediately. A third runs a long ffmpeg chain through CropFfmpegUtils, kills the ffmpeg
 * child processes after one second and pumps the main looper until the listener reports an error.
 */
package com.brareto.videocrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.videocrop.export.ExportListener;
import com.brareto.videocrop.ffmpeg.CropFfmpegUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking the crop area of a video: the frame of the asked ratio, largest and centred on the
 * video's first picture (taken by ffmpeg), comes back in video pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCropMainActivityTest {

    @Test
    public void squareCropAreaIsCentredOnTheVideoPicture() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Resets the fast-click guard, so the later compose click is not dropped.
        ClickUtils.reset();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.mp4");
        // The lavfi testsrc source generates the picture, so no input file is needed; the exit
        // code must be 0 before the test goes on.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=30",
                "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // Registers a 1000 ms duration for this path, so the shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCropMainActivity.class);
        intent.putExtra("videoUri", video.getAbsolutePath());
        intent.putExtra("ratio", "1:1");
        intent.putExtra("justInfo", true);
        VideoCropMainActivity activity = Robolectric.buildActivity(VideoCropMainActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.compose).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Rect area = shadowOf(activity).getResultIntent().getParcelableExtra("cropArea");
        // The largest square inside 160x120 has sides of 120 and is centred at x 80; each check
        // allows one pixel of rounding.
        assertEquals(120, area.height(), 1);
        assertEquals(120, area.width(), 1);
        assertEquals(80, area.centerX(), 1);
    }

    @Test
    public void videoUriWithoutAFilePathClosesTheScreen() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // A picked content uri the resolver answers with no row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCropMainActivity.class);
        intent.putExtra("videoUri", "content://media/external/video/media/7");
        VideoCropMainActivity activity = Robolectric.buildActivity(VideoCropMainActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    private static void stopFfmpeg() {
        // Destroys every descendant process of this JVM whose command ends in ffmpeg, including
        // any process the chain started.
        ProcessHandle.current().descendants().filter(h -> h.info().command().orElse("").endsWith("ffmpeg"))
                .forEach(ProcessHandle::destroy);
    }

    @Test
    public void exportCancelledWhileRunningFailsInsteadOfStartingAgain() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        // -re reads the input at its native rate, so 600 seconds of test source keeps ffmpeg
        // running well past the one-second sleep; the output goes to the null muxer.
        String[] cmd = {"-re", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=30", "-t", "600", "-f", "null", "-"};
        CropFfmpegUtils.executeChain(null, 600, new String[][]{cmd}, new Float[]{1f}, new ExportListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onError(int code) { events.add("error"); }
            @Override public void onFinish(File outputVideo, float duration) { events.add("finish"); }
            @Override public void onProgressUpdate(float position) { }
        });
        try {
            Thread.sleep(1000);
            // ffmpeg stopped by a signal exits with 255, the cancel code.
            stopFfmpeg();
            // Polls up to 300 times, roughly three seconds plus idle time, and idles the main
            // looper so that posted listener calls run.
            for (int i = 0; i < 300 && !events.contains("error"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Start must come first and then error, with no finish and no second start.
            assertEquals("[start, error]", events.toString());
        } finally {
            // Runs again in finally, so no ffmpeg process outlives a failed assertion.
            stopFfmpeg();
        }
    }
}
