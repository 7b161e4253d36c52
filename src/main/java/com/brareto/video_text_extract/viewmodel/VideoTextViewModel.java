/*
 * Drives the extraction of spoken text from a video. A share link is resolved by the server into a
 * video URL, the video is downloaded into the external cache when no local copy exists, videos
 * over ten minutes are sent to a trim screen, and otherwise ffmpeg pulls the audio into a cache
 * file that is transcribed into one punctuated string. State reaches the UI only through the
 * LiveData fields: videoLink holds the current link and local path, loading is raised while
 * parsing or extracting, and message, toast and text carry errors, notices and the result. The
 * VideoLinkWithPath inside videoLink is changed in place when a download path is assigned, so
 * later calls reuse that file. Methods that start activities or transcription cast the given
 * Context to Activity or AppCompatActivity.
 */
package com.brareto.video_text_extract.viewmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.j.TranscribeCallback;
import com.brareto.audio_compose.j.TranscribeCallbackHelper;
import com.brareto.audio_compose.j.f.FileTranscriberBuilder;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VoiceComposeStats;
import com.brareto.utils_standard.util.ClipboardUtils;
import com.brareto.utils_standard.util.FileUtils2;
import com.brareto.video_text_extract.R;
import com.brareto.video_text_extract.bean.ResponseFunSwitch;
import com.brareto.video_text_extract.bean.ResponseLink;
import com.brareto.video_text_extract.bean.VideoLinkWithPath;
import com.brareto.video_text_extract.media.FfmpegUtils;
import com.brareto.video_text_extract.media.ProgressListener;
import com.brareto.video_text_extract.net.BookTemplate;
import com.brareto.video_text_extract.net.SimpleSubscriber;
import com.brareto.video_text_extract.net.VideoTextExtractInterface;
import com.brareto.video_trim.VideoTrimActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 视频提取文案
 *
 * <p>包含：</p>
 * <ul>
 *   <li>1 分享链接转链接</li>
 *   <li>2 本地视频导入</li>
 *   <li>3 链接下载为本地视频</li>
 *   <li>4 提取视频中的音频</li>
 *   <li>5 语音转文字</li>
 * </ul>
 */
public class VideoTextViewModel extends AndroidViewModel {

