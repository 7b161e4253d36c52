/*
 * Runs BaseMusicCutter and MusicCutter on generated audio. writeWav builds a PCM WAV holding a 440
 * Hz tone, and onMusicSelected is called with a millisecond range. The test pumps the main looper
 * until a callback reports a result or an error. wavSeconds reads the output length back from the
 * header, so a 500 to 1500 cut of a two-second file must come out one second long. A missing input
 * must reach onCutError, and every cutter returns false from showLoading.
 */
package com.brareto.select_music_cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brareto.utils_standard.util.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The music cutter hands the picked range to ffmpeg (the machine's own, through the mobile-ffmpeg
 * stand-in) and reports the cut file, or the failure, back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicCutterTest {

    /**
     * Sample rate in Hz; at 16-bit mono, each second is RATE × 2 = 16000 bytes.
     */
    private static final int RATE = 8000;

    /**
     * The callbacks store what they deliver in fields that the test thread polls through done. A
     * result and an error both count as finished.
     */
    static class RecordingCutter extends BaseMusicCutter {
        String outPath;
        String musicName;
        Exception error;

        RecordingCutter(AppCompatActivity activity) {
            super(activity, activity);
        }

        @Override
        protected boolean showLoading() {
            return false;
        }

        @Override
        protected void onMusicCut(long cutStart, long cutEnd, float musicVolume, String musicName, String musicPath, String outPath) {
            this.musicName = musicName;
            this.outPath = outPath;
        }

        @Override
        protected void onCutError(Exception err) {
            this.error = err;
        }

        boolean done() {
            return outPath != null || error != null;
        }
    }

    /** Two seconds of 16-bit mono PCM at 8 kHz. */
    private static File writeWav(File file, int seconds) throws IOException {
        // Two seconds give 8000 × 2 × 2 = 32000 data bytes, plus the 44-byte header.
        int dataSize = RATE * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes. That is 4 for WAVE, 24 for the
        // fmt chunk and 8 for the data header, 36 in all, plus the data.
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        // The fmt fields in order are chunk size 16, format 1 for PCM, one channel, the sample
        // rate, a byte rate of RATE × 2, block align 2 and 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        for (int i = 0; i < RATE * seconds; i++) {
            // An amplitude of 8000 stays well inside the 16-bit range of ±32767.
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    /** Seconds of audio in a PCM WAV file: size of the data chunk over the byte rate. */
    private static double wavSeconds(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Skips the 12-byte RIFF header: the RIFF tag, its size and WAVE.
            byte[] header = new byte[12];
            in.readFully(header);
            int byteRate = 0;
            while (in.getFilePointer() < in.length()) {
                byte[] id = new byte[4];
                in.readFully(id);
                // readInt is big-endian but WAV sizes are little-endian, so the bytes are
                // reversed.
                int size = Integer.reverseBytes(in.readInt());
                String chunk = new String(id);
                if (chunk.equals("fmt ")) {
                    byte[] fmt = new byte[size];
                    in.readFully(fmt);
                    // The byte rate sits at offset 8 of the fmt body, after format, channels and
                    // sample rate.
                    byteRate = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN).getInt(8);
                } else if (chunk.equals("data")) {
                    // fmt comes before data in a PCM WAV, so byteRate is set by this point. For
                    // example, 16000 data bytes at 16000 bytes per second give 1.0.
                    return (double) size / byteRate;
                } else {
                    // Any other chunk is skipped by its declared size.
                    in.skipBytes(size);
                }
            }
        }
        // Reached only when the file ends before any data chunk.
        throw new IOException("no data chunk");
    }

    private static void waitFor(RecordingCutter cutter) throws InterruptedException {
        // Allows up to 1500 passes of about 10 ms, roughly fifteen seconds, because the cut runs
        // off the main thread and its callback arrives through the looper.
        for (int i = 0; i < 1500 && !cutter.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void cutRangeIsWrittenByFfmpegAndHandedBackWithItsName() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File source = writeWav(new File(activity.getCacheDir(), "song.wav"), 2);
        RecordingCutter cutter = new RecordingCutter(activity);

        // Cutting 500 to 1500 ms leaves 1000 ms, hence the 1.0 second check with 0.05 s slack.
        cutter.onMusicSelected(500, 1500, 0.8f, "song", source.getAbsolutePath());
        waitFor(cutter);

        assertNull(cutter.error);
        assertEquals("song", cutter.musicName);
        File out = new File(cutter.outPath);
        // The output is a WAV as well, which is what lets wavSeconds measure it.
        assertTrue(out.getName().endsWith(".wav"));
        assertEquals(1.0, wavSeconds(out), 0.05);
    }

    @Test
    public void ffmpegFailureIsReportedAsCutError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecordingCutter cutter = new RecordingCutter(activity);

        // This source file is never written, so ffmpeg ends with a failing return code, and the
        // message must mention 返回码.
        cutter.onMusicSelected(0, 1000, 1f, "gone", new File(activity.getCacheDir(), "missing.wav").getAbsolutePath());
        waitFor(cutter);

        assertNull(cutter.outPath);
        assertNotNull(cutter.error);
        assertTrue(cutter.error.getMessage().contains("返回码"));
    }

    @Test
    public void musicCutterCutsAWavAndHandsBackTheCutFile() throws Exception {
        // A failed cut shows a toast, which needs the app's context.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File source = writeWav(new File(activity.getCacheDir(), "tune.wav"), 2);
        String[] cut = new String[1];
        Exception[] error = new Exception[1];
        // The overrides match RecordingCutter's. The one-element arrays give the anonymous class
        // somewhere to store results that this method can read afterwards.
        MusicCutter cutter = new MusicCutter(activity, activity) {
            @Override
            protected boolean showLoading() {
                return false;
            }

            @Override
            protected void onMusicCut(long cutStart, long cutEnd, float musicVolume, String musicName, String musicPath, String outPath) {
                cut[0] = outPath;
            }

            @Override
            protected void onCutError(Exception err) {
                error[0] = err;
            }
        };

        cutter.onMusicSelected(500, 1500, 1f, "tune", source.getAbsolutePath());
        // Same wait as waitFor: it stops on a result or an error, or after about fifteen seconds.
        for (int i = 0; i < 1500 && cut[0] == null && error[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(error[0]);
        assertEquals(1.0, wavSeconds(new File(cut[0])), 0.05);
    }
}
