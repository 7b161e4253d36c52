/*
 * Runs mobile-ffmpeg commands off the main thread with AsyncTask, reporting start, progress in
 * seconds, finish and error through an FfmpegCallback. executeSegments chains commands one after
 * another. It reuses one callback that advances a segment index and maps each segment's elapsed
 * time onto that segment's weighted share of overall progress. extractAudio builds a
 * single-segment job and reads the input's duration with MediaPlayer. The statistics and log
 * callbacks are set on the library's static Config, so every run shares them.
 */
package com.brareto.video_text_extract.media;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Level;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.io.IOException;

public class FfmpegUtils {

    /**
     * AsyncTask runs onPreExecute, onProgressUpdate and onPostExecute on the main thread, so all
     * callback methods are invoked there.
     */
    public static void executeCommand(final String[] commands, final FfmpegCallback callback) {

        AsyncTask<String[], String, Integer> task = new AsyncTask<String[], String, Integer>() {
            private boolean first = true;

            @Override
            protected void onPreExecute() {
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics stats) {
                        // The first statistics report is dropped; later ones are published as
                        // elapsed seconds, so a time of 4500 ms becomes "4.5".
                        if (first) {
                            first = false;
                        } else {
                            publishProgress(stats.getTime() / 1000f + "");
                        }
                    }
                });

                Config.enableLogCallback(new LogCallback() {
                    boolean errorLogged = false;

                    @Override
                    public void apply(LogMessage logMessage) {
                        if (logMessage.getLevel() == Level.AV_LOG_ERROR) {
                            if (!TextUtils.isEmpty(logMessage.getText())) {
                                if (!errorLogged) {
                                    errorLogged = true;
                                }
                                Log.e("合成信息，Ffmpeg操作失败信息", logMessage.getText());
                            }
                        } else {
                            Log.e("合成信息", logMessage.getText());
                        }
                    }
                });
                callback.onStart();
            }

            boolean finished = false;

            @Override
            protected Integer doInBackground(String[]... strings) {
                String[] cmd = strings[0];
                // Joins the arguments with "&&&" so that FFmpeg.execute can split them again;
                // {"-i", "a.mp4"} becomes "-i&&&a.mp4". An argument that contains the delimiter is
                // split as well.
                String cmdStr = "";
                for (int i = 0; i < cmd.length; i++) {
                    cmdStr += cmd[i];
                    if (i < cmd.length - 1) {
                        cmdStr += "&&&";
                    }
                }
                int ret = FFmpeg.execute(cmdStr, "&&&");
                // Once this is set, progress updates still queued for the main thread are dropped.
                finished = true;
                return ret;
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                if (!finished) {
                    callback.onProgress(progress[0]);
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                Config.enableStatisticsCallback(null);
                // Return code 0 reports success, 255 triggers neither callback, and any other code
                // reports an error with an empty message.
                if (integer == 0) {
                    callback.onFinish("");
                } else if (integer != 255 && integer != 0) {
                    callback.onError("");
                }
            }

        };
        task.execute(commands);
    }

    /**
     * parts holds each segment's share of total progress, indexed like commands, and duration is
     * in seconds. Null segments are skipped, but their share is still added to the offset.
     */
    public static void executeSegments(float duration, String[][] commands, Float[] parts, ProgressListener progressListener) {
        // Finds the first non-null command so that onStart is forwarded once, for the first
        // segment actually run; if every entry is null the index stays 0.
        int startIndex = 0;
        for (int i = 0; i < commands.length; i++) {
            if (commands[i] != null) {
                startIndex = i;
                break;
            }
        }
        final int firstSegment = startIndex;

        FfmpegCallback segmentCallback = new FfmpegCallback() {
            int currentSegment = 0;

            @Override
            public void onStart() {
                if (currentSegment == firstSegment) {
                    if (progressListener != null) {
                        progressListener.onStart();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // An error ends the chain, because no further segment is started.
                if (progressListener != null) {
                    progressListener.onError(-1);
                }
            }

            private float offset = 0.0f;

            @Override
            public void onProgress(String progress) {
                if (progressListener != null) {
                    float prog = Float.parseFloat(progress);
                    // Example: duration 10 and parts {0.3, 0.7}, with the second segment at "4.0",
                    // gives 0.3 + 0.4 × 0.7 = 0.58. A zero duration gives Infinity or NaN because
                    // this is float division.
                    float realProgress = prog / (duration);
                    progressListener.onProgress(offset + realProgress * parts[currentSegment]);
                }
            }

            @Override
            public void onFinish(String path) {
                // After a middle segment its share is added and reported, then the next command
                // runs, or a null or empty one is skipped by recursion. After the last segment,
                // onComplete receives a null file and 0.
                if (currentSegment < commands.length - 1) {
                    offset += parts[currentSegment];
                    if (progressListener != null) {
                        progressListener.onProgress(offset);
                    }
                    currentSegment++;
                    if (commands[currentSegment] == null || commands[currentSegment].length == 0) {
                        onFinish("");
                    } else {
                        executeCommand(commands[currentSegment], this);
                    }
                } else {
                    if (progressListener != null) {
                        progressListener.onComplete(null, 0);
                    }
                }
            }
        };
        // a missing first segment is skipped as if it had finished
        if (commands[0] == null) {
            segmentCallback.onFinish("");
            return;
        }
        executeCommand(commands[0], segmentCallback);
    }

    public static void extractAudio(String path, String outputPath, ProgressListener progressListener) {
        String[] commands = {"-i", path, "-vn", "-y", outputPath};
        // Dividing the millisecond duration by 1000f gives seconds, matching the statistics time;
        // the single segment takes the full share of 1.
        executeSegments(getDuration(path) / 1000f, new String[][]{commands}, new Float[]{1f}, progressListener);
    }

    //使用mediaplayer获取时长
    public static int getDuration(String file) {
        if (TextUtils.isEmpty(file)) {
            return 0;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(file);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // MediaPlayer reports the duration in milliseconds, and the player is released right after
        // it is read.
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }
}
