/*
 * Builds a real engine track with a 4x4 square picture clip and wraps it in a BackgroundClip for a
 * 720x1280 canvas. The draft it outputs goes through Gson to JSON and back, as a saved draft
 * would, and its transform scale is checked on both axes.
 */
package com.brareto.animation_video.sticker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.brareto.animation_video.engine.draft.BackgroundDraft;
import com.google.gson.Gson;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** A scene background is enlarged to cover the canvas, and its draft (what the auto-save writes) stays a valid number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundClipCoverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void squarePictureCoversTheTallCanvas() throws Exception {
        File picture = folder.newFile("square.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NvsVideoResolution res = new NvsVideoResolution();
        res.imageWidth = 720;
        res.imageHeight = 1280;
        NvsVideoTrack track = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0)
                .createTimeline(res, new NvsRational(30, 1), new NvsAudioResolution()).appendVideoTrack();
        BackgroundClip background = new BackgroundClip(track, track.appendClip(picture.getAbsolutePath(), 0, 3_000_000L), 720, 1280, null);

        // fitted to 720x720, it needs 1280/720 to fill the height
        BackgroundDraft draft = new Gson().fromJson(new Gson().toJson(background.outputDraft()), BackgroundDraft.class);
        // Fitted to the width, the square is 720x720. Scaling by 1280/720 (about 1.7778) on both
        // axes fills the height and keeps the square's proportions.
        assertEquals(1280 / 720.0, draft.transform.scaleX, 1e-4);
        assertEquals(1280 / 720.0, draft.transform.scaleY, 1e-4);
    }
}
