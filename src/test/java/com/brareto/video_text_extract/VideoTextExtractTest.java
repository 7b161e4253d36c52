/*
 * Runs the video text screen end to end with real tools. Command-line ffmpeg builds the clip,
 * espeak-ng speaks words for its soundtrack, and a local server, started once for the class,
 * handles login and the work that follows a pick. Each test logs in an account, opens the screen,
 * and feeds back a picker result as Matisse would return it. It then clicks buttons found by their
 * on-screen text and polls the main looper until the background work shows its result.
 * LocalApp.start is repeated before every test.
 */
package com.brareto.video_text_extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brareto.ai_generate.LocalApp;
import com.brareto.video_text_extract.ui.MainActivity;
import com.ralberel.variousbook.account.ui.VipActivity;
import com.ralberel.variousbook.localserver.LocalServer;
import com.zhihu.matisse.Matisse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text from a video: a picked local video goes through ffmpeg audio extraction and the
 * server's speech recognition (127.0.0.1, pocketsphinx) into the text that "copy" puts on the
 * clipboard; a share link is resolved by video/getUrl; extracting needs VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralberel.variousbook.localserver"})
public class VideoTextExtractTest {
    // Robolectric's application, set before each test and used for the cache folder, permissions
    // and the clipboard.
    private Application app;

    // Starts the server once for all tests; stop shuts it down after the last one.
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
        app = RuntimeEnvironment.getApplication();
        LocalApp.start();
        // Grants the read permission before any screen opens, so the screens see it as already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // Searches the view tree depth first for the first TextView, buttons included, whose text
    // equals the given string, and returns null when none matches.
    private static View find(View view, String text) {
        // contentEquals compares against the view's CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks a blue video through the album picker, as long as its sound (ffmpeg input options). */
    private MainActivity openWithPickedVideo(String... sound) throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        // The sound options are added before the colour source, so they form the first input;
        // -shortest then cuts the endless blue picture to the length of the sound.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(sound));
        command.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=blue:s=64x64", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.getAbsolutePath()));
        // Asserts ffmpeg exits with 0; inheritIO puts its errors in the test output.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        // Without registered media info the shadow player refuses a data source. The clip and the
        // cache file temp.mp3 are both registered as 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(app.getCacheDir(), "temp.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));

        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.selectByAlbum).performClick();
        // Polls until the album button has launched the picker for a result.
        LocalApp.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getAbsolutePath());
        // Answers that launch with RESULT_OK and the chosen path under Matisse's selection key.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        return activity;
    }

    /** Extracts the text of the picked video and copies it: what the clipboard then holds. */
    private String extractedText(MainActivity activity) throws InterruptedException {
        // The visible player shows the picked video was accepted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerView).getVisibility());
        find(activity.getWindow().getDecorView(), "提取文案").performClick();
        View copy = find(activity.getWindow().getDecorView(), "复制文案");
        // ffmpeg, the upload and the recognition take a while
        for (int i = 0; i < 1500 && copy.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, copy.getVisibility());

        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the first item of the clip the copy button set.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void spokenWordsAreExtractedAndCopiedAndSilenceGivesNone() throws Exception {
        // The second argument is true, unlike the plain account in extractingNeedsVip, so this
        // account may extract.
        LocalApp.login("extract@local.test", true);
        File speech = new File(app.getCacheDir(), "speech.wav");
        // espeak-ng writes the phrase as a WAV file at 120 words per minute.
        assertEquals(0, new ProcessBuilder("espeak-ng", "-v", "en-us", "-s", "120", "-w", speech.getAbsolutePath(),
                "hello world, one two three").inheritIO().start().waitFor());
        String text = extractedText(openWithPickedVideo("-i", speech.getAbsolutePath()));
        // the recogniser catches some of the spoken words (e.g. "world two three"), not all
        List<String> heard = Arrays.asList(text.replaceAll("[，。]", " ").trim().split(" +"));
        assertTrue(text, heard.stream().anyMatch(Arrays.asList("hello", "world", "one", "two", "three")::contains));

        // no speech: the app's empty transcript, no word in it
        text = extractedText(openWithPickedVideo("-f", "lavfi", "-i", "anullsrc=r=22050:cl=mono:d=3"));
        // (?s) lets the dot also match line breaks, and \p{L} is any letter in any script, so any
        // word at all fails the test.
        assertFalse(text, text.matches("(?s).*\\p{L}.*"));
    }

    @Test
    public void extractingNeedsVip() throws Exception {
        // The second argument is false, so this account may not extract.
        LocalApp.login("plain@local.test", false);
        // entered from the app's home screen, which the VIP page opens over
        ActivityController<?> home = Robolectric.buildActivity(com.ralberel.variousbook.main.ui.MainActivity.class).setup();
        // A one-second 440 Hz tone; its content does not matter here, because extraction has to
        // stop before it starts.
        MainActivity activity = openWithPickedVideo("-f", "lavfi", "-i", "sine=frequency=440:duration=1");

        find(activity.getWindow().getDecorView(), "提取文案").performClick();
        // past the album picker, the app's VIP page
        List<String> opened = new ArrayList<>();
        // Takes started activities off the queue one by one until the VIP page appears, recording
        // every class name on the way.
        LocalApp.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) opened.add(next.getComponent().getClassName());
            return opened.contains(VipActivity.class.getName());
        });
        // The copy button never appears, so no text was extracted.
        assertEquals(View.GONE, find(activity.getWindow().getDecorView(), "复制文案").getVisibility());
        home.destroy(); // off the app's activity stack again
    }

    @Test
    public void shareLinkIsResolvedToThePlayedVideo() throws Exception {
        LocalApp.login("link@local.test", false);
        // No video is picked; the video comes from the link alone.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((TextView) activity.findViewById(R.id.linkEdit)).setText("看看这个 " + LocalServer.start() + "files/v.mp4");
        activity.findViewById(R.id.parseLink).performClick();
        LocalApp.waitFor(() -> activity.findViewById(R.id.playerView).getVisibility() == View.VISIBLE);
        // Once a link plays, the album button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.selectByAlbum).getVisibility());
    }

    @Test
    public void pickedVideoStaysWhenTheScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.selectByAlbum).performClick();
        LocalApp.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // No file is written at this path; the registered media info is all the shadow player
        // needs.
        String path = new File(app.getCacheDir(), "picked.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(path));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));

        controller.recreate(); // e.g. the device is rotated
        // controller.get() now returns the new activity; its visible player shows the picked path
        // survived recreation.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.playerView).getVisibility());
    }
}
