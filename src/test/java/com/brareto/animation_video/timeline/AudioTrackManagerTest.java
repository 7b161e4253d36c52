/*
 * Tests drive `AudioTrackManager` on real `NvsTimeline`s from the engine's singleton. Each sound
 * file is four arbitrary bytes whose duration is registered as 3000 ms in
 * `ShadowMediaMetadataRetriever`. A file without that entry is what the engine refuses. Playhead
 * seeks are in microseconds, while items report start and duration in milliseconds, so a seek to
 * 1_000_000 gives a start of 1000. The first test checks the order of events: sounds are added at
 * the playhead, the rows are read, a second manager is restored from the first one's drafts, and
 * then a clip is moved and a file replaced.
 */
package com.brareto.animation_video.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaMetadataRetriever;

import org.robolectric.RuntimeEnvironment;

import com.brareto.animation_video.engine.draft.SoundDraft;
import com.brareto.animation_video.engine.draft.VoiceDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.SoundItem;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Audio rows of a scene: overlapping sounds take new rows, and a saved draft brings the rows back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioTrackManagerTest {

    @Test
    public void overlappingSoundsTakeNewRowsAndADraftRestoresThem() throws IOException {
        // `init` returns the engine singleton; each test builds its own timelines on it.
        NvsStreamingContext engine = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0);
        NvsTimeline timeline = newTimeline(engine);
        AudioTrackManager audio = new AudioTrackManager(timeline);

        SoundItem a = audio.addSound(sound("a.mp3"), "a");
        // Seeking to 1 s places b at 1000 ms, inside a's 0 to 3000 ms range, so b cannot share a's
        // row.
        engine.seekTimeline(timeline, 1_000_000, 1, 0);
        SoundItem b = audio.addSound(sound("b.mp3"), "b");
        engine.seekTimeline(timeline, 3_000_000, 1, 0);
        // starts where a ends: a touching range fits on the first row
        SoundItem c = audio.addSound(sound("c.mp3"), "c");

        // Rows come back in order: row 0 holds a and c, and row 1 holds only b.
        List<List<Node>> rows = audio.getClipLists();
        assertEquals(2, rows.size());
        assertEquals(List.of(a, c), payloads(rows.get(0)));
        assertEquals(List.of(b), payloads(rows.get(1)));

        // The restore goes through drafts onto a fresh timeline, so positions must survive the
        // round trip through `getSounds` and `setSounds`.
        AudioTrackManager reopened = new AudioTrackManager(newTimeline(engine));
        reopened.setSounds(audio.getSounds());
        List<List<Node>> restored = reopened.getClipLists();
        assertEquals(2, restored.size());
        assertEquals(List.of(0L, 3000L), starts(restored.get(0)));
        assertEquals(List.of(1000L), starts(restored.get(1)));
        // Names keep the order in which the sounds were added: a, b, c.
        assertEquals(List.of("a", "b", "c"), names(reopened.getSoundItems()));

        // moving b onto the first row drops its emptied row
        Node moved = rows.get(1).get(0);
        // The moved node lands at index 2 of row 0, after a and c, and b's old row, now empty, is
        // removed, which leaves 1 row.
        audio.addClip(false, 0, moved);
        assertEquals(1, audio.getClipLists().size());
        assertSame(moved, audio.getClipLists().get(0).get(2));
        // The move keeps b's start at 1000 ms.
        assertEquals(1000L, b.getStart());

        // replacing a's file leaves b, now after it on a's track, where it was
        a.withPaths("a2", sound("a2.mp3"));
        // `a2.mp3` also lasts 3000 ms, so the replacement keeps a's length and must not shift b.
        assertEquals(1000L, b.getStart());
    }

    @Test
    public void aSoundTheEngineRefusesIsNotAdded() throws IOException {
        NvsStreamingContext engine = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0);
        AudioTrackManager audio = new AudioTrackManager(newTimeline(engine));
        // a file with bytes but no readable audio in it
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp3");
        // These bytes get no duration entry, which is the only difference from the files that
        // `sound` makes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // A refused file yields null and leaves both the item list and the rows empty.
        assertNull(audio.addSound(file.getAbsolutePath(), "broken"));
        assertTrue(audio.getSoundItems().isEmpty());
        assertTrue(audio.getClipLists().isEmpty());
    }

    @Test
    public void aTrimmedClipReachesToTheEndOfItsFile() throws IOException {
        NvsStreamingContext engine = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0);
        AudioTrackManager audio = new AudioTrackManager(newTimeline(engine));
        // seconds 1 to 2.5 of a three-second file, placed at 0: the rest of the file reaches to 2000
        AxisDraft axis = new AxisDraft(0, 1_500_000, 1_000_000, 2_500_000);
        VoiceDraft voice = new VoiceDraft();
        voice.filePath = sound("voice.mp3");
        voice.axis = axis;
        audio.setVoices(List.of(voice));
        SoundDraft effect = new SoundDraft();
        effect.asset = sound("effect.mp3");
        // Sound drafts carry a row index; the voice draft sets none.
        effect.rowIndex = 1;
        effect.axis = axis;
        audio.setSounds(List.of(effect));
        // Both the voice and the sound report 2000 ms rather than the trimmed 1500.
        assertEquals(2000L, audio.getVoiceItems().get(0).getDuration());
        assertEquals(2000L, audio.getSoundItems().get(0).getDuration());
    }

    /**
     * The timeline is 1280×720 with square pixels at 25 fps, with 44.1 kHz stereo audio.
     */
    private static NvsTimeline newTimeline(NvsStreamingContext engine) {
        NvsVideoResolution video = new NvsVideoResolution();
        video.imageWidth = 1280;
        video.imageHeight = 720;
        video.imagePAR = new NvsRational(1, 1);
        NvsAudioResolution sound = new NvsAudioResolution();
        sound.sampleRate = 44100;
        sound.channelCount = 2;
        return engine.createTimeline(video, new NvsRational(25, 1), sound);
    }

    /** A three-second sound file. */
    private static String sound(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The duration is registered under the absolute path, which must match the path the code
        // under test passes to the retriever, or no duration is found.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return file.getAbsolutePath();
    }

    private static List<Object> payloads(List<Node> row) {
        List<Object> items = new ArrayList<>();
        for (Node node : row) {
            items.add(node.getPayload());
        }
        return items;
    }

    private static List<Long> starts(List<Node> row) {
        List<Long> starts = new ArrayList<>();
        for (Node node : row) {
            // The cast assumes every node in the row carries a `SoundItem`, which holds for the
            // sound rows checked here.
            starts.add(((SoundItem) node.getPayload()).getStart());
        }
        return starts;
    }

    private static List<String> names(List<SoundItem> items) {
        List<String> names = new ArrayList<>();
        for (SoundItem item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
