/*
 * Lets the user pick a time range of a video and either hands that range back to the caller or
 * re-encodes it into a new MP4. onCreate loads the video into the trimmer view and writes the
 * intent's duration limits into static fields of VideoFrameExtractor, and the compose button leads
 * to trimVideo. trimVideo resolves the input path and builds an ffmpeg argument list inside an Rx
 * map step. It passes that list through createTrimObservable to runTrim, whose callback drives the
 * loading dialog and, on completion, returns the output path in the result intent and finishes.
 */
package com.brareto.video_trim;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meicam.sdk.NvsStreamingContext;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.video_trim.ffmpeg.FfmpegUtils;
import com.brareto.video_trim.ffmpeg.TrimProgressCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VideoTrimActivity extends AppCompatActivity {

    private VideoTrimmerView trimmerView;
    private LoadingDialogHolder loadingDialog;
    String outputPath;


    private String logTag = "VideoTrimActivity";
    /**
     * Optional extra caps applied after the 1920 cap; when both flags are true, only the 720p cap
     * is checked.
     */
    private boolean prefer540p = false;
    private boolean prefer720p = false;
    private boolean isTrimming = false;

    /**
     * Resets the shared streaming context singleton's compile configuration and both compile
     * callbacks to null; it runs only once a trim completes, just before the activity finishes.
     */
    private void clearCompileCallbacks() {
        NvsStreamingContext.getInstance().setCompileConfigurations(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
    }

    private void trimVideo() {
        // Drops repeated taps so a second trim is not started while the first is being set up.
        if (ClickUtils.isFastClick()) return;

        // Playback is paused before the range is read, so the start and end positions stop moving.
        trimmerView.pauseVideo();
        VideoTrimmerView.VideoCutInfo cutInfo = trimmerView.getCutVideoInfo();
        String trimVideo = cutInfo.getInputFile();
        if (TextUtils.isEmpty(trimVideo)) {
            return;
        }

        // Content URIs are turned into a file path through the media _data column, because ffmpeg
        // and the metadata reader are given a plain path; a null result is caught by the empty
        // check further down.
        if (trimVideo.startsWith("content:")) {
            trimVideo = getPathFromUri(Uri.parse(trimVideo));
        }
        final String inputPath = trimVideo;

        //该参数用来指定要裁剪的两个时间戳之间的音视频(毫秒)
        final long startMs = cutInfo.getStartMs();
        final long endMs = cutInfo.getEndMs();
        // A caller that trims by itself (SelectMediaActivity crops and trims in one pass) only
        // wants the chosen range back.
        if (getIntent().getBooleanExtra("onlyInfoResult", false)) {
            Intent intent = new Intent();
            intent.putExtra("startTrim", startMs);
            intent.putExtra("endTrim", endMs);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The range-only return above runs before this check, so in that mode a URI whose path
        // cannot be resolved still yields its range.
        if (TextUtils.isEmpty(inputPath)) {
            ToastUtils.showToast("视频裁剪失败");
            return;
        }
        String videoTrimDir = cutInfo.getOutputDir();//输出文件夹路径
        if (TextUtils.isEmpty(videoTrimDir)) {
            videoTrimDir = getFileCachePath();//获取缓存文件夹路径
        }
        // The file name joins a second-resolution timestamp with a random number from 0 to 99, so
        // two trims in the same second usually differ; -y later overwrites any clash.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String date = dateFormat.format(new Date());

        final ArrayList<String> commandParams = new ArrayList<>();
        //输出文件名称
        final String outputFile = videoTrimDir + "/trimmedVideo_" + date + (int) (Math.random() * 100) + ".mp4";

        // With no scheduler given, the whole chain, including the metadata read, runs on the
        // calling thread at subscribe(); the Observable only orders argument building before the
        // trim starts.
        rx.Observable.just(logTag)
                .map(tag -> {
                    outputPath = outputFile;

                    final int fps = 30;

                    commandParams.add("-i");
                    commandParams.add(inputPath);
                    FfmpegUtils.VideoMetadataInfo videoMetaData = FfmpegUtils.getVideoMetadata(inputPath);

                    // Sizes are rounded down to a multiple of 4, e.g. 1922x1082 becomes 1920x1080;
                    // for a 90 or 270 degree rotation, width and height swap and are rounded down
                    // to even, so 1920x1080 with rotation 90 becomes 1080x1920.
                    int outWidth = videoMetaData.getWidth() / 4 * 4;
                    int outHeight = videoMetaData.getHeight() / 4 * 4;
                    if (videoMetaData.getRotation() % 180 == 90) {
                        outWidth = videoMetaData.getHeight() / 2 * 2;
                        outHeight = videoMetaData.getWidth() / 2 * 2;
                    }
                    //限制输出分辨率,高度为-2时按比例缩放
                    if (Math.max(outWidth, outHeight) > 1920) {
                        outWidth = 1080;
                        outHeight = -2;
                    }
                    // Caps compare the longer side. After the 1920 cap only the width 1080 is
                    // compared, so the 720p branch keeps 1080 while the 540p branch lowers it to
                    // 540; a 1280x720 source stays as is under 720p and becomes 540:-2 under 540p.
                    if (prefer720p) {
                        if (Math.max(outWidth, outHeight) > 1280) {
                            outWidth = 720;
                            outHeight = -2;
                        }
                    } else if (prefer540p) {
                        if (Math.max(outWidth, outHeight) > 960) {
                            outWidth = 540;
                            outHeight = -2;
                        }
                    }
                    String filterDesc;
                    // The input audio is mixed with a silent 48 kHz source so the output track has
                    // a fixed rate, and volume=2 doubles the mix level; without input audio the
                    // silent source alone becomes [aout], so the -map of [aout] below always has a
                    // stream.
                    if (videoMetaData.hasAudio()) {
                        filterDesc = "[0:v]fps=" + fps + ",scale=" + outWidth + ":" + outHeight + "[vout];"
                                + "anullsrc=r=48000[anull];[0:a][anull]amix=inputs=2:duration=longest:dropout_transition=0,volume=2[aout]";
                    } else {
                        filterDesc = "[0:v]fps=" + fps + ",scale=" + outWidth + ":" + outHeight + "[vout];"
                                + "anullsrc=r=48000[aout]";
                    }
                    commandParams.add("-filter_complex");
                    commandParams.add(filterDesc);

                    // -ss and -t come after -i, so they apply to the output: startMs 1500 and
                    // endMs 4000 give -ss 1.5 -t 2.5, and -t also ends the endless silent source.
                    float startTimeS = startMs / 1000f;
                    commandParams.add("-ss");
                    commandParams.add(startTimeS + "");//开始位移设置
                    commandParams.add("-t");
                    commandParams.add((endMs - startMs) / 1000f + ""); //结束时间设置
                    commandParams.add("-max_muxing_queue_size");
                    commandParams.add("9999");
                    commandParams.add("-vcodec");
                    commandParams.add("libx264");
                    commandParams.add("-preset");
                    commandParams.add("veryfast");

                    commandParams.add("-r");
                    commandParams.add(fps + "");
                    commandParams.add("-ar");
                    commandParams.add("48000");
                    //轨道选择
                    commandParams.add("-map");
                    commandParams.add("[vout]");
                    commandParams.add("-map");
                    commandParams.add("[aout]");
                    //覆写(如果文件已存在
                    commandParams.add("-y");
                    commandParams.add(outputFile);
                    return true;
                })
                .flatMap(flag -> createTrimObservable(outputFile, commandParams, endMs, startMs, flag)) //裁剪执行
                .subscribe();
    }


    /**
     * Runs the single ffmpeg command through FfmpegUtils.executeChain, passing the range length in
     * seconds, a one-command array and a matching one-element Float array. The result reaches the
     * caller through setResult, not through the subscriber.
     */
    private void runTrim(String outputPath, ArrayList<String> commandParams, long endMs, long startMs, rx.Subscriber<? super Boolean> subscriber) {
        //视频裁剪(混合)-转码
        FfmpegUtils.executeChain(VideoTrimActivity.this, (endMs - startMs) / 1000f, new String[][]{commandParams.toArray(new String[commandParams.size()])}, new Float[]{1f}, new TrimProgressCallback() {
            @Override //裁剪完成回调
            public void onComplete(File videoFile, float duration) {
                loadingDialog.dismissDialog();
                clearCompileCallbacks();

                Intent intent = new Intent();
                // This is the outputPath parameter, the same outputFile string that ends the
                // ffmpeg arguments.
                intent.putExtra("trimVideoPath", outputPath);
                // The caller reads the file from "trimVideoPath".
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override //进度回调
            public void onProgress(float progress) {
                // Progress is clamped to 1 and shown as a percentage with two decimals: 0.4567
                // shows 45.67, and 0.005 shows .50 because the pattern has no integer digit.
                if (progress > 1f) {
                    progress = 1f;
                }
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                String result = decimalFormat.format(progress * 100);
                loadingDialog.showDialog(false, "请稍等，视频正在裁剪中-" + result + "%");
            }

            @Override//裁剪开始回调
            public void onSegmentStart() {
                // An empty message shows the dialog before the first progress text arrives.
                loadingDialog.showDialog(false, "");
            }

            @Override//裁剪失败回调
            public void onError(int code) { //code错误码
                loadingDialog.dismissDialog();
                ToastUtils.showToast("视频裁剪失败");
                // Unlike completion, failure does not finish the activity, so the user can change
                // the range and try again.
                isTrimming = false;
            }
        });
    }

    //创建裁剪任务
    private rx.Observable<Boolean> createTrimObservable(
            String outputPath, ArrayList<String> commandParams, long endMs, long startMs, Boolean flag) {
        // Defers runTrim until subscription; the flag from the map step is not read.
        return rx.Observable.create(subscriber -> runTrim(outputPath, commandParams, endMs, startMs, subscriber));
    }

    /**
     * 退出
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 裁剪
     */
    private void onComposeClick(View view) {
        trimVideo();
    }

    /**
     * 根据uri获取路径
     */
    protected String getPathFromUri(Uri uri) {
        // Reads the _data column of the first row and returns null when the query gives no cursor,
        // the column is absent or there are no rows; the cursor is closed before returning.
        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        String result = null;
        int column_index = cursor.getColumnIndex("_data");
        if (column_index >= 0 && cursor.moveToFirst()) {
            result = cursor.getString(column_index);
        }
        cursor.close();
        return result;
    }

    /**
     * 获取缓存文件夹
     */
    public String getFileCachePath() {
        // Uses the app's external cache directory, falling back to its external files directory,
        // and creates the file_cache subfolder if needed.
        File externalCacheDir = getApplication().getExternalCacheDir();
        String path;
        if (externalCacheDir != null) {
            path = externalCacheDir.getAbsolutePath() + "/file_cache";
        } else {
            path = getApplication().getExternalFilesDir(null).getAbsolutePath() + "/file_cache";
        }
        FileUtils.ensureDir(path);
        return path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//创建页面加载xml
        setContentView(R.layout.act_video_trim);
        loadingDialog = new LoadingDialogHolder(this, this);
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);//退出
        findViewById(R.id.compose).setOnClickListener(this::onComposeClick);//裁剪

        // When the caller passes nothing, the limits are at least 500 ms and at most 30 minutes.
        // They are written to static fields before setVideoUri below, so they hold for any later
        // use of VideoFrameExtractor.
        long minTime = getIntent().getLongExtra("minTime", 500);//接收最小时间
        long maxTime = getIntent().getLongExtra("maxTime", 30 * 60 * 1000);//接收最大时间
        //时长限制配置
        VideoFrameExtractor.minIntervalMs = minTime;
        // One frame per second of the maximum, e.g. the 30-minute default gives 1800 frames.
        VideoFrameExtractor.frameCount = (int) (maxTime / 1000);
        VideoFrameExtractor.maxDurationMs = maxTime;


        String videoPath = getIntent().getStringExtra("videoPath");//接收视频路径
        String videoUri = getIntent().getStringExtra("videoUri");//接收视频Uri
        // A file path takes priority over a URI string; Uri.parse accepts either form, and
        // trimVideo later converts content URIs back to a path.
        videoPath = videoPath == null ? videoUri : videoPath;
        trimmerView = findViewById(R.id.trimView);
        trimmerView.setVideoUri(Uri.parse(videoPath));//根据路径得到视频
    }

    @Override
    protected void onPause() {
        super.onPause();
        trimmerView.pauseVideo();
    }
}
