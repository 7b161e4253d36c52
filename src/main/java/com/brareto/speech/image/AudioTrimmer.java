/*
 * Cuts a time range out of an audio file with an asynchronous FFmpeg stream copy into a fixed
 * cache file, reporting the output path or failure through the callback.
 */
package com.brareto.speech.image;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.speech.callback.SpeechCallback;

import java.io.File;

public class AudioTrimmer {
    private static AudioTrimmer instance;

    public static synchronized AudioTrimmer getInstance() {
        if (instance == null) {
            instance = new AudioTrimmer();
        }
        return instance;
    }

    public void trimAudio(String path, long startTimeMs, long endTimeMs, SpeechCallback callback) {
        if (path == null) {
            callback.onFailed();
            return;
        }

        // Every call writes the same file name, and -y overwrites the result of any earlier trim.
        File outputFile = new File(FileCacheDir.getFileCacheDir(), "trimAudio.mp3");
        float startSec = (float) startTimeMs / 1000;
        // Example: 1500 ms to 4000 ms gives -ss 1.5 and -t 2.5 seconds.
        float durationSec = (float) (endTimeMs - startTimeMs) / 1000;

        FFmpeg.executeAsync(new String[]{
                "-i", path,
                "-ss", "" + startSec,
                "-t", "" + durationSec,
                "-acodec", "copy",
                "-y", outputFile.getAbsolutePath()
        }, (executionId, returnCode) -> {
            // Only return code 0 counts as success.
            if (returnCode == 0) {
                callback.onSuccess(outputFile.getAbsolutePath());
            } else {
                callback.onFailed();
            }
        });
    }
}
