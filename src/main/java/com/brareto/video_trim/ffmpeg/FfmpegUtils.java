/*
 * Runs mobile-ffmpeg commands on an AsyncTask, either singly or as a chain whose steps start one
 * after another. It also reads duration, size, rotation and audio presence from media files with
 * MediaMetadataRetriever and MediaPlayer. executeAsync installs process-wide statistics and log
 * callbacks in Config before each run, so a run started later replaces the handlers of a run still
 * going. executeChain drives executeAsync through one FfmpegListener that holds the current step
 * index and the summed weights of passed steps, turning per-step elapsed seconds into one overall
 * progress value. getVideoMetadata wraps getVideoInfo and converts its seconds back to
 * milliseconds.
 */
package com.brareto.video_trim.ffmpeg;

import android.content.Context;
import android.media.MediaMetadataRetriever;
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
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：Ffmpeg 信息获取工具
 */
public class FfmpegUtils {

    /**
     * Mutable result of getVideoInfo, which sets only size, duration, rotation and the audio flag;
     * nothing in this class writes the other fields, so they keep their default false or 0.
     */
    public static class VideoInfo{
        private boolean hasVideo; //是否有视频
        private int width, height; //视频宽、高
        private boolean hasAudio; //是否有音频
        /**
         * Held in seconds; getVideoInfo divides the millisecond metadata by 1000.
         */
        private float durationSeconds; //视频时长，音频时长
        private float startSeconds; //起始时间

        private boolean isH264; //视频是否是H264
        private int fps; //帧率

        private int rotation; //旋转角度

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public boolean hasAudio() {
            return hasAudio;
        }

        public void setSize(int w, int h){
            width = w;
            height = h;
        }

        public void setDurationSeconds(float ds){
            durationSeconds = ds;
        }

        /**
         * One-way: no member resets hasAudio to false, so a reused instance keeps it.
         */
        public void setHasAudio() {
            hasAudio = true;
        }

        public void setRotation(int r){
            rotation = r;
        }

        @Override
        public String toString() {
            return "FfmpegVideoInfo{" +
                    "hasVideo=" + hasVideo +
                    ", width=" + width +
                    ", height=" + height +
                    ", hasAudio=" + hasAudio +
                    ", durationS=" + durationSeconds +
                    ", startS=" + startSeconds +
                    ", isH264=" + isH264 +
                    ", fps=" + fps +
                    ", rotation=" + rotation +
                    '}';
        }
    }

    /**
     * Runs cmd off the UI thread. onStart fires before the run starts, onElapsed gets elapsed
     * seconds as text, onSuccess("") means exit code 0, and onFailure("") means any other code,
     * 255 (cancelled) included.
     */
    public static void executeAsync(final String[] cmd, final FfmpegListener listener){
        // Type arguments are the command array in, elapsed-seconds text as progress, and FFmpeg's
        // integer return code out; onPreExecute, onProgressUpdate and onPostExecute run on the UI
        // thread, doInBackground on a worker.
        new AsyncTask<String[], String, Integer>() {
            // Per-run state; every call creates a new anonymous task, so these start fresh each
            // time.
            private boolean firstUpdate = true;
            boolean finished = false;

            @Override
            protected Integer doInBackground(String[]... inputCmds) {
                String[] strings = inputCmds[0];
                // Arguments are joined with "&&&" and FFmpeg.execute splits on the same delimiter,
                // so arguments with spaces stay whole, e.g. {"-i", "a b.mp4", "out.mp4"} becomes
                // "-i&&&a b.mp4&&&out.mp4"; an empty array yields "".
                String cmd2 = "";
                for (int i = 0; i < strings.length; i++)
                {

                    cmd2 += strings[i];
                    if (i < strings.length - 1)
                    {
                        cmd2 += "&&&";
                    }
                }

                int ret = FFmpeg.execute(cmd2, "&&&");
                // Set on the worker once execute returns, so progress texts still queued for the
                // UI thread are dropped by onProgressUpdate.
                finished = true;
                return ret;
            }

            @Override
            protected void onPreExecute() {
                logCommand(cmd);

                // getTime is in milliseconds and is sent as seconds text, e.g. 2500 becomes "2.5";
                // publishProgress queues it for onProgressUpdate on the UI thread.
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        // The first statistics report of each run is discarded.
                        if (firstUpdate){
                            firstUpdate = false;
                            return;
                        }

                        publishProgress(statistics.getTime() / 1000f + "");
                    }
                });


