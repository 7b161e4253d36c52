package com.brareto.animation_video.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.utils_standard.util.AppContextHolder;
import com.meicam.sdk.NvsStreamingContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/** Editor undo/redo: a caption edit is undone and redone, a new edit drops the redo, a draft reopens the scene. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimelinePlayerUndoTest {

    @Test
    public void captionEditIsUndoneRedoneAndReopened() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0);
        TimelinePlayer player = new TimelinePlayer(720, 1280, 25);
        SceneItem scene = player.findScene(null);
        player.saveStep();

        CaptionItem caption = scene.getCaptionStore().addCaption("hello", 0, 2000);
        assertEquals(2000, caption.getEnd());
        // the scene grows to hold the caption
        assertEquals(2000, scene.getStartTime());
        player.saveStep();

        assertFalse(player.revoke());
        assertEquals(0, captions(player));
        assertFalse(player.remake());
        assertEquals(1, captions(player));

        TimelinePlayer reopened = new TimelinePlayer(player.outputDraft());
        assertEquals(1, reopened.getScenes().size());
        assertEquals(1, captions(reopened));
        assertEquals(2000, reopened.getCurrentScene().getStartTime());

        // an edit after an undo drops the step that was undone
        player.revoke();
        player.saveStep();
        player.remake();
        assertEquals(0, captions(player));
    }

    private static int captions(TimelinePlayer player) {
        return player.getCurrentScene().getCaptionStore().getCaptionRows().size();
    }
}
