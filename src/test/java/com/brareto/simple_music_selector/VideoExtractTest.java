/*
 * Tests the "视频提取" tab of SelectMusicActivity and the SelectLocalMusicActivity list under
 * Robolectric, calling the host's ffmpeg and ffprobe programs. The first test makes a two-second
 * clip with ffmpeg and registers VideoStore under the "media" authority, so MediaStore video
 * queries return that one clip. It then clicks through the tab, the grid and "提取音乐", idling the
 * looper until the activity finishes, and checks the result intent. The static video field is
 * shared by the test and the provider, and it must be set before the provider is queried.
 */
package com.brareto.simple_music_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareto.simple_music_selector.ui.activity.SelectLocalMusicActivity;
import com.brareto.simple_music_selector.ui.activity.SelectMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The "视频提取" tab lists the device's videos; the picked one's sound is extracted by ffmpeg and handed back. */
@RunWith(RobolectricTestRunner.class)
public class VideoExtractTest {

    /**
     * Written by the test before the provider is registered; VideoStore.query reads its path.
     */
    static File video;

    /** The media store, holding the one video made by the test. */
    public static class VideoStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the external video URI gets rows; every other query gets null.
            if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) return null;
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.Video.Media.DURATION});
            // One row: the clip's path, id 1, and a 2000 ms duration matching the two-second clip.
            c.addRow(new Object[]{video.getAbsolutePath(), 1, 2000L});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    private static View text(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches. Only
        // shown views count, and a miss throws an AssertionError that names the text.
        for (View v : views(root)) if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        throw new AssertionError("no " + text);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        // Idling after layout runs work that the layout pass posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String run(String... cmd) throws Exception {
        // stderr is merged into stdout so the whole output is read before waitFor. On a non-zero
        // exit, that output becomes the assertion message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void pickedVideosSoundIsExtractedAndReturned() throws Exception {
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        video = new File(activity.getCacheDir(), "clip.mp4");
        // Two lavfi inputs, a test pattern and a sine tone, each two seconds long; -shortest ends
        // the file with the shorter one, and -y overwrites an earlier clip.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=d=2", "-f", "lavfi", "-i", "sine=d=2", "-shortest", video.getPath());
        // "media" is MediaStore's authority, so the activity's queries on MediaStore URIs reach
        // VideoStore.
        Robolectric.buildContentProvider(VideoStore.class).create("media");

        View root = activity.getWindow().getDecorView();
        layout(root);
        ((View) text(root, "视频提取").getParent()).performClick();
        layout(root);
        RecyclerView grid = null;
        // The loop keeps the shown view whose id is grid; position 0 is the only video the store
        // lists.
        for (View v : views(root)) if (v.getId() == R.id.grid && v.isShown()) grid = (RecyclerView) v;
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        text(root, "提取音乐").performClick();

        // Up to 1500 rounds of 10 ms, about 15 seconds, for the extraction to finish and the
        // activity to call finish.
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("clip.mp4", shadowOf(activity).getResultIntent().getStringExtra("name"));
        File audio = new File(shadowOf(activity).getResultIntent().getStringExtra("filePath"));
        assertTrue(audio.getName().endsWith(".mp3"));
        // ffprobe prints one codec_type per stream, so exactly "audio" means the output has a
        // single audio stream and no video.
        assertEquals("audio", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", audio.getPath()).trim());
    }

    @Test
    public void localMusicPickerOpensWithNoFileAndWithOne() throws Exception {
        SelectLocalMusicActivity empty = Robolectric.buildActivity(SelectLocalMusicActivity.class).setup().get();
        // Before the userMusic folder exists, the list has no items.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        File dir = new File(empty.getExternalFilesDir(null), "userMusic");
        // Both calls return true only if the folder is new and the file did not exist yet.
        assertTrue(dir.mkdirs() && new File(dir, "song.mp3").createNewFile());
        // A second activity, built after the file exists, lists exactly that one file.
        SelectLocalMusicActivity one = Robolectric.buildActivity(SelectLocalMusicActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) one.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
