/*
 * Extracts the audio track of a video into an MP3 in the app's external cache "music" folder,
 * using FFmpeg. extractAudio builds the output path and hands off to runExtraction, which runs
 * FFmpeg on an IO thread and reports the result on the main thread.
 */
package com.brareto.simple_music_selector.media;

import android.content.Context;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AudioExtractor {

    public static interface Callback2 {
        void onSuccess(String videoPath, String outputPath);

        void onFailed();
    }

    private static void runExtraction(String inPath, String output, Callback2 callback) {
        Schedulers.io().scheduleDirect(() -> {
            // Arguments are joined with "&&&" and split on that same delimiter, so paths
            // containing spaces stay single arguments; -vn drops the video stream and -y
            // overwrites an existing output file.
            String cmdFormat = "-i&&&%s&&&-vn&&&-y&&&%s";
            String cmd = String.format(cmdFormat, inPath, output);
            int rc = FFmpeg.execute(cmd, "&&&");

            // Return code 0 counts as success; the callback always runs on the main thread,
            // whatever the outcome.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (rc == 0) {
                    callback.onSuccess(inPath, output);
                } else {
                    callback.onFailed();
                }
            });
        });


    }

    //提取音频
    public static void extractAudio(Context context, String videoPath, Callback2 callback) {
        // Output is "<name>_音频提取.mp3", so extracting the same video twice targets, and with -y
        // overwrites, the same file.
        String audioName = FileUtils.getFileName(videoPath) + "_音频提取.mp3";

        File musicDir = new File(context.getExternalCacheDir(), "music");
        final File mp3Output = new File(musicDir, audioName);
        FileUtils.prepareDir(musicDir);
        runExtraction(videoPath, mp3Output.getAbsolutePath(), callback);
    }

}
