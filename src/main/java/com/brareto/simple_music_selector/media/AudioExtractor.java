package com.brareto.simple_music_selector.media;

import android.content.Context;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AudioExtractor {

    public static interface Callback2 {
        void onSuccess(String musicPath, String outputPath);

        void onFailed();
    }

    /**
     * FFmpeg runs on the io scheduler. The callback always runs on the main thread, and only an
     * exit code of 0 counts as success.
     */
    private static void runExtraction(String inPath, String output, Callback2 callback) {
        Schedulers.io().scheduleDirect(() -> {
            long executeId = System.currentTimeMillis();
            // Arguments are split on "&&&" rather than spaces, so paths containing spaces stay
            // single arguments. -vn drops video and -y overwrites an existing output.
            String cmdFormat = "-i&&&%s&&&-vn&&&-y&&&%s";
            String cmd = String.format(cmdFormat, inPath, output);
            int rc = FFmpeg.execute(cmd, "&&&");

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
    public static void extractAudio(Context context, String musicPath, Callback2 callback) {
        // The name comes from the input file name, so extracting the same input again overwrites
        // the earlier result.
        String videoName = FileUtils.getFileName(musicPath) + "_音频提取.mp3";

        File videoDirFile = new File(context.getExternalCacheDir(), "music");
        final File mp3Output = new File(videoDirFile, videoName);
        FileUtils.prepareDir(videoDirFile);
        runExtraction(musicPath, mp3Output.getAbsolutePath(), callback);
    }

}
