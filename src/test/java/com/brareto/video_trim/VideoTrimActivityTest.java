/*
 * Tests the trim screen on a 3-second clip that ffmpeg builds before each test. The clip's
 * metadata is registered with Robolectric's retriever shadow, which reports only what is added.
 * Each test opens the screen with the path and maxTime/minTime extras, reads the starting
 * selection from VideoTrimmerView and presses compose. It then checks the result intent: a trimmed
 * file, or only startTrim/endTrim when onlyInfoResult is set. ffprobe measures the output of the
 * real encode.
 */
package com.brareto.video_trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.ClickUtils;
import com.meicam.sdk.NvsStreamingContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Trimming a picked video: the selection starts at 0 and is cut to the caller's maximum length,
 * and the chosen range is re-encoded by ffmpeg (the machine's own, through the mobile-ffmpeg
 * stand-in) into the file the screen returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoTrimActivityTest {

    /**
     * Rebuilt before every test at the same cache path.
     */
    private File video;

    /**
     * Runs a command with stderr merged into stdout, asserts exit code 0 with the output as the
     * failure message, and returns the trimmed output; the tests use it for both ffmpeg and
     * ffprobe.
     */
    private static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) out.append(line).append('\n');
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString().trim();
    }

    @Before
    public void setUp() throws Exception {
        // As the app's start does: the holder and the streaming engine the trim screen resets.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "assets:/meishe_various_book.lic", 1);
        // Clears click state left by earlier clicks; the last test calls it again before its
        // second compose click.
        ClickUtils.reset();
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Sides of 162 and 122 are deliberately not multiples of 4. The inputs are three seconds
        // of test pattern at 30 fps with a 440 Hz tone.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=162x122:rate=30",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=48000", "-t", "3",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", video.getAbsolutePath());
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // The registered values match the file: 3000 ms, 162x122, no rotation, with audio.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "162");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "122");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
    }

    private VideoTrimActivity open(long maxTime) {
        return open(maxTime, new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class));
    }

    /**
     * Adds the path, maxTime and a fixed minTime of 500 ms to the given intent, so callers can set
     * more extras first.
     */
    private VideoTrimActivity open(long maxTime, Intent intent) {
        intent.putExtra("videoPath", video.getAbsolutePath());
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("minTime", 500L);
        return Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
    }

    @Test
    public void selectionOfALongVideoIsCutToTheMaximumAndTrimmedByFfmpeg() throws Exception {
        VideoTrimActivity activity = open(2000);
        VideoTrimmerView trimmer = activity.findViewById(R.id.trimView);
        // The selection before any drag.
        VideoTrimmerView.VideoCutInfo info = trimmer.getCutVideoInfo();
        assertEquals(0, info.getStartMs());
        // The full 3000 ms is clamped to maxTime, 2000.
        assertEquals(2000, info.getEndMs());
        assertEquals(video.getAbsolutePath(), info.getInputFile());

        activity.findViewById(R.id.compose).performClick();
        // Polls up to 2000 rounds of a looper idle plus a 10 ms sleep, about 20 s, until the
        // background encode finishes the screen.
        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("trimVideoPath");
        assertTrue(new File(out).isFile());
        // ffprobe prints only the container duration in seconds.
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", out));
        // Allows 0.15 s either side of the 2 s range.
        assertEquals(2.0, seconds, 0.15);
        // Sides are cut down to multiples of 4.
        assertEquals("160x120", run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=s=x:p=0", out));
    }

    @Test
    public void shortVideoIsSelectedWhole() {
        VideoTrimmerView trimmer = open(10_000).findViewById(R.id.trimView);
        // The 3000 ms clip is shorter than the 10000 ms maximum, so the end stays at 3000.
        assertEquals(3000, trimmer.getCutVideoInfo().getEndMs());
    }

    @Test
    public void infoOnlyCallerGetsTheRangeWithoutATrim() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class);
        // Set before open(), which adds the remaining extras to the same intent.
        intent.putExtra("onlyInfoResult", true);
        VideoTrimActivity activity = open(2000, intent);

        // No looper idle is needed: with onlyInfoResult the screen finishes inside the click.
        activity.findViewById(R.id.compose).performClick();

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, result.getLongExtra("startTrim", -1));
        assertEquals(2000, result.getLongExtra("endTrim", -1));
        // The range comes back, but no trimmed file.
        assertEquals(null, result.getStringExtra("trimVideoPath"));
    }

    @Test
    public void videoUriWithoutAFilePathFailsTheTrimButStillGivesTheRange() {
        // A picked content uri the resolver answers with no row, so there is no path to trim.
        String uri = "content://media/external/video/media/7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class);
        intent.putExtra("videoUri", uri);
        // No videoPath or maxTime extras: only the uri.
        VideoTrimActivity activity = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        activity.findViewById(R.id.compose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without onlyInfoResult the screen stays open and shows the failure toast.
        assertFalse(activity.isFinishing());
        assertEquals("视频裁剪失败", ShadowToast.getTextOfLatestToast());

        // Reset so the second screen's compose click is not affected by the first one.
        ClickUtils.reset();
        intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class);
        intent.putExtra("videoUri", uri);
        intent.putExtra("onlyInfoResult", true);
        activity = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        activity.findViewById(R.id.compose).performClick();
        // With onlyInfoResult the range still comes back, starting at 0, although no path was
        // found.
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultIntent().getLongExtra("startTrim", -1));
    }
}
