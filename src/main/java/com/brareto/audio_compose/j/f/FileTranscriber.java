/*
 * Transcribes an audio file by committing it as a server task and then polling for the result.
 * start needs a user id, reads the file's duration with MediaPlayer, and either uploads the file
 * whole (under 5 minutes) or cuts two 5-minute pieces with FFmpeg and uploads them one after
 * another. Each successful commit starts pollResult at count 0. A "MESSAGE" status reschedules the
 * poll 2 s later until maxRetry is passed. Segment results collect in one shared list, which the
 * caller's callback receives once, after the last segment.
 */
package com.brareto.audio_compose.j.f;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.audio_compose.AudioComposeManager;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.j.AbstractTranscribeCallback;
import com.brareto.audio_compose.j.TranscribeCallback;
import com.brareto.audio_compose.j.Transcriber;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.network.BusinessStatus;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainStatus;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileHashes;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.StringUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 语音文件转文字任务
 *
 */
public class FileTranscriber implements Transcriber {


    /**
     * Sent as "1" or "0" by getSpeakerLabel on both the commit and the query request.
     */
    private final boolean speakerLabel;
    /**
     * Sent as a decimal string by getPageSize on both the commit and the query request.
     */
    private final int pageSize;
    /**
     * Passed only to the commit request.
     */
    private final boolean autoSplit;
    /**
     * Path of the whole source file; segment uploads pass their own paths to uploadAudio instead.
     */
    private final String filePath;
    /**
     * Bound to every commit and query request through withLifecycle.
     */
    private final Lifecycle lifecycle;
    /** Polls answered "still queued" before giving up; the builder may lower it. */
    int maxRetry = 30 - 5;

    /**
     * maxRetry is not a parameter: FileTranscriberBuilder.build assigns it after construction, and
     * it otherwise keeps its field default.
     */
    public FileTranscriber(
            boolean speakerLabel,
            int pageSize,
            boolean autoSplit, String filePath, Lifecycle lifecycle) {
        this.speakerLabel = speakerLabel;
        this.pageSize = pageSize;
        this.autoSplit = autoSplit;
        this.filePath = filePath;
        this.lifecycle = lifecycle;
    }


    /**
     * Uploads segmentPaths[index] and appends its sections to results. It then recurses on index +
     * 1, or reports the full list after the last segment. Segments run strictly in order, because
     * the next upload starts only inside the previous success. Example with two paths: index 0
     * succeeds and recursion runs with 1; index 1 succeeds, 1 >= 2 - 1, so callback.onSuccess gets
     * both segments' sections in order.
     */
    private void transcribeSegments(String userId, TranscribeCallback callback, List<ResponseTextFromAudio> results, List<String> segmentPaths, int index) {
        uploadAudio(userId, new AbstractTranscribeCallback() {
                    @Override
                    public void onSuccess(List<ResponseTextFromAudio> segmentResults) {
                        //每个块转写完成后，合并到输出结果
                        results.addAll(segmentResults);
                        //所有块转写完成，回调接口
                        if (index >= segmentPaths.size() - 1) {
                            // results is the same list passed through every recursion, so here it
                            // holds every segment's sections.
                            callback.onSuccess(results);
                        } else {
                            //继续完成下一个块
                            transcribeSegments(userId, callback, results, segmentPaths, index + 1);
                        }
                    }

                    // A segment's onError also ends here through the base class and helper, so the
                    // outer callback gets onFailed with the message and the code is lost. Any
                    // failure stops the chain.
                    @Override
                    public void onFailed(String msg) {
                        callback.onFailed(msg);
                    }
                }
                , segmentPaths.get(index));
    }


