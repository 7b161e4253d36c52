/*
 * Cuts audio with ffmpeg by running a chain of commands one after another and folding their
 * progress into a single ProgressCallback. onMusicSelected shows the loading dialog and starts a
 * CutTask, which calls executeFFMPEGCmds. That method starts the first command through executeCmd,
 * and a shared CommandCallback starts each next command only when the previous one succeeds, so
 * commands never overlap. Each command runs in an AsyncTask whose pre, progress and post steps
 * call back into that callback. The ffmpeg statistics and log callbacks are global, so each
 * command installs its own and clears the statistics callback when it ends.
 */
package com.brareto.select_music_cut;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.brareto.simple_music_selector.dialog.CutMusicDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ThreadUtils;

import java.io.File;

/**
 * 音乐裁切器
 */
public abstract class MusicCutter implements CutMusicDialog.CutResultListener {
    private final LifecycleOwner lifecycleOwner;
    final Context context;

    public MusicCutter(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onSelectNothing() {

    }

    @Override
    public void onMusicSelected(long cutStart, long cutEnd, float musicVolume, String musicName, String musicPath) {
        boolean needShowLoading = showLoading();
        // Created even when the dialog is hidden, since CutListener dismisses it when the cut
        // ends.
        LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(context, lifecycleOwner);
        if (needShowLoading) {
            loadingDialogHolder.showCancelable(false);
        }
        ThreadUtils.execute(new CutTask(this, musicPath, cutStart, cutEnd, loadingDialogHolder, musicVolume, musicName));
    }

    protected boolean showLoading() {
        return true;
    }

    protected abstract void onMusicCut(long cutStart, long cutEnd, float musicVolume, String musicName, String musicPath, String outPath);
    protected abstract void onCutError(Exception err);

    /**
     * cmds must have at least one entry, because cmds[0] is read, and prodFactors needs one factor
     * for every command index the chain reaches. Null entries are allowed and are skipped.
     * videoTime is the total length in seconds that progress times are compared to.
     */
    final void executeFFMPEGCmds(Context context, float videoTime, String[][] cmds, Float[] prodFactors, ProgressCallback progressCallback) {
        int firstIndex = 0;
        // Finds the first non-null command so that onStart fires once, when that command starts,
        // and not for skipped entries.
        for (int i = 0; i < cmds.length; i++) {
            if (cmds[i] != null) {
                firstIndex = i;
                break;
            }
        }
        //第一个不为空的命令的下标
        final int startIndex = firstIndex;
        CommandCallback commandCallback = new CommandCallback() {
            // current indexes the command now running. finishedProgress is the progress summed
            // over finished commands.
            private int current = 0;
            private float finishedProgress = 0F;
            @Override
            public void onStart() {
                if (current == startIndex) {
                    if (progressCallback != null) {
                        progressCallback.onStart();
                    }
                }
            }

            @Override
            public void onSuccess(String outPath) {
                // Not yet at the last index: add this command's factor, report it, and move on.
                // Example with factors 0.6 and 0.4: success of command 0 reports 0.6 and starts
                // command 1. Its success is at the last index, so onSuccess goes out with no
                // further progress report.
                if (current < (cmds.length - 1)) {
                    //成功了，累加一下进度
                    finishedProgress += prodFactors[current];
                    if (progressCallback != null) {
                        progressCallback.onProgress(finishedProgress);
                    }
                    current++;
                    // A null or empty next command is skipped by recursing as if it had succeeded,
                    // which still adds its factor.
                    if (cmds[current] == null || cmds[current].length <= 0) {
                        onSuccess("");
                    } else executeCmd(cmds[current], this);
                } else if (progressCallback != null) {
                    // The chain reports no File or size, so listeners get null and 0.
                    progressCallback.onSuccess(null, 0F);
                }
            }

            @Override
            public void onError(String msg) {
                // No further command is started, so the chain stops at the first failure.
                if (progressCallback != null) {
                    progressCallback.onError(-1);
                }
            }

            @Override
            public void onProgress(String progress) {
                if (progressCallback != null) {
                    // Example: with videoTime 20 and progress "5.0", fraction = 0.25. If this
                    // command's factor is 0.5 and finishedProgress is already 0.5, the overall
                    // progress is 0.5 + 0.125 = 0.625.
                    float time = Float.parseFloat(progress);//可以得到当前处理到视频第几秒
                    //换算成百分比
                    float fraction = time / videoTime;
                    //当前正在处理的文件进度
                    float commandProgress = fraction * prodFactors[current];
                    //换成成全部文件进度
                    float totalProgress = finishedProgress + commandProgress;
                    progressCallback.onProgress(totalProgress);
                }
            }
        };
        // A null first command goes straight to onSuccess so the chain still advances. With a
        // single null entry, onSuccess fires and onStart never does.
        if (cmds[0] == null) {
            commandCallback.onSuccess("");
        }else executeCmd(cmds[0], commandCallback);
    }


 
    private static void executeCmd(String[] cmd, CommandCallback callback) {
        new AsyncTask<String[], String, Integer>() {
            boolean finished = false;

            @Override
            protected Integer doInBackground(String[]... strings) {
                // Arguments are joined with &&& and split again by FFmpeg.execute on the same
                // delimiter, so an argument that contains spaces, such as a path, stays one
                // argument.
                String combine = "";
                for (int i = 0; i < strings[0].length; i++) {
                    combine += strings[0][i];
                    if (i < strings[0].length - 1) {
                        combine += "&&&";//使用&&&这个最特殊的分隔符
                    }
                }
                int ret = FFmpeg.execute(combine, "&&&");
                finished = true;
                return ret;
            }

            // The first statistics callback of each run is ignored, and progress is published only
            // from the second one on.
            private boolean skipFirst = true;//是否跳过FFmepg打印的第一次进度

            @Override
            protected void onPreExecute() {
                // Statistics times are milliseconds and are sent on as seconds strings: 5000
                // becomes "5.0", which onProgress then parses.
                Config.enableStatisticsCallback((statistics) -> {
                    if (skipFirst) {
                        skipFirst = false;
                        return;
                    }
                    //统计信息有很多东西，这里只取出了时间
                    publishProgress((statistics.getTime() / 1000F) + "");
                });

                //这里有一个特殊的回调，可以得到ffmpeg打印的日志
                Config.enableLogCallback(new LogCallback() {
                    boolean errorReported = false;
                    @Override
                    public void apply(LogMessage logMessage) {
                        // Error-level lines with text are logged under a separate tag and return
                        // early, so they skip the general log line below.
                        if (logMessage.getLevel() == com.arthenica.mobileffmpeg.Level.AV_LOG_ERROR) {
                            if (!TextUtils.isEmpty(logMessage.getText())) {
                                if (!errorReported) {

                                    errorReported = true;
                                }
                                LogUtils.log("Ffmpeg操作失败信息：" + logMessage.getText());
                                Log.e("合成信息，Ffmpeg操作失败信息", logMessage.getText());
                            }
                            return;
                        }

                        //ffmpeg打印的日志
                        Log.e("合成信息", logMessage.getLevel() + "<<<<>>>" + logMessage.getText());
                    }
                });

                // onStart is sent before doInBackground begins; the chain callback forwards it
                // only for the first non-null command.
                callback.onStart();
            }

            @Override
            protected void onPostExecute(Integer returnCode) {
                Log.e("ret", returnCode + "<<<<<<<<");
                // A return of 255 means the command was cancelled, and is reported as an error.
                if (returnCode == 255) {//取消了合成操作
                    Config.enableStatisticsCallback(null);
                    callback.onError("");
                    return;
                }
                // Success and failure both clear the statistics callback: success clears it before
                // calling back, failure after.
                if (returnCode == 0) {
                    Config.enableStatisticsCallback(null);//操作完成后，一定要把callback解引用，要不当前参数持有的地方一直被对象持有不能释放
                    callback.onSuccess("");
                } else if (returnCode != 0) {
                    //失败了
                    callback.onError("");
                    Config.enableStatisticsCallback(null);
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                // Once doInBackground has returned, queued progress is ignored, so it cannot
                // arrive after the success or error report.
                if (finished) return;
                callback.onProgress(values[0]);
            }
        }.execute(cmd);
    }

    /**
     * Per-command events used inside the chain; only the anonymous class in executeFFMPEGCmds
     * implements it.
     */
    private interface CommandCallback {
        void onStart();

        void onSuccess(String outpath);

        void onError(String error);

        void onProgress(String progress);
    }

    /**
     * Events for the whole chain. onStart fires once before the first command runs. onProgress
     * reports a fraction of the total when prodFactors sum to 1. onSuccess fires after the last
     * command. onError fires on the first failure, always with -1.
     */
    public interface ProgressCallback {
        void onStart();

        void onProgress(float progress);

        void onSuccess(File f, float originSize);

        void onError(int code);
    }
}
