/*
 * Runs mobile-ffmpeg commands on an AsyncTask for cropping and export, reporting to an ExportStub
 * for a single run or an ExportListener for a chain. executeAsync joins the arguments, sets global
 * statistics and log callbacks in Config, and turns FFmpeg's return code into onSuccess or
 * onFailure. executeChain starts each step from the previous step's onSuccess, with one stub
 * holding the step index and passed weight. The chain reports the first step's start through
 * onStart and its end through onFinish(null, 0).
 */
package com.brareto.videocrop.ffmpeg;

import android.content.Context;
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
import com.brareto.videocrop.export.ExportListener;
import com.brareto.videocrop.export.ExportStub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ffmpeg操作类
 **/
public class CropFfmpegUtils {


    /**
     * Same flow as FfmpegUtils.executeAsync: onStart() fires before the run starts, onElapsed gets
     * elapsed seconds as text, onSuccess("") means exit code 0, and onFailure("") means any other
     * code, 255 (cancelled) included.
     */
    public static void executeAsync(final String[] cmd, final ExportStub listener){
        // The worker runs the command; the other three overrides run on the UI thread.
        new AsyncTask<String[], String, Integer>() {
            private boolean firstUpdate = true;
            // Written on the worker after FFmpeg returns; once true, late progress texts are
            // ignored.
            boolean finished = false;

            @Override
            protected Integer doInBackground(String[]... inputCmds) {
                String[] strings = inputCmds[0];
                // "&&&" is both the join text here and the delimiter FFmpeg.execute splits on, so
                // each array element arrives as one argument even if it has spaces.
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
                finished = true;
                return ret;
            }

            @Override
            protected void onPreExecute() {
                logCommand(cmd);

                // Replaces any statistics callback set before, including one from another run
                // still going; the time in milliseconds is published as seconds text, e.g. 1200
                // gives "1.2".
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        // Skips the first report of each run.
                        if (firstUpdate){
                            firstUpdate = false;
                            return;
                        }

                        publishProgress(statistics.getTime() / 1000f + "");
                    }
                });


                // failureLogged lives in this per-run instance, so each failing run logs its full
                // command once before its error lines.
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

                // Runs on the UI thread before the worker starts.
                listener.onStart();
            }

            @Override
            protected void onPostExecute(Integer result) {
                Log.e("ret", result + "<<<<<<<<");
                // 255 is treated as cancelled, and ends the run as a failure.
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
                // Drops elapsed texts delivered after FFmpeg has returned.
                if (!finished){
                    listener.onElapsed(text[0]);
                }
            }
        }.execute(cmd);
    }

    /**
     * Same chaining as FfmpegUtils.executeChain. Failure reaches the callback as onError(-1),
     * while weighted progress goes to onProgressUpdate. E.g. weights {0.3, 0.7}, duration 10 s,
     * step 1 at 5 s gives 0.65.
     */
    public static void executeChain(Context context, final float duration, final String[][] commandChain, final Float[] weights, final ExportListener callback){
        // Finds the first non-null step, whose start alone is passed to callback.onStart; if every
        // step is null it stays 0. An empty chain throws at commandChain[0].
        int firstCMdIndex = 0;
        for(int i = 0; i < commandChain.length; i++){
            if (commandChain[i] != null){
                firstCMdIndex = i;
                break;
            }
        }
        final int firstIndex = firstCMdIndex;


        ExportStub listener = new ExportStub() {
            // Index of the running step and summed weights of steps already passed; weights must
            // cover every index of commandChain.
            private int currentIndex = 0;
            private float processSoFar = 0f;


            @Override
            public void onFailure(String message) {
                // Stops the chain: no later step runs after a failure.
                if (callback != null){
                    callback.onError(-1);
                }
            }

            @Override
            public void onSuccess(String message) {
                // Reaching the last index means the chain is done; that step's own weight is not
                // added before onFinish.
                if (currentIndex < commandChain.length - 1) {
                    processSoFar += weights[currentIndex];
                    if (callback != null){
                        callback.onProgressUpdate(processSoFar);
                    }
                    currentIndex++;

                    // Skipped steps recurse straight on, adding their weight; a chain of only
                    // nulls ends in onFinish without running FFmpeg.
                    if (commandChain[currentIndex] == null || commandChain[currentIndex].length == 0){
                        onSuccess("");
                    }else {
                        executeAsync(commandChain[currentIndex], this);
                    }
                } else {
                    if (callback != null){
                        callback.onFinish(null, 0);
                    }
                }

            }

            @Override
            public void onElapsed(String elapsedSeconds) {
                if (callback != null){
                    // Every step divides its elapsed time by the same total duration.
                    float stepProgress = Float.parseFloat(elapsedSeconds) / duration;
                    callback.onProgressUpdate(processSoFar + stepProgress * weights[currentIndex]);
                }
            }

            @Override
            public void onStart() {
                // Called for every executed step, passed on only for the first.
                if (currentIndex == firstIndex) {
                    if (callback != null){
                        callback.onStart();
                    }
                }
            }
        };

        // A null first step advances synchronously on the caller's thread.
        if (commandChain[0] == null){
            listener.onSuccess("");
        }else {
            executeAsync(commandChain[0], listener);
        }
    }

    /**
     * Builds the command line with a leading space per argument and logs it; traceList collects
     * arguments that contain a slash, are not images and do not follow "-y".
     */
    private static void logCommand(String[] command) {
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
            LogUtils.log("Ffmpeg合成命令：" + stringBuilder.append("\n").toString());
        }
    }

    /**
     * Mirrors logCommand with a failure prefix; called from the log callback at the first error of
     * a run.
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