    private void transcribeFile(TranscribeCallback callback) {

        String userId = AudioComposeManager.getInstance().getUserId();
        // Without a user id the task stops: a toast is shown, and onError("-1") is sent only when
        // callback is non-null.
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.show("获取用户信息失败，请重新登录...");
            if (callback != null) {
                callback.onError("-1", "获取用户信息失败!!!");
            }
            return;
        }
        //判定录音时长
        MediaPlayer mediaPlayer = new MediaPlayer();
        // MediaPlayer only reads the duration in milliseconds. The finally block releases it
        // whether or not prepare succeeds; the uploads it starts are asynchronous and do not
        // depend on it.
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            // 300 * 1000 ms is 5 minutes: a 299,999 ms file is uploaded whole and a 300,000 ms
            // file is split.
            if (duration < 300 * 1000) {//5分钟以内
                LogUtils.log("语音转文字", "时长在5分钟内，直接上传");
                uploadAudio(userId, callback, this.filePath);
            } else {
                LogUtils.log("语音转文字", "时长大于5分钟，裁切上传");
                transcribeInSegments(userId, callback);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException from setDataSource or prepare is turned into onFailed here.
            callback.onFailed("音频异常");
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * 空结果集合
     */
    private List<ResponseTextFromAudio> emptyResult() {
        // Placeholder for a NO_RESULT task: one section with empty text, times 0 to 1 and a null
        // word list, so the caller still gets a one-element list.
        ResponseTextFromAudio responseTextFromAudio = new ResponseTextFromAudio();
        responseTextFromAudio.sectionTxt = "";
        responseTextFromAudio.beginTime = 0;
        responseTextFromAudio.endTime = 1;
        List<ResponseTextFromAudio> responseTextFromAudios = new ArrayList<>();
        responseTextFromAudios.add(responseTextFromAudio);
        return responseTextFromAudios;
    }

    private String getSpeakerLabel() {
        // The server flag is a string: true gives "1" and false gives "0".
        return this.speakerLabel ? "1" : "0";
    }

    private String getPageSize() {
        // For example, the builder's default page size of 10 is sent as "10".
        return Integer.toString(this.pageSize);
    }

    /**
     * MESSAGE means the task is still queued, so it polls again after 2 s. Returns true only on
     * that path; any other status (ERROR, NEED_LOGIN...) is reported to the callback and returns
     * false.
     */
    private boolean handleBusyOrError(String uploadTaskId, int retryCount, TranscribeCallback callback, StatusCodeException e) {
        BusinessStatus status = e.getStatus();
        String code = status.getCode();
        // srcCode stays "" unless the status is a MainStatus. It is the code given to onError,
        // while status.getCode() is used only to detect MESSAGE.
        String srcCode = "";
        if (status instanceof MainStatus) {
            MainStatus mainStatus = (MainStatus) status;
            srcCode = mainStatus.getSrcCode();
        }
        if ("MESSAGE".equals(code)) {
            //继续等待
            retryCount++;
            // Starting from 0, retries 1 to maxRetry (25 by default) are scheduled. The next
            // consecutive MESSAGE ends polling with onError, after about 50 s by default.
            if (retryCount > maxRetry) {
                callback.onError(srcCode
                        , "当前等待处理用户较多，您可以继续等待");
            } else {
                //两秒之后获取
                int finalRetryCount = retryCount;
                // The delay is 2000 ms on the Android main thread. finalRetryCount copies the
                // incremented count because a lambda can capture only effectively final locals.
                AndroidSchedulers.mainThread().scheduleDirect(() -> retry(uploadTaskId, callback, finalRetryCount), 2 * 1000, TimeUnit.MILLISECONDS);
            }
            return true;
        } else {
            // NO_RESULT counts as a success with the placeholder list, not as an error.
            if ("NO_RESULT".equals(srcCode)) {
                //处理空输出
                callback.onSuccess(emptyResult());
            } else {
                callback.onError(srcCode, status.getMessage());
            }
        }
        return false;
    }


    /**
     * Called by the delayed task; the incremented count it passes on is what the next MESSAGE
     * compares against maxRetry.
     */
    private void retry(String uploadTaskId, TranscribeCallback callback, int retryCount) {
        pollResult(uploadTaskId, callback, retryCount);
    }

    /**
     * 轮询获取语音转文字结果
     *
     * @param uploadTaskId 文件上传任务ID
     * @param callback     获取结果的回调
     * @param retryCount   防止无线递归进行轮询的次数
     */
    private void pollResult(String uploadTaskId, TranscribeCallback callback, int retryCount) {
        // Each call sends one query. A list, a null body or an exception then decides whether the
        // chain ends or handleBusyOrError schedules another call.
        MainDataSubscriber<List<ResponseTextFromAudio>> subscriber =
                new MainDataSubscriber<List<ResponseTextFromAudio>>() {
                    @Override
                    protected void onResult(List<ResponseTextFromAudio> responseTextFromAudios) {
                        // A null list is reported as onError("-1"), not as success.
                        if (responseTextFromAudios != null) {
                            callback.onSuccess(responseTextFromAudios);
                        } else {
                            //没有解析到结果
                            callback.onError("-1", "音频文件识别到无字幕");
                        }
                    }

                    @Override
                    public boolean handleException(NetworkException e) {
                        // Only a StatusCodeException goes to the busy or error handling; any other
                        // NetworkException ends polling with onFailed.
                        if (e instanceof StatusCodeException) {
                            StatusCodeException statusCodeException = (StatusCodeException) e;
                            return  FileTranscriber.this.handleBusyOrError(uploadTaskId, retryCount, callback, statusCodeException);
                        }
                        callback.onFailed("网络异常，请稍后再试");
                        return false;
                    }

                    @Override
                    protected boolean canBodyEmpty() {
                        return true;
                    }
                };
        // The query carries the same speaker label and page size as the commit.
        AudioComposeManager.getInstance()
                .withLifecycle(lifecycle)
                .queryVoiceToTextTask(uploadTaskId
                        , this.getSpeakerLabel()
                        , this.getPageSize()).subscribe(subscriber);
    }

    /**
     * 分割音频
     *
     * @param filePath 源文件地址
     * @param callback 执行结果回调
     */
    private void splitAudio(String filePath, SegmentCallback callback) {
        // Both segment files have fixed names in the external cache directory, and FFmpeg's -y
        // makes each split overwrite the files from the one before.
        String split1 = new File(AppContextHolder.getApp().getExternalCacheDir(), "split1.mp3").getAbsolutePath();
        String split2 = new File(AppContextHolder.getApp().getExternalCacheDir(), "split2.mp3").getAbsolutePath();
        List<String> segmentPaths = new ArrayList<>();
        segmentPaths.add(split1);
        segmentPaths.add(split2);
        // FFmpeg runs on the io scheduler, so both SegmentCallback methods, and the first segment
        // upload started from them, run on that background thread.
        Schedulers.io().scheduleDirect(
                () -> {
                    // First cut: from 00:00:00 for 300 seconds.
                    int ret = FFmpeg.execute(new String[]{
                            "-i", filePath, "-ss", "00:00:00",
                            "-t", Integer.toString(5 * 60), "-y", split1
                    });
                    // A nonzero FFmpeg return code reports onSplitError and skips the second cut.
                    if (ret != 0) {
                        callback.onSplitError();
                        return;
                    }
                    // Second cut: from 00:05:00 for 300 seconds.
                    ret = FFmpeg.execute(new String[]{
                            "-i", filePath, "-ss", "00:05:00",
                            "-t", Integer.toString(5 * 60), "-y", split2
                    });
                    if (ret != 0) {
                        callback.onSplitError();
                        return;
                    }
                    // The paths are in playback order, so transcribeSegments appends their results
                    // in that order.
                    callback.onSegmentsReady(segmentPaths);
                }
        );
    }

    /**
     * 将音频文件拆分成2个单独的块
     *
     * @param userId   用户ID
     * @param callback 转换结果回调
     */
    private void transcribeInSegments(String userId, TranscribeCallback callback) {
        splitAudio(this.filePath, new SegmentCallback() {
            @Override
            public void onSegmentsReady(List<String> segmentPaths) {
                // The chain starts at index 0 with a fresh list that it fills.
                transcribeSegments(userId, callback, new ArrayList<>(), segmentPaths, 0);
            }

            @Override
            public void onSplitError() {
                // A split failure reaches the caller as onFailed, with no code.
                callback.onFailed("音频处理异常");
            }
        });
    }


    @Override
    public void start(TranscribeCallback callback) {
        // The user-id check and MediaPlayer.prepare run on the calling thread; FFmpeg and network
        // work run later, asynchronously.
        transcribeFile(callback);
    }

    /**
     * 上传音频
     *
     * @param audioFilePath 音频文件路径
     * @param callback      音频识别结果回调
     */
     public void uploadAudio(String userId, TranscribeCallback callback, String audioFilePath) {
        // The signature comes from FileHashes.hash over the user id and a constant salt, so it is
        // the same for every upload by that user.
        String signature = FileHashes.hash(userId, "YOUR_SIGN_SALT");
        MediaType mediaType = MediaType.parse(audioFilePath);
        RequestBody requestBody = RequestBody.create(new File(audioFilePath), mediaType);
        String name = FileUtils.getFileName(audioFilePath);
        // The file goes in the multipart field "voice", under its file name.
        MultipartBody.Part file = MultipartBody.Part.createFormData("voice", name, requestBody);
        MainDataSubscriber<RspVoiceCommitSS> subscriber = new MainDataSubscriber<RspVoiceCommitSS>() {
            @Override
            protected void onResult(RspVoiceCommitSS result) {
                //提交任务成功后，继续轮询获取结果
                pollResult(result.id, callback, 0);
            }

            @Override
            public boolean handleException(NetworkException e) {
                //获取结果失败/或异常
                if (e instanceof StatusCodeException) {
                    // A status error at commit time is reported once through onError, with the
                    // MainStatus source code if present and otherwise the plain code. An empty
                    // message gets a default busy text. Nothing is retried.
                    StatusCodeException statusCodeException = (StatusCodeException) e;
                    String message = statusCodeException.getStatus().getMessage();
                    boolean isMainStatus = (statusCodeException.getStatus() instanceof MainStatus);
                    String code = isMainStatus ? ((MainStatus) statusCodeException.getStatus()).getSrcCode() :
                            statusCodeException.getStatus().getCode();
                    if (TextUtils.isEmpty(message)) {
                        message = "当前服务繁忙，建议您过会再试";
                    }
                    callback.onError(code, message);
                    return  true;
                }
                // Any other exception at commit time is reported as onFailed.
                callback.onFailed("网络异常，请稍后再试");
                return false;
            }
        };
        // Commit arguments: signature, speaker label, a fixed "3", page size, autoSplit and the
        // file part.
        AudioComposeManager.getInstance()
                .withLifecycle(lifecycle)
                .commitVoiceToTextTask(signature, getSpeakerLabel(), "3", getPageSize(), autoSplit, file).subscribe(subscriber);

    }


}
