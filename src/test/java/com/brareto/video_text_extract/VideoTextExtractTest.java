package com.brareto.video_text_extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.ai_generate.TestBookHost;
import com.brareto.route.provider.ProviderTable;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.video_text_extract.ui.MainActivity;
import com.ralberel.variousbook.main.VideoExtractProviderImpl;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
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

/**
 * J15 text from a video: a picked local video goes through ffmpeg audio extraction and the
 * server's speech recognition (127.0.0.1) into the text that "copy" puts on the clipboard; a
 * share link is resolved by video/getUrl; extracting needs VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoTextExtractTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        TestBookHost.install(app);
        TestBookHost.vip = true;
        TestBookHost.vipPageOpened = null;
        TestBookHost.answers.put("/api/video/getConfig", "{\"status\":\"OK\",\"data\":{\"link_analysis\":true}}");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the host's provider for this screen, as the app's route table lists it
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(ProviderTable.MAIN_FROM_VIDEO_EXTRACT,
                RouteMeta.build(RouteType.PROVIDER, VideoExtractProviderImpl.class, ProviderTable.MAIN_FROM_VIDEO_EXTRACT,
                        "main", null, -1, Integer.MIN_VALUE)));
    }

    @After
    public void tearDown() throws Exception {
        TestBookHost.uninstall();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks a one-second video through the album picker. */
    private MainActivity openWithPickedVideo() throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.getAbsolutePath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(app.getCacheDir(), "temp.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.selectByAlbum).performClick();
        TestBookHost.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getAbsolutePath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        return activity;
    }

    @Test
    public void pickedVideoIsTranscribedAndTheTextCopied() throws Exception {
        TestBookHost.answers.put("/api/voice/voiceToText", "{\"status\":\"OK\",\"data\":{\"id\":\"job-1\"}}");
        TestBookHost.answers.put("/api/voice/voiceToTextResult",
                "{\"status\":\"OK\",\"data\":[{\"sectionTxt\":\"你好\"},{\"sectionTxt\":\"世界\"}]}");
        MainActivity activity = openWithPickedVideo();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerView).getVisibility());

        find(activity.getWindow().getDecorView(), "提取文案").performClick();
        View copy = find(activity.getWindow().getDecorView(), "复制文案");
        for (int i = 0; i < 6 && copy.getVisibility() != View.VISIBLE; i++) {
            TestBookHost.waitFor(() -> copy.getVisibility() == View.VISIBLE);
        }
        // the extracted audio was uploaded, then the result fetched with the task id
        assertTrue(TestBookHost.requests().toString(),
                TestBookHost.requests().stream().anyMatch(r -> r.startsWith("/api/voice/voiceToText?") && r.contains("temp.mp3")));
        assertTrue(TestBookHost.requests().toString(),
                TestBookHost.requests().stream().anyMatch(r -> r.startsWith("/api/voice/voiceToTextResult?key=job-1")));

        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好，世界。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void extractingNeedsVip() throws Exception {
        TestBookHost.vip = false;
        MainActivity activity = openWithPickedVideo();

        find(activity.getWindow().getDecorView(), "提取文案").performClick();
        TestBookHost.waitFor(() -> false);

        assertEquals("vip", TestBookHost.vipPageOpened);
        assertTrue(TestBookHost.requests().toString(), TestBookHost.requests().stream().noneMatch(r -> r.startsWith("/api/voice/")));
        assertEquals(View.GONE, find(activity.getWindow().getDecorView(), "复制文案").getVisibility());
    }

    @Test
    public void shareLinkIsResolvedToThePlayedVideo() throws Exception {
        TestBookHost.answers.put("/api/video/getUrl", "{\"status\":\"OK\",\"data\":{\"url\":\"http:\\\\/\\\\/cdn.example\\\\/v.mp4\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((TextView) activity.findViewById(R.id.linkEdit)).setText("看看这个 https://v.example/abc");
        activity.findViewById(R.id.parseLink).performClick();
        TestBookHost.waitFor(() -> activity.findViewById(R.id.playerView).getVisibility() == View.VISIBLE);

        String request = TestBookHost.requests().stream().filter(r -> r.startsWith("/api/video/getUrl")).findFirst().orElse("");
        assertTrue(request, request.contains("https://v.example/abc"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.selectByAlbum).getVisibility());
    }
}
