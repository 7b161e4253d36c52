/*
 * Runs TimelinePlayer on a real engine context at 720x1280 and 25 fps. The first test records
 * steps with saveStep around a caption edit and walks them with revoke and remake. It then reopens
 * a copy from outputDraft and checks that a step saved after an undo discards the redo. The second
 * test exports a one-scene timeline and polls the main looper until onFinish reports a file.
 */
package com.brareto.animation_video.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brareto.animation_video.engine.core.ExportCallback;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.utils_standard.util.AppContextHolder;
import com.meicam.sdk.NvsStreamingContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Editor undo/redo: a caption edit is undone and redone, a new edit drops the redo, a draft reopens the scene; a one-scene export lands under the asked name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimelinePlayerUndoTest {

    @Test
    public void captionEditIsUndoneRedoneAndReopened() {
        // AppContextHolder and the engine context are both initialized before the player is built.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0);
        TimelinePlayer player = new TimelinePlayer(720, 1280, 25);
        SceneItem scene = player.findScene(null);
        // The empty scene is saved as the first step, so the caption edit has a state to undo to.
        player.saveStep();

        CaptionItem caption = scene.getCaptionStore().addCaption("hello", 0, 2000);
        assertEquals(2000, caption.getEnd());
        // the scene grows to hold the caption
        assertEquals(2000, scene.getStartTime());
        player.saveStep();

        // The undo removes the caption and the redo restores it; both calls return false in this
        // state.
        assertFalse(player.revoke());
        assertEquals(0, captions(player));
        assertFalse(player.remake());
        assertEquals(1, captions(player));

        // The draft carries the redone state: one scene, its one caption and the scene start of
        // 2000.
        TimelinePlayer reopened = new TimelinePlayer(player.outputDraft());
        assertEquals(1, reopened.getScenes().size());
        assertEquals(1, captions(reopened));
        assertEquals(2000, reopened.getCurrentScene().getStartTime());

        // an edit after an undo drops the step that was undone
        player.revoke();
        // Saving after the undo replaces the undone caption step, so remake has nothing to bring
        // back.
        player.saveStep();
        player.remake();
        assertEquals(0, captions(player));
    }

    @Test
    public void aOneSceneExportIsWrittenUnderTheRequestedName() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0);
        TimelinePlayer player = new TimelinePlayer(720, 1280, 25);
        player.findScene(null).getCaptionStore().addCaption("hello", 0, 2000);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "one.mp4");
        File[] done = new File[1];
        int[] progress = new int[1];
        player.exportVideo(720, 25, out.getAbsolutePath(), new ExportCallback() {
            @Override public void onFailed() { }
            @Override public void onProgress(int p) { progress[0] = p; }
            @Override public void onFinish(File file) { done[0] = file; }
        });
        // Callbacks are awaited by idling the main looper between 20 ms sleeps, for at most 500
        // rounds. The loop ends as soon as onFinish sets a file.
        for (int tries = 0; done[0] == null && tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(out, done[0]);
        // Only the last reported progress is kept, and it must be 100.
        assertEquals(100, progress[0]);
    }

    private static int captions(TimelinePlayer player) {
        // Counts the caption rows of the current scene.
        return player.getCurrentScene().getCaptionStore().getCaptionRows().size();
    }
}
