/*
 * Produces an audio file for one text request and reports its path or an error through a
 * RecognitionCallback. Synthesis first runs on the local speech engine; if that fails, the request
 * is sent to the backend, which answers with a task id or a single url. An id starts polling every
 * three seconds until the task returns url parts. The parts are downloaded into a cache folder
 * and, when there is more than one, joined with FFmpeg into one mp3. Most errors on the remote
 * path reach the callback with an empty code and message.
 */
package com.brareto.audio_compose.tts;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.audio_compose.AudioComposeManager;
import com.brareto.audio_compose.k.RecognitionCallback;
import com.brareto.audio_compose.k.RecognitionTask;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.BusinessStatus;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.network.optional.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.optional.download.ProgressAdapter;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainStatus;
import com.brareto.speech_engine.text_to_speech.SpeechListener;
import com.brareto.speech_engine.text_to_speech.SpeechOptions;
import com.brareto.speech_engine.text_to_speech.TextToSpeech;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Text2AudioTask implements RecognitionTask {
    /**
     * Shared by all tasks and put after the timestamp in merged file names, so two merges in the
     * same millisecond still get different names.
     */
    private static final AtomicInteger fileIndex = new AtomicInteger(1);
    private final Text2AudioRequestInfo request;
    private final Lifecycle lifecycle;

    Text2AudioTask(Text2AudioRequestInfo request, Lifecycle lifecycle) {
        this.request = request;
        this.lifecycle = lifecycle;
    }

    @Override
    public void start(RecognitionCallback callback) {
        synthesize(callback);
    }

    /**
     * Copies the request built by Text2AudioBuilder into engine options; the speed and pitch
     * values are already on the -500..500 scale. A null role or style is passed as an empty
     * string.
     */
    private void synthesize(RecognitionCallback callback) {
        SpeechOptions options = new SpeechOptions();
        options.setFormat(request.format);
        options.setSpeed(request.speech_rate);
        options.setText(request.text);
        options.setVoice(request.voice);
        options.setVoiceRole(request.voiceRole == null ? "" : request.voiceRole);
        options.setVoiceStyle(request.voiceStyle == null ? "" : request.voiceStyle);
        options.setPitch(request.pitch_rate);
        options.setVolume(request.volume);
        TextToSpeech textToSpeech = new TextToSpeech();
        textToSpeech.bindLifecycle(lifecycle);
        textToSpeech.speak(options, new SpeechListener() {
            @Override
            public void onFailed(String msg) {
                // 本地合成失败时改为提交服务端任务
                commitRemoteTask(callback);
            }

            @Override
            public void onSuccess(String path) {
                // A local success hands the engine's file path straight to the callback; no
                // download or merge happens.
                callback.onSuccess(path);
            }
        });
    }

    /**
     * Sends the same request to the backend and branches on the reply. An id starts polling at
     * retry 0; failing that, a url is downloaded as a one-item list; a reply with neither ends in
     * an error.
     */
    private void commitRemoteTask(RecognitionCallback callback) {
        @SuppressWarnings("unchecked")
        MainDataSubscriber<RspVoiceCommitSS> mainDataSubscriber = new MainDataSubscriber<RspVoiceCommitSS>() {
            @Override
            protected void onResult(RspVoiceCommitSS mainResult) {
                if (!TextUtils.isEmpty(mainResult.id)) {
                    queryTask(mainResult.id, callback, 0);
                } else if (!TextUtils.isEmpty(mainResult.url)) {
                    List<String> urls = new ArrayList<>();
                    urls.add(mainResult.url);
                    downloadAudio(urls, callback);
                } else {
                    callback.onError("", "");
                }
            }

            @Override
            public boolean handleException(NetworkException e) {
                if (e instanceof StatusCodeException) {
                    // For status errors the MainStatus source code is preferred over the generic
                    // code. An empty message is replaced by a default busy-service text before
                    // both go to the callback. True is returned only for this kind of exception.
                    String message = ((StatusCodeException) e).getStatus().getMessage();
                    BusinessStatus businessStatus = ((StatusCodeException) e).getStatus();
                    String code;
                    if (businessStatus instanceof MainStatus) {
                        code = ((MainStatus) businessStatus).getSrcCode();
                    } else {
                        code = businessStatus.getCode();
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = "当前服务繁忙，建议您过会再试";
                    }
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onError(Throwable e) {
                // Other failures go through the base handling first and are then reported with an
                // empty code and message.
                super.onError(e);
                if (callback != null) {
                    callback.onError("", "");
                }
            }
        };
        AudioComposeManager
                .getInstance()
                .withLifecycle(lifecycle)
                .commitTextToVoice(request)
                .subscribe(mainDataSubscriber);
    }

    /**
     * 取消任务
     */
    private void cancelDownloads(List<Integer> tasks) {
        for (int taskId : tasks) {
            DownloadManager.getInstance().cancel(taskId);
        }
    }

    /**
     * 合并文件并回调结果
     */
    private void mergeAudioFiles(List<String> paths, String targetFilePath, RecognitionCallback callback) {
        // An empty list is an error. A single file is returned as it is, with no FFmpeg run and
        // nothing written to targetFilePath.
        if (paths.isEmpty()) {
            callback.onError("", "");
            return;
        }
        if (paths.size() == 1) {
            callback.onSuccess(paths.get(0));
            return;
        }
        // Builds one input per file and a concat filter over their audio streams. For two files:
        // -i a.mp3 -i b.mp3 -filter_complex [0:a][1:a]concat=n=2:v=0:a=1 -y target. The -y option
        // lets FFmpeg overwrite the target file.
        StringBuilder command = new StringBuilder();
        for (String file : paths) {
            command.append("-i");
            command.append(' ');
            command.append(file);
            command.append(' ');
        }
        command.append("-filter_complex");
        command.append(' ');
        for (int i = 0; i < paths.size(); i++) {
            command.append('[').append(i).append(":a]");
        }

        command.append("concat=n=").append(paths.size()).append(":v=0:a=1 -y ").append(targetFilePath);
        LogUtils.i("command:" + command.toString());
        final long startTime = System.currentTimeMillis();
        // FFmpeg.execute blocks, so it runs on the io scheduler and its return code is handled on
        // the main thread. Only a return code of 0 counts as success.
        Observable.create((ObservableOnSubscribe<Integer>) emitter ->
                        emitter.onNext(FFmpeg.execute(command.toString())))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer returnCode) {
                        if (returnCode == 0) {
                            LogUtils.i(String.format(Locale.getDefault(), "连接%d个音频，耗时%dms", paths.size(), (System.currentTimeMillis() - startTime)));
                            callback.onSuccess(targetFilePath);
                        } else {
                            callback.onError("", "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("", "");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 下载并合并音频文件
     *
     * @param urls 文件链接
     */
    private void downloadAudio(List<String> urls, RecognitionCallback callback) {
        // Downloaded parts and merged results share the text2Voice folder under the app's external
        // cache directory.
        final File directory = new File(AppContextHolder.getApp().getExternalCacheDir(), "text2Voice");
        FileUtils.ensureDir(directory);
        // Maps each source url to its downloaded path, so the merge order follows the urls list
        // rather than the order in which downloads finish.
        final Map<String, String> downloadedAddress = new HashMap<>();
        final List<Integer> taskIds = new ArrayList<>();
        // The downloads cancelled after a failure report errors too, so only the first error
        // reaches the callback.
        final AtomicBoolean failed = new AtomicBoolean();
        final long startTime = System.currentTimeMillis();
        for (int i = 0; i < urls.size(); i++) {
            final String url = urls.get(i);
            final ProgressAdapter progressAdapter = new ProgressAdapter() {
                @Override
                public void onComplete(DownloadRequest request) {
                    // A completed request with no file is handled the same way as a download
                    // error.
                    if (request.getFile() == null) {
                        cancelDownloads(taskIds);
                        if (failed.compareAndSet(false, true)) callback.onError("", "");
                        return;
                    }
                    downloadedAddress.put(request.getUrl(), request.getFile().getAbsolutePath());
                    // The merge starts only when the last part arrives. With two urls where the
                    // second finishes first, the map holds one entry; once the first finishes it
                    // holds two, and the list is built as [first, second].
                    if (downloadedAddress.size() >= urls.size()) {
                        LogUtils.i(String.format(Locale.getDefault(), "下载%d段音频,最终耗时%dms", urls.size(), (System.currentTimeMillis() - startTime)));
                        final List<String> absoluteUrls = new ArrayList<>();
                        for (String sourceUrl : urls) {
                            absoluteUrls.add(downloadedAddress.get(sourceUrl));
                        }
                        File targetFile = new File(directory, String.format(Locale.getDefault(), "%d_%d.mp3", System.currentTimeMillis(), fileIndex.getAndIncrement()));
                        mergeAudioFiles(absoluteUrls, targetFile.getAbsolutePath(), callback);
                    }
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    cancelDownloads(taskIds);
                    if (failed.compareAndSet(false, true)) callback.onError("", "");
                }
            };
            // Part file names join the current time with the index i, so parts queued in the same
            // millisecond still differ.
            DownloadRequest request = DownloadRequest.newFileRequest(url, directory.getAbsolutePath() + "/" + System.currentTimeMillis() + "_" + i + ".mp3");
            request.setRangeSupported(false);
            request.setProgressInterval(1000L);
            request.setCallback(progressAdapter);
            // taskIds fills up as requests are queued. The callbacks above read it to cancel the
            // other downloads after a failure.
            taskIds.add(DownloadManager.getInstance().enqueue(request));
        }
    }

    /**
     * 延迟3秒后重新查询任务，超过30次则回调失败
     */
    private void scheduleRetry(String taskId, RecognitionCallback callback, int retryNum) {
        // queryTask starts at 0 and each retry passes retryNum+1. Retries 1 through 30 run, and
        // the call made with 30 reports the error: 31 queries at most, with about 90 seconds of
        // waiting.
        if (retryNum + 1 > 30) {
            callback.onError("", "");
            return;
        }
        // The delay runs on the main-thread scheduler, so each repeated query is issued from the
        // main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> retryQuery(taskId, callback, retryNum + 1), 3000, TimeUnit.MILLISECONDS);
    }

    private void retryQuery(String taskId, RecognitionCallback callback, int retryNum) {
        queryTask(taskId, callback, retryNum);
    }

    /**
     * Polls the backend for the task's url parts. Unlike the commit call, this subscription passes
     * null to withLifecycle instead of the task's lifecycle.
     */
    private void queryTask(String taskId, RecognitionCallback callback, final int retryNum) {
        @SuppressWarnings("unchecked")
        MainDataSubscriber<RspText2AudioSS> subscriber = new MainDataSubscriber<RspText2AudioSS>() {
            @Override
            protected void onResult(RspText2AudioSS response) {
                // A reply with a non-empty urlList moves on to download. A null reply or a missing
                // or empty list ends in an error without another poll.
                if (response != null) {
                    if (response.urlList != null && !response.urlList.isEmpty()) {
                        downloadAudio(response.urlList, callback);
                        return;
                    }
                }
                callback.onError("", "");
            }

            @Override
            public boolean handleException(NetworkException e) {
                if (e instanceof StatusCodeException) {
                    String code = ((StatusCodeException) e).getStatus().getCode();
                    // A status code of MESSAGE is the only case that schedules another query;
                    // every other exception goes to the base handling.
                    if ("MESSAGE".equals(code)) {
                        scheduleRetry(taskId, callback, retryNum);
                        return true;
                    }
                }
                return super.handleException(e);
            }
        };
        AudioComposeManager
                .getInstance()
                .withLifecycle(null)
                .queryTextToVoice(taskId)
                .subscribe(subscriber);
    }
}