    /**
     * 链接解析开关
     */
    private final MutableLiveData<Boolean> linkAnalysis = new MutableLiveData<>();
    /**
     * 视频链接以及本地地址
     */
    private final MutableLiveData<VideoLinkWithPath> videoLink = new MutableLiveData<>();
    /**
     * 文案
     */
    private final MutableLiveData<String> text = new MutableLiveData<>();
    /**
     * 错误提示
     */
    private final MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * Toast提示
     */
    private final MutableLiveData<String> toast = new MutableLiveData<>();
    /**
     * 是否正在解析
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public VideoTextViewModel(Application app) {
        super(app);
    }

    /**
     * 开始语音转文字
     *
     * @param audioPath 音频地址
     */
    private void transcribeAudio(AppCompatActivity activity, String audioPath) {
        // The duration is divided by 1000 and then by 60, so it is taken as milliseconds; integer
        // division floors to whole minutes, e.g. 150000 ms gives 2.
        int minutes = FfmpegUtils.getDuration(audioPath) / 1000 / 60;
        // The task id names a one-minute bucket in seconds: for 2 minutes the suffix is _120-180.
        String taskId =
                String.format(Locale.getDefault(), "%s_%d-%d", "视频提取文案", 60 * minutes, 60 * (minutes + 1));
        // Recorded before transcription starts, so it counts every attempt, whether it succeeds or
        // fails.
        Stats.create(VoiceComposeStats.class).callAudio2Text(taskId);

        // The transcriber is bound to the activity's lifecycle and runs without speaker labels,
        // with a page size of 10.
        new FileTranscriberBuilder(audioPath, activity.getLifecycle())
                .setSpeakerLabel(false)
                .setPageSize(10)
                .build()
                .start(new TranscribeCallback() {
                    @Override
                    public void onFailed(String msg) {
                        // postValue is used so the update is safe whichever thread the callback
                        // runs on.
                        message.postValue("文案提取失败，请换个视频或再次点击尝试提取～");
                        loading.postValue(false);
                    }

                    @Override
                    public void onSuccess(List<ResponseTextFromAudio> infoList) {
                        StringBuilder builder = new StringBuilder();
                        // Sections are joined with a Chinese comma and the trailing comma becomes
                        // a full stop, e.g. "a","b" gives "a，b。"; an empty list leaves text as an
                        // empty string.
                        for (ResponseTextFromAudio item : infoList) {
                            builder.append(item.sectionTxt).append('，');
                        }
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                            builder.append('。');
                        }

                        text.setValue(builder.toString());
                        loading.postValue(false);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The code and message are passed on to TranscribeCallbackHelper together
                        // with this callback.
                        TranscribeCallbackHelper.notifyError(this, code, msg);
                    }
                });
    }

    /**
     * 下载视频至本地
     *
     * @param context  context
     * @param videoUrl 视频链接
     * @param destPath 下载地址
     */
    private void downloadVideo(Context context, String videoUrl, String destPath, DownloadListener listener) {
        // The caller has already stored destPath in the shared link, so the steps after the
        // download read the same file.
        DownloadRequest request = DownloadRequest.newFileRequest(videoUrl, destPath);
        new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build()
                .start(context);
    }

    /**
     * 视频提取音频
     *
     * @param context   context
     * @param videoPath 视频地址
     */
    private void extractAudio(Context context, String videoPath) {
        // Raised before ffmpeg starts; it is lowered only by the error path here or by the
        // transcription callbacks.
        loading.setValue(true);
        // A fixed name in the cache dir, so each extraction overwrites the audio from the previous
        // one.
        File audioFile = new File(context.getCacheDir(), "temp.mp3");
        FfmpegUtils.extractAudio(videoPath, audioFile.getAbsolutePath(), new ProgressListener() {
            @Override
            public void onProgress(float progress) {
                //no need
            }

            @Override
            public void onComplete(File file, float speed) {
                // Transcribes the path chosen above rather than the file argument; the context
                // must be an AppCompatActivity for this cast.
                transcribeAudio((AppCompatActivity) context, audioFile.getAbsolutePath());
            }

            @Override
            public void onError(int errCode) {
                // Same text as a transcription failure, so the user sees one message whichever
                // stage fails.
                message.postValue("文案提取失败，请换个视频或再次点击尝试提取～");
                loading.postValue(false);
            }

            @Override
            public void onStart() {
                //no need
            }
        });
    }

    /**
     * 有权限时打开相册选择视频，否则提示授权
     */
    private void openAlbum(FragmentActivity activity, int requestCode, Boolean hasPermission) throws Exception {
        // Exactly one video can be picked, and the choice comes back through the activity's result
        // for requestCode.
        if (hasPermission) {
            //打开相册
            Matisse.from(activity).choose(MimeType.ofVideo())
                    .showSingleMediaType(true)
                    .countable(true)
                    .maxSelectable(1)
                    .minSelectable(1)
                    .thumbnailScale(0.5f)
                    .originalEnable(false)
                    .isCrop(FromType.NORMAL)
                    .imageEngine(new GlideEngine())
                    .theme(R.style.Matisse_Dracula)
                    .forResult(requestCode);
        } else {
            toast.setValue("请给予权限以读取相册");
        }
    }

    /**
     * 保存视频到相册
     *
     * @param context context
     * @param path    视频地址
     * @return 是否保存成功
     */
    private boolean saveFile(Context context, String path) {
        // An empty path, a missing file or a zero-length file all give false without setting
        // message, which lets saveVideo fall back to downloading.
        if (!TextUtils.isEmpty(path) && new File(path).length() > 0) {
            try {
                FileUtils2.saveToGallery(context, path);
                return true;
            } catch (IOException e) {
                // Only an IOException from the gallery save reaches the user as a message.
                message.setValue(e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * 读取并准备拿来提取音频的视频（超过指定时长需裁剪，裁剪后需要获取裁剪后文件
     */
    public void prepareVideo(Context context) {
        VideoLinkWithPath link = videoLink.getValue();
        // Nothing has been parsed or imported yet, so there is no video to work on.
        if (link == null) {
            toast.setValue("视频链接异常");
            return;
        }
        // The local copy is used only when the path is set and the file has content; otherwise the
        // link is downloaded.
        if (!TextUtils.isEmpty(link.path) && new File(link.path).length() > 0) {
            // 如果本地缓存有文件

            NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(link.path, 0);
            // The duration is in microseconds: 10 × 60 × 1000 × 1000 = 600,000,000 is ten minutes,
            // while maxTime gives the same limit as 600,000 ms. In this branch the trim screen is
            // started with request code 2 and no audio is extracted here.
            if (avFileInfo != null && avFileInfo.getDuration() > 10 * 60 * 1000 * 1000L) {
                Intent intent = new Intent(context, VideoTrimActivity.class);
                intent.putExtra("videoPath", link.path);
                intent.putExtra("maxTime", 10 * 60 * 1000L);
                ((Activity) context).startActivityForResult(intent, 2);
            } else {
                extractAudio(context, link.path);
            }
        } else {
            // 如果本地缓存没有文件

            String fileName = System.currentTimeMillis() + ".mp4";
            // A timestamp file name keeps each download separate in the external cache.
            String path = new File(context.getExternalCacheDir(), fileName).getAbsolutePath();
            // Stored before the download starts so onSuccess and later calls to saveVideo find the
            // file.
            link.path = path;
            downloadVideo(context, link.link, path, new DefaultDownloadListener() {
                @Override
                public void onSuccess(List<DownloadRequest> list) {
                    // The same ten-minute check as for a local file, applied once the download has
                    // finished.
                    NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(link.path, 0);
                    if (avFileInfo != null && avFileInfo.getDuration() > 10 * 60 * 1000 * 1000L) {
                        Intent intent = new Intent(context, VideoTrimActivity.class);
                        intent.putExtra("videoPath", link.path);
                        intent.putExtra("maxTime", 10 * 60 * 1000L);
                        ((Activity) context).startActivityForResult(intent, 2);
                    } else {
                        extractAudio(context, link.path);
                    }
                }
            });
        }
    }

    public void loadSwitchConfig() {
        Http.create(VideoTextExtractInterface.class)
                .getSwitchConfig().subscribe(new SimpleSubscriber<ResponseFunSwitch>() {
                    @Override
                    protected void onResult(ResponseFunSwitch result) {
                        // The server's link_analysis flag is what drives the link-parsing switch.
                        linkAnalysis.setValue(result.link_analysis);
                    }
                });
    }

    public void copyText() {
        // Copies whatever text currently holds, and the toast is shown whether or not any text was
        // extracted.
        ClipboardUtils.copy(text.getValue());
        toast.setValue("已复制文案");
    }

    public MutableLiveData<VideoLinkWithPath> getVideoLink() {
        return videoLink;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<String> getText() {
        return text;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getLinkAnalysis() {
        return linkAnalysis;
    }

    public MutableLiveData<String> getToast() {
        return toast;
    }

    /**
     * 解析分享链接
     */
    public void parseShareLink(String share) {
        if (TextUtils.isEmpty(share)) {
            // Nothing is sent to the server for an empty link; only the hint is shown.
            message.setValue("请在空白框内长按后粘贴视频分享链接~");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("url", share);

            loading.setValue(true);
            Http.create(VideoTextExtractInterface.class)
                    .parseUrl(BookTemplate.getRequestBody(params)).subscribe(new SimpleSubscriber<ResponseLink>() {
                        @Override
                        protected void onResult(ResponseLink result) {
                            if (!TextUtils.isEmpty(result.url)) {
                                String url = result.url.replace("\\", "");
                                // A null path makes prepareVideo and saveVideo download the video
                                // first.
                                videoLink.setValue(new VideoLinkWithPath(url, null));
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Loading is cleared here, after the base class has handled
                            // completion.
                            super.onComplete();
                            loading.setValue(false);
                        }
                    });
        }
    }

    /**
     * 保存视频
     *
     * @param context 一般是activity
     */
    public void saveVideo(Context context) {
        VideoLinkWithPath data = videoLink.getValue();
        if (data == null) {
            toast.setValue("视频链接异常");
            return;
        }

        // The cached file is tried first; a download happens only if that fails and a link exists.
        boolean success = saveFile(context, data.path);
        if (success) {
            toast.setValue("视频保存成功");
        } else {
            if (!TextUtils.isEmpty(data.link)) {
                String fileName = System.currentTimeMillis() + ".mp4";
                String path = new File(context.getExternalCacheDir(), fileName).getAbsolutePath();
                data.path = path;
                // If saving still fails after the download, no toast is shown.
                downloadVideo(context, data.link, path, new DefaultDownloadListener() {
                    @Override
                    public void onSuccess(List<DownloadRequest> list) {
                        if (saveFile(context, data.path)) {
                            toast.setValue("视频保存成功");
                        }
                    }
                });
            }
        }
    }

    @SuppressLint("CheckResult")
    public void requestStoragePermission(FragmentActivity activity, int requestCode) {
        // The permission result is passed as a Boolean to openAlbum; the returned subscription is
        // not kept, which is why CheckResult is suppressed.
        new RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(hasPermission -> openAlbum(activity, requestCode, hasPermission));
    }
}