                // A new callback per run, so failureLogged resets: the full command is logged once
                // at the first non-empty error message, then each error line alone; lower levels
                // go only to Logcat.
                Config.enableLogCallback(new LogCallback() {
                   boolean failureLogged = false;
                    @Override
                    public void apply(LogMessage message) {
                        if (message.getLevel() == Level.AV_LOG_ERROR){
                            if (TextUtils.isEmpty(message.getText())) return;

                            if (!failureLogged){
                                failureLogged = true;
                                logFailedCommand(cmd);
                            }
                            LogUtils.log("Ffmpeg操作失败信息：" + message.getText());
                            Log.e("合成信息，Ffmpeg操作失败信息",message.getText());
                        }else {
                            Log.e("合成信息", message.getLevel() + "<<<<>>>" + message.getText());
                        }
                    }
                });

                // Fires on the UI thread before doInBackground starts.
                listener.onStart();
            }

            @Override
            protected void onPostExecute(Integer result) {
                Log.e("ret", result + "<<<<<<<<");
                // Every branch clears the statistics callback. 255 is treated as cancelled, and
                // ends the run as a failure.
                if (result == 0){
                    Config.enableStatisticsCallback(null);
                    listener.onSuccess("");
                }else if (result == 255){//取消了
                    Config.enableStatisticsCallback(null);
                    listener.onFailure("");
                }else if (result != 0){
                    listener.onFailure("");
                    Config.enableStatisticsCallback(null);
                }
            }

            @Override
            protected void onProgressUpdate(String... text) {
                if (!finished){
                    listener.onElapsed(text[0]);
                }
            }
        }.execute(cmd);
    }

    /**
     * weights needs an entry for every index of commandChain, since onElapsed reads
     * weights[currentIndex] on the last step too; duration is the divisor for every step's elapsed
     * time. A chain of length 0 throws at commandChain[0].
     */
    public static void executeChain(Context context, final float duration, final String[][] commandChain, final Float[] weights, final TrimProgressCallback callback){
        // The first non-null step becomes firstIndex; if all steps are null it stays 0.
        int firstCMdIndex = 0;
        for(int i = 0; i < commandChain.length; i++){
            if (commandChain[i] != null){
                firstCMdIndex = i;
                break;
            }
        }
        final int firstIndex = firstCMdIndex;


        FfmpegListener listener = new FfmpegListener() {
            // currentIndex is the step running now; processSoFar is the summed weight of steps
            // already passed.
            private int currentIndex = 0;
            private float processSoFar = 0f;


            // Failure ends the chain: no later step is started.
            @Override
            public void onFailure(String message) {
                if (callback != null){
                    callback.onError(-1);
                }
            }

            @Override
            public void onSuccess(String message) {
                // With two steps and weights {0.3, 0.7}: step 0 succeeds, processSoFar becomes
                // 0.3, onProgress(0.3) fires and step 1 starts; when step 1 succeeds currentIndex
                // is 1, the last index, so onComplete(null, 0) fires without adding 0.7.
                if (currentIndex < commandChain.length - 1) {
                    processSoFar += weights[currentIndex];
                    if (callback != null){
                        callback.onProgress(processSoFar);
                    }
                    currentIndex++;

                    // Null or empty steps are passed at once by recursion, still adding their
                    // weight to processSoFar.
                    if (commandChain[currentIndex] == null || commandChain[currentIndex].length == 0){
                        onSuccess("");
                    }else {
                        executeAsync(commandChain[currentIndex], this);
                    }
                } else {
                    if (callback != null){
                        callback.onComplete(null, 0);
                    }
                }

            }

            @Override
            public void onElapsed(String elapsedSeconds) {
                if (callback != null){
                    // elapsedSeconds is text from executeAsync; a duration of 0 gives Infinity or
                    // NaN.
                    float stepProgress = Float.parseFloat(elapsedSeconds) / duration;
                    // E.g. weights {0.3, 0.7}, duration 10, step 1 reports "5.0": 0.3 + 0.5 × 0.7
                    // = 0.65.
                    callback.onProgress(processSoFar + stepProgress * weights[currentIndex]);
                }
            }

            @Override
            public void onStart() {
                // onStart fires for every executed step; only the first non-null step reports
                // onSegmentStart.
                if (currentIndex == firstIndex) {
                    if (callback != null){
                        callback.onSegmentStart();
                    }
                }
            }
        };

        // A null first step is skipped synchronously, so its progress callbacks run on the
        // caller's thread rather than from an AsyncTask.
        if (commandChain[0] == null){
            listener.onSuccess("");
        }else {
            executeAsync(commandChain[0], listener);
        }
    }

    /**
     * 获取音视频时长，单位秒
     */
    public static float getDurationSeconds(String path) {
        // E.g. 2500 ms becomes 2.5f.
        return getDurationMs(path) / 1000f;
    }


    public static int getDurationMs(String path) {
        // Prepares a MediaPlayer synchronously only to read its duration in milliseconds, then
        // releases it; an empty or null path returns 0 without creating a player.
        if (TextUtils.isEmpty(path))return 0;

        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int durationMs = player.getDuration();
        player.release();
        return durationMs;
    }

    /**
     * Immutable snapshot built by getVideoMetadata, with duration in milliseconds.
     */
    public static class VideoMetadataInfo {
        private final int width;
        private final int height;
        private final int durationMs;
        private final int rotation;
        private final boolean hasAudio;

        public VideoMetadataInfo(int width, int height, int durationMs, int rotation, boolean hasAudio) {
            this.width = width;
            this.height = height;
            this.durationMs = durationMs;
            this.rotation = rotation;
            this.hasAudio = hasAudio;
        }

        public int getDurationMs() {
            return durationMs;
        }

        public int getRotation() {
            return rotation;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public boolean hasAudio() {
            return hasAudio;
        }

        @Override
        public String toString() {
            return "VideoMetadataInfo{" +
                    "videoWidth=" + width +
                    ", videoHeight=" + height +
                    ", durationMs=" + durationMs +
                    ", rotation=" + rotation +
                    ", hasAudio=" + hasAudio +
                    '}';
        }
    }

    // 获得视频的宽高、时间、角度
    public static VideoInfo getVideoInfo(Context context, String videosPath){
        // Fields are set only after the parses they need succeed: a missing height, width or
        // duration leaves everything 0, while a missing rotation throws after setSize, keeping the
        // size but not duration or audio. Exceptions are printed, never thrown.
        final VideoInfo videoInfo = new VideoInfo();

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videosPath);
            String w;
            String h;
            String dur;
            String hasA;
            String rotate = null;

            //获取视频的高度（高）
            h = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            //获取视频的宽度（宽）
            w = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            //获取视频的时长（ms）
            dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            //获取视频的音频状态(yes/null)
            hasA = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            //获取视频的旋转角度，顺时针旋转角度
            rotate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            int height = Integer.parseInt(h);
            int width = Integer.parseInt(w);
            float duration = Long.parseLong(dur) / 1000f;
            // Any value other than exactly "yes", null included, means no audio.
            boolean isHasA = "yes".equals(hasA);

            videoInfo.setSize(width, height);
            videoInfo.setRotation(Integer.parseInt(rotate));
            videoInfo.setDurationSeconds(duration);

            if (isHasA){
                videoInfo.setHasAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Released in its own try so it runs even after a failed read.
        try{
            mmr.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return videoInfo;
    }

    public static VideoMetadataInfo getVideoMetadata(String videosPath) {
        // getVideoInfo never reads its context, so null is passed.
        VideoInfo videoInfo = getVideoInfo(null, videosPath);
        final int height = videoInfo.height;
        final int width = videoInfo.width;
        final int rotation = videoInfo.rotation;
        // Back to milliseconds with truncation, e.g. 2.5 s gives 2500.
        final int durationMs = (int) (videoInfo.durationSeconds * 1000f);
        final boolean hasAudio = videoInfo.hasAudio;
        return new VideoMetadataInfo(width, height, durationMs, rotation, hasAudio);
    }

    /**
     * Logs the command as one line, each argument preceded by a space.
     */
    private static void logCommand(String[] command) {
        if (command != null) {
            StringBuffer stringBuilder = new StringBuffer();
            List<String> traceList = new ArrayList<>();
            String key = null;
            for (String string : command) {
                stringBuilder.append(" ").append(string);
                if (!TextUtils.isEmpty(string)){
                    // "\\\\" + File.separator is the regex \/ on Android, a literal slash, so
                    // split.length >= 2 picks arguments with a slash followed by more text, such
                    // as "/sdcard/a.mp4"; image paths and the argument right after "-y" are left
                    // out of traceList.
                    String[] split = string.split("\\\\" + File.separator);
                    if (split.length >= 2  && !ImageUtils.isImage(string) && !"-y".equals(key)){
                        traceList.add(string);
                    }
                }
                key = string;
            }
            LogUtils.log("Ffmpeg合成命令：" + stringBuilder.append("\n").toString());
        }
    }

    /**
     * Same walk as logCommand with a failure prefix; the log callback calls it once per run at the
     * first error.
     */
    private static void logFailedCommand(String[] command) {
        if (command != null) {
            StringBuffer stringBuilder = new StringBuffer();
            List<String> traceList = new ArrayList<>();
            String key = null;
            for (String string : command) {
                stringBuilder.append(" ").append(string);
                if (!TextUtils.isEmpty(string)){
                    String[] split = string.split("\\\\" + File.separator);
                    if (split.length >= 2  && !ImageUtils.isImage(string) && !"-y".equals(key)){
                        traceList.add(string);
                    }
                }
                key = string;
            }
            LogUtils.log("Ffmpeg失败命令：" + stringBuilder.append("\n").toString());
        }
    }
}
