/*
 * Builds a real engine timeline with one four-second picture clip carrying a Transform 2D effect,
 * then drives KeyframeTrack2 over that clip and effect. Keyframes are added at engine times in
 * microseconds, and each one captures the effect's current Trans X value. getKeyframeTimes reports
 * the same keyframes in milliseconds. The tests cover the removal window, shifting, trimming to
 * the clip, and rebuilding a track from its drafts.
 */
package com.brareto.animation_video.keyframe;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** Keyframes of a picture-in-picture clip: matching window, shifting, trimming, draft round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyframeTrack2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NvsVideoClip clip;
    private NvsVideoFx fx;

    @Before
    public void setUp() throws Exception {
        // A 4x4 PNG written to the temporary folder gives appendClip a readable picture file.
        File picture = folder.newFile("pip.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NvsStreamingContext context = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0);
        NvsVideoResolution res = new NvsVideoResolution();
        res.imageWidth = 720;
        res.imageHeight = 1280;
        clip = context.createTimeline(res, new NvsRational(30, 1), new NvsAudioResolution())
                .appendVideoTrack().appendClip(picture.getAbsolutePath(), 0, 4_000_000L);
        fx = clip.appendBuiltinFx("Transform 2D");
    }

    /**
     * The keyframe values 10 at 1 s and 30 at 3 s come from setting Trans X just before each add.
     */
    private KeyframeTrack2 trackWithKeyframesAt1sAnd3s() {
        KeyframeTrack2 track = new KeyframeTrack2(clip, fx);
        fx.setFloatVal("Trans X", 10);
        track.addKeyframe(1_000_000L);
        fx.setFloatVal("Trans X", 30);
        track.addKeyframe(3_000_000L);
        return track;
    }

    @Test
    public void removeMatchesWithinAQuarterSecondAndShiftMovesAll() {
        KeyframeTrack2 track = trackWithKeyframesAt1sAnd3s();
        assertEquals(Arrays.asList(1000L, 3000L), track.getKeyframeTimes());

        // 1.3 s is 300 ms from the 1 s keyframe, outside the window, so nothing is removed. 3.25 s
        // is 250 ms from 3 s and does remove it, so the window includes its edge.
        track.removeKeyframe(1_300_000L);
        assertEquals(Arrays.asList(1000L, 3000L), track.getKeyframeTimes());
        track.removeKeyframe(3_250_000L);
        assertEquals(Arrays.asList(1000L), track.getKeyframeTimes());

        track.shiftKeyframes(500_000L);
        assertEquals(Arrays.asList(1500L), track.getKeyframeTimes());
        // The effect is read in clip-relative time, hence subtracting the clip's in point; the
        // value 10 has moved with its keyframe to 1.5 s.
        assertEquals(10.0, fx.getFloatValAtTime("Trans X", 1_500_000L - clip.getInPoint()), 1e-6);
    }

    @Test
    public void trimDropsKeyframesOutsideTheClipAndDraftsRoundTrip() {
        KeyframeTrack2 track = trackWithKeyframesAt1sAnd3s();
        fx.setFloatVal("Trans X", 50);
        // 5 s lies past the clip's 4 s length, so trimKeyframes drops it.
        track.addKeyframe(5_000_000L);
        track.trimKeyframes();
        assertEquals(Arrays.asList(1000L, 3000L), track.getKeyframeTimes());

        List<KeyFrameDraft> drafts = track.getKeyframeDrafts();
        // Drafts keep microseconds, unlike getKeyframeTimes.
        assertEquals(3_000_000L, drafts.get(1).time);
        KeyframeTrack2 restored = new KeyframeTrack2(clip, fx);
        // setKeyframeDrafts on a fresh track over the same clip and effect brings back the times.
        // The read at 2 s expects 20, halfway between 10 and 30.
        restored.setKeyframeDrafts(drafts);
        assertEquals(Arrays.asList(1000L, 3000L), restored.getKeyframeTimes());
        // values written to the effect interpolate between the restored keyframes
        assertEquals(20.0, fx.getFloatValAtTime("Trans X", 2_000_000L), 1e-6);
    }
}
