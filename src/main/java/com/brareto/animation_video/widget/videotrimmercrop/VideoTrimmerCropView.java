/*
 * Loads a video into an Nvs streaming-context timeline and shows it in a live window. It lets the
 * user pick a time range with a range seek bar laid over a horizontally scrolling thumbnail strip,
 * optionally keys out a picked color, and exports the selected range as a GIF. loadVideo must run
 * first: it builds timeline and videoClip, then onFileLoaded sets durationMs, builds the seek bar
 * once and starts thumbnail extraction. The selection is kept in leftProgressPos and
 * rightProgressPos as absolute milliseconds, meaning a seek bar value plus scrollOffsetMs, and the
 * range listener, scroll listener, playback progress and export all read and write them. Export
 * trims the clip, saves numbered PNG frames on an io thread, runs a palette pass and then a GIF
 * pass through FFmpeg, and reports the result back on the UI thread.
 */
package com.brareto.animation_video.widget.videotrimmercrop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.isseiaoki.simplecropview.CropImageView;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.brareto.animation_video.R;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.ui.dialog.LocalCropDialog;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ScreenUtils;
import com.brareto.utils_standard.util.ThreadUtils;
import com.brareto.video_trim.RangeSeekBarView;
import com.brareto.video_trim.FrameSpacingDecoration;
import com.brareto.video_trim.FrameAdapter;
import com.brareto.video_trim.VideoFrameExtractor;
import com.brareto.video_trim.CancelCallback;
import com.syrira.common.utils.vcoreutil.FastClickUtils;
import com.zhihu.matisse.internal.utils.PathUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * Everything is inflated in the constructor, but the timeline, clip, durations and scales stay
 * empty until loadVideo; detaching from the window calls release, which removes the timeline.
 */
public class VideoTrimmerCropView extends FrameLayout {
    private static final String logTag = VideoTrimmerCropView.class.getSimpleName();

    /* UI 组件 */
    private RecyclerView framesRecyclerView;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view; progressUpdater reposts itself through it while playing.
     */
    private final Handler handler = new Handler(); // 进度刷新 Handler

    private LinearLayout seekBarLayout;
    private LinearLayout startLayout;
    private RangeSeekBarView rangeSeekBar;
    private FrameSpacingDecoration frameSpacingDecoration;
    private ImageView positionIcon; //时间指示区域
    private TextView shootTipText; // 已选取时长
    private TextView totalDurationText; // 视频总时长

    //nvs cut video
    private RelativeLayout progressBarLayout; // 进度条
    private RelativeLayout surfaceLayout; // 播放器渲染区域
    private TextView playPauseText; // 播放/暂停按钮文本
    private ImageView playIcon; // 播放/暂停按钮图标

    private NvsLiveWindow liveWindow;
    private VideoTrimmerKeyingView keyingView;
    private CropImageView cropImageView;
    /* 数据组件 */
    private FrameAdapter frameAdapter; // 视频帧 Adapter

    /**
     * One screen of thumbnails spans this width. If dp2px(35) were 105 on a 1080 px screen, it
     * would be 1080 - 210 = 870 px.
     */
    private final int usableWidth = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(35.0F) * 2;// 可用宽度=屏幕宽度-左右外边距
    /**
     * Milliseconds per strip pixel, set in setupRangeSeekBar together with its inverse; both stay
     * 0 until then, so offset and animation math before setup yields 0.
     */
    private float timeScale;
    private float inverseTimeScale;
    /**
     * Absolute position in the whole video, not the seek bar value; the bar value plus
     * scrollOffsetMs gives this.
     */
    private long leftProgressPos;  // 左侧滑块初始位置
    private long rightProgressPos;  // 右侧滑块初始位置
    /**
     * In milliseconds; onFileLoaded seeks the timeline here, so the first frame shown is at 1 ms,
     * and togglePlayback refreshes it from the timeline.
     */
    private long currentPosMs = 1;
    private String videoPath;
    private String trimmedVideoPath;
    private long durationMs;
    private int frameCount;

    /**
     * Time in ms scrolled past the start of the strip, derived from pixels through timeScale in
     * onScrolled.
     */
    private long scrollOffsetMs = 0; // 滚动偏移量
    private boolean isSeeking;   // 是否正在拖动
    private boolean isScrolling;
    private int lastScrollOffset;   // 上次滚动的偏移量
    /**
     * onScrolled ignores a scroll whose change since lastScrollOffset is below this value.
     */
    private int scrollThreshold;    // 滚动事件滚动最小阈值，低于此阈值不会被视为滚动事件

    /**
     * Read and reset to false by onFileLoaded.
     */
    private boolean restoreState;
    private Uri videoUri;
    /**
     * At most one keyer effect is tracked here; each color pick appends a new one and resetKeying
     * removes it from videoClip.
     */
    NvsVideoFx keyingFx;
    private long lastToastTime;// 上次显示的时间

    private boolean gifStarted = false; // 防止重复抽取缩略图

    private Context context;

    /**
     * When true, getCutVideoInfo includes the crop rectangle scaled by cropScale; otherwise the
     * cut info carries a null rectangle.
     */
    private boolean cropEnabled = false;
    private NvsAVFileInfo fileInfo;
    /**
     * Video length in seconds, used to cap the selected-length label.
     */
    private float duration = 0f;
    NvsTimeline timeline;
    NvsVideoClip videoClip;
    ColorBean keyColor;
    /**
     * Tracks whether startPlayback was the last playback action; pausePlayback, onPlaybackEnded
     * and stopAtLeftPosition clear it.
     */
    boolean isPlaying = false;
    private ValueAnimator progressAnimator; // 进度条动画
    float cropScale = 1.0f;
    /**
     * Invoked by the cancel button through cancelEdit.
     */
    private CancelCallback cancelCallback;

    /**
     * Implemented in initView and handed to keyingView, which asks for a frame to pick from and
     * reports the picked color back.
     */
    public interface KeyingListener {
        void onKeyColorPicked(int color);

        Bitmap getFrameBitmap();
    }

    /**
     * Delegates with a default style attribute of 0, so the three-argument constructor does all
     * the setup.
     */
    public VideoTrimmerCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView inflates the layout and wires the listeners, so child views exist as soon as the
     * view is constructed.
     */
    public VideoTrimmerCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A non-zero exit code of FFmpeg.execute is thrown as an exception, so convertToGif reports
     * failure.
     */
    private static void runFfmpeg(String[] command) {
        // Both global callbacks are cleared before each run so no earlier log or statistics
        // callback fires; FFmpeg.execute blocks until the command finishes.
        Config.enableStatisticsCallback(null);
        Config.enableLogCallback(null);
        int rc = FFmpeg.execute(command);
        if (rc != 0) {
            throw new IllegalStateException("ffmpeg exit code " + rc);
        }
    }

    /**
     * Pixel aspect ratio is fixed at 1:1, so the timeline uses square pixels whatever the source
     * declares.
     */
    private NvsVideoResolution createResolution(int width, int height) {
        NvsVideoResolution res = new NvsVideoResolution();
        res.imageWidth = width;
        res.imageHeight = height;
        res.imagePAR = new NvsRational(1, 1);
        return res;
    }

    /**
     * The keying listener is installed before any timeline exists: getFrameBitmap guards on
     * videoPath, while onKeyColorPicked relies on videoClip and therefore needs loadVideo first.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.anim_video_video_trimmer_crop_view, this, true);
        progressBarLayout = findViewById(R.id.rl_progress_bar);
        surfaceLayout = findViewById(R.id.layout_surface_view);
        liveWindow = findViewById(R.id.video_loader);
        liveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
        keyingView = findViewById(R.id.video_keying);
        keyingView.setKeyingListener(new KeyingListener() {
            @Override
            public Bitmap getFrameBitmap() {
                // Returns null before loadVideo has set a path.
                if (videoPath == null) {
                    return null;
                }
                // Timeline positions are in microseconds, the unit the frame retriever takes.
                long currentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
                NvsVideoFrameRetriever retriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(videoPath);
                // The frame is decoded at a custom height of 60 px, a small bitmap for color
                // picking; the retriever is released right after.
                Bitmap bitmap = retriever.getFrameAtTimeWithCustomVideoFrameHeight(currentPosition, 60);
                retriever.release();
                return bitmap;
            }

            @Override
            public void onKeyColorPicked(int color) {
                keyColor = new ColorBean(color);
                // 移除旧的Keying特效（如果存在）
                if (keyingFx != null && videoClip.removeFx(keyingFx.getIndex())) {
                    keyingFx = null;
                }

                // Parameters are set on the new keyer before the seek so the redrawn frame already
                // uses the picked key color.
                keyingFx = videoClip.appendBuiltinFx("Master Keyer");
                keyingFx.setBooleanVal("Spill Removal", true);
                keyingFx.setFloatVal("Spill Removal Intensity", 0.0);
                keyingFx.setFloatVal("Shrink Intensity", 0.5);
                keyingFx.setColorVal("Key Color", keyColor.getNvsColor());
                // Re-seeking to the current position makes the live window redraw the paused frame
                // with the new effect.
                seekToCurrentFrame(timeline);
            }
        });

        playIcon = findViewById(R.id.icon_video_play);
        startLayout = findViewById(R.id.lin_start);
        playPauseText = findViewById(R.id.tv_start);
        seekBarLayout = findViewById(R.id.seekBarLayout);
        positionIcon = findViewById(R.id.positionIcon);
        shootTipText = findViewById(R.id.video_shoot_tip);
        totalDurationText = findViewById(R.id.video_total_duration);
        framesRecyclerView = findViewById(R.id.video_frames_recyclerView);

        // getScrollDistance casts to LinearLayoutManager, so this manager type must stay.
        framesRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FrameAdapter(this.context);
        framesRecyclerView.setAdapter(frameAdapter);

        // The listener is a field initialised before the constructor body runs, so it exists when
        // registered here.
        framesRecyclerView.addOnScrollListener(scrollListener);

        initButtons();
        cropImageView = findViewById(R.id.cropImageView);
    }

    public void resetKeying() {
        // With videoClip still null nothing is removed, but the timeline is still re-seeked to
        // redraw the current frame.
        if (keyingFx != null && videoClip != null && videoClip.removeFx(keyingFx.getIndex())) {
            keyingFx = null;
        }
        seekToCurrentFrame(timeline);
    }

    // 加载视频并创建时间线
    public void loadVideo(Uri videoUri) {
        this.videoUri = videoUri;
        // 路径不是以斜杠开始时，需要先进行 URI 转换
        String path = videoUri.getPath();
        if (path == null || !path.startsWith("/")) {
            // When the URI path is not absolute it is resolved through PathUtils.
            path = PathUtils.getPath(getContext(), videoUri);
        }
        videoPath = path;
        fileInfo = NvsStreamingContext.getAVInfoFromFile(videoPath, 0);
        // On unreadable media the method returns here, leaving timeline and videoClip unset, so
        // later playback and export calls have nothing to work on.
        if (fileInfo == null)
            return;
        NvsSize videoSize = fileInfo.getVideoStreamDimension(0);
        // 宽对齐到 4，高对齐到 2
        videoSize.width /= 4;
        videoSize.width *= 4;
        videoSize.height /= 2;
        videoSize.height *= 2;
        // Audio is fixed at 44,100 Hz stereo for the timeline, independent of the source.
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;

        // The timeline runs at 30 fps and holds one video track with the whole file as its only
        // clip.
        timeline = NvsStreamingContext.getInstance().createTimeline(createResolution(videoSize.width, videoSize.height), new NvsRational(30, 1), audioRes);
        videoClip = timeline.appendVideoTrack().appendClip(videoPath);
        // Earlier callbacks on the streaming context are dropped first so only this view's
        // end-of-file handler reacts.
        clearPlaybackCallbacks();
        NvsStreamingContext.getInstance().setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {

            @Override
            public void onPlaybackStopped(NvsTimeline nvsTimeline) {
            }

            @Override
            public void onPlaybackEOF(NvsTimeline nvsTimeline) {
                // End of timeline resets to the left thumb and the play state.
                onPlaybackEnded();
            }

            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {

            }
        });
        // 初始选取时长设置
        shootTipText.setText(String.format("已选取:%.2f秒", VideoFrameExtractor.frameCount * 1f));

        // File duration is in microseconds: 12,345,678 µs becomes 12.35 s in the label.
        duration = fileInfo.getDuration() / 1000f / 1000f;
        totalDurationText.setText(String.format("总长:%.2f秒", duration));
        // onFileLoaded seeks and builds the seek bar before the live window is connected, so the
        // seek below repaints the frame in the window.
        onFileLoaded();
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline, liveWindow);
        seekToCurrentFrame(timeline);
    }

    /**
     * 初始化滚动条
     */
    private void setupRangeSeekBar() {
        // The bar is built only once; a second loadVideo keeps the existing bar, frame count and
        // time scales.
        if (rangeSeekBar != null) {
            return;
        }
        leftProgressPos = 0;

        float finalWidth;
        // 时长不超过 maxDurationMs 时一屏即可放下，否则按 maxDurationMs 计算总宽度
        if (durationMs <= VideoFrameExtractor.maxDurationMs) {
            frameCount = VideoFrameExtractor.thumbsPerScreen;
            finalWidth = usableWidth;
            rightProgressPos = durationMs;
        } else {
            // 计算需要显示几张照片
            frameCount = (int) ((1f * durationMs / (VideoFrameExtractor.maxDurationMs * 1f)) * VideoFrameExtractor.thumbsPerScreen);
            finalWidth = ((usableWidth * 1f) / VideoFrameExtractor.thumbsPerScreen) * frameCount;
            rightProgressPos = VideoFrameExtractor.maxDurationMs;
        }
        // The spacing decoration needs the final frame count, so it is added only after the branch
        // above.
        frameSpacingDecoration = new FrameSpacingDecoration(VideoFrameExtractor.horizontalMargin, frameCount);
        framesRecyclerView.addItemDecoration(frameSpacingDecoration);
        // Bar values cover the visible window, from 0 to rightProgressPos; scrolling the strip
        // shifts the absolute times through scrollOffsetMs instead.
        rangeSeekBar = new RangeSeekBarView(context, leftProgressPos, rightProgressPos);
        rangeSeekBar.setSelectedMinValue(leftProgressPos);
        rangeSeekBar.setSelectedMaxValue(rightProgressPos);
        rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
        shootTipText.setText(String.format("已选取:%.2f秒", Math.min((rightProgressPos - leftProgressPos) / 1000f, duration)));
        rangeSeekBar.setMinShootTime(VideoFrameExtractor.minIntervalMs);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);

        seekBarLayout.addView(rangeSeekBar);

        // 每像素对应的毫秒数，以及每毫秒对应的像素数
        timeScale = (durationMs * 1f) / finalWidth * 1f;
        inverseTimeScale = (finalWidth * 1f) / durationMs * 1f;
    }

    /**
     * Only the start and end of the cut info are used: the clip is trimmed in microseconds, so
     * timeline.getDuration becomes the selection length and frames are grabbed from 0.
     */
    public void exportGif(LocalCropDialog.CropProgressListener progressListener) {
        final VideoCutInfo info = getCutVideoInfo();
        videoClip.changeTrimInPoint(info.getStartMs() * 1000, true);
        videoClip.changeTrimOutPoint(info.getEndMs() * 1000, true);

        // Starts a timer that extractFrames ends once the last frame is written.
        FastClickUtils.begin();

        long totalTime = timeline.getDuration();
        // Frames go into this temporary directory, and the GIF gets a timestamped name in a
        // separate cache folder.
        File imageRoot = CacheDirs.createCacheFile("sticker_convert_temp");
        FileUtils.prepareDir(imageRoot);
        File outputFile = CacheDirs.createCacheFile("sticker_webp");
        String outPut = CacheDirs.createTimestampedFile(outputFile, ".gif").getAbsolutePath();
        // 使用一个可变对象来存储 timestampUs 和 frameIndex
        final long[] timestampUs = {0};
        int[] frameIndex = {0}; // 用于图片索引

        long frameStepMs = 33; // 33毫秒代表30帧/秒
        // The whole frame loop runs on an io thread; progress and results are posted back to the
        // UI thread.
        Schedulers.io().scheduleDirect(() -> extractFrames(timestampUs, totalTime, imageRoot, frameIndex, frameStepMs, outPut, progressListener));
    }

    /**
     * 提取视频帧并转化为png
     *
     * @param timestampUs     时间戳指针，控制时间计数
     * @param totalTime       总时长
     * @param imageRoot       png保存的目录
     * @param frameIndex      当前帧数累积计数器
     * @param frameStepMs     帧间隔（毫秒）
     * @param outputGifPath   输出的动图路径
     * @param progressListener 监听器
     * @implNote 本模块运行于异步线程
     */
    private void extractFrames(final long[] timestampUs, long totalTime, File imageRoot, int[] frameIndex, long frameStepMs, final String outputGifPath, final LocalCropDialog.CropProgressListener progressListener) {
        // For a 2,000,000 µs selection with a 33 ms step, timestamps run from 0 to 1,980,000,
        // giving 61 frames, about 2.03 s at 30 fps.
        while (timestampUs[0] < totalTime) {
            // Each frame is grabbed from the timeline, so the keying effect and trim points apply
            // to it.
            Bitmap finalImage = NvsStreamingContext.getInstance().grabImageFromTimeline(timeline, timestampUs[0], new NvsRational(1, 1), 0);
            // Files must be numbered from img-000 without gaps to match the img-%03d pattern that
            // FFmpeg reads, which is why frameIndex only advances after a successful save.
            String outputImagePath = imageRoot + File.separator + "" + String.format("img-%03d", frameIndex[0]) + ".png";
            boolean saved = ImageUtils.save(finalImage, outputImagePath, Bitmap.CompressFormat.PNG);
            if (saved) {
                // The bitmap is recycled right after saving so frames do not pile up in memory
                // during long selections.
                finalImage.recycle();
                frameIndex[0]++; // 每生成一张图片，计数 +1
            } else if (finalImage != null) {
                // On a failed save only timestampUs advances, so the timestamp is skipped and the
                // numbering stays gapless.
                finalImage.recycle();
            }

            timestampUs[0] += frameStepMs * 1000L; // 更新当前时间戳
            // The encode step starts from inside the loop on the last frame. The loop then exits
            // because timestampUs[0] is no longer below totalTime.
            if (timestampUs[0] >= totalTime) {
                FastClickUtils.end("GetPicS");
                encodeImageSequence(imageRoot.getAbsolutePath(), outputGifPath, progressListener);
            } else {
                // Progress is a percentage of the timeline: 990,000 of 2,000,000 µs reports 49.
                ThreadUtils.runOnUiThread(() -> progressListener.onProgress("分割视频中...", (int) (timestampUs[0] * 100 / totalTime)));
            }
        }
    }

    /**
     * 根据提取出图片，转化为gif动图
     *
     * @param folder           文件夹
     * @param outputGifPath    gif路径
     * @param progressListener 监听器
     * @implNote 本模块运行于异步线程
     */
    private void encodeImageSequence(String folder, final String outputGifPath, final LocalCropDialog.CropProgressListener progressListener) {
        // A value of -1 is sent as progress while the GIF is built from the saved frames.
        ThreadUtils.runOnUiThread(() -> progressListener.onProgress("创建图片中...", -1));
        // This pattern must match the img-%03d names used in extractFrames, so at most 1000 frames
        // fit the three-digit numbering.
        final String inputGifPath = folder + File.separator + "img-%03d.png";
        // Conversion runs as a separate io task, so the frame loop's thread returns without
        // waiting for FFmpeg.
        Schedulers.io().scheduleDirect(() -> convertToGif(inputGifPath, outputGifPath, progressListener));
    }

    /**
     * 此模块为ffmpeg核心模块
     *
     * @param inputGifPath     输入图片序列路径
     * @param outputGifPath    输出gif路径
     * @param progressListener 监听器
     * @implNote 本模块运行于异步线程
     */
    private void convertToGif(String inputGifPath, String outputGifPath,
                              LocalCropDialog.CropProgressListener progressListener) {
        // Starts the timer that notifyGifResult ends.
        FastClickUtils.begin();
        boolean success = true;
        try {
            // The palette file is deleted first so the palette pass starts with no file already at
            // that path.
            File paletteFile = CacheDirs.createCacheFile("sticker_webp");
            String palettePath = paletteFile.getAbsolutePath() + File.separator + "palette.png";
            FileUtils.delete(palettePath);

            // First pass: builds one palette from all frames and reserves an entry for
            // transparency.
            String[] cmdPalette = {
                    "-i", inputGifPath,
                    "-vf", "palettegen=reserve_transparent=1",
                    palettePath};

            // Second pass: maps every frame through that palette at 30 fps input, turning pixels
            // with alpha below 128 transparent.
            String[] cmdGif = {
                    "-framerate", "30",      // 强制输入帧率
                    "-i", inputGifPath,
                    "-i", palettePath,
                    "-lavfi", "paletteuse=alpha_threshold=128",
                    "-gifflags", "-offsetting", // 关闭 GIF 帧偏移优化
                    outputGifPath};
            // The palette must exist before the GIF pass; if the first command throws, the second
            // is skipped and the result is a failure.
            runFfmpeg(cmdPalette);
            runFfmpeg(cmdGif);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // Reached on both success and failure, so the listener always hears one outcome.
        notifyGifResult(success, outputGifPath, progressListener);
    }

    // 取消编辑
    private void cancelEdit() {
        cancelCallback.onCancel();
    }

    /**
     * 通知结果
     */
    private void notifyGifResult(final boolean success, final String output, final LocalCropDialog.CropProgressListener
            progressListener) {
        // Both outcomes also clear the playback callbacks, including the end-of-file handler
        // installed by loadVideo.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FastClickUtils.end("Create Webp");
                FastClickUtils.begin();
                if (success) {
                    progressListener.onFinished(output);
                    clearPlaybackCallbacks();
                } else {
                    progressListener.onFailed();
                    ToastUtils.showShort("动图转换失败");
                    clearPlaybackCallbacks();
                }
            }
        });

    }

    /**
     * 视频剪辑信息
     */
    public static class VideoCutInfo implements Serializable {
        private final String inputFile;
        private final String outputFile;
        private final long startMs;
        private final long endMs;

        private final long allMs;
        private final RectF cropRectf;
        private boolean isCutComplete = false;

        public VideoCutInfo(String inputFile, String outputFile, long startMs, long endMs, RectF cropRectf, long allMs) {
            this.inputFile = inputFile;
            this.outputFile = outputFile;
            this.startMs = startMs;
            this.endMs = endMs;
            this.cropRectf = cropRectf;
            this.allMs = allMs;
            // Set only when the selection spans the whole video, e.g. 0 to 25,000 ms of a 25,000
            // ms file.
            if (endMs - startMs == allMs) {
                isCutComplete = true;
            }
        }

        public long getAllMs() {
            return allMs;
        }

        public RectF getCropRectf() {
            return cropRectf;
        }

        public long getEndMs() {
            return endMs;
        }

        public String getInputFile() {
            return inputFile;
        }

        /**
         * Holds whatever getCutVideoInfo passed as outputFile, which is the cache directory from
         * getTrimmedVideoPath.
         */
        public String getOutputDir() {
            return outputFile;
        }

        public long getStartMs() {
            return startMs;
        }

        public boolean isCutComplete() {
            return isCutComplete;
        }

        @Override
        public String toString() {
            return "VideoCutInfo{" +
                    "inputFile='" + inputFile + '\'' +
                    ", outputFile='" + outputFile + '\'' +
                    ", startMs=" + startMs +
                    ", endMs=" + endMs +
                    ", allMs=" + allMs +
                    ", cropRectf=" + cropRectf +
                    '}';
        }
    }

    // 取消进度条动画和 Runnable 回调
    private void cancelProgressAnimation() {
        // The icon's view animation is always cleared, while the handler callbacks and the
        // animator are stopped only when the animator is still running.
        positionIcon.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            handler.removeCallbacks(progressUpdater);
            progressAnimator.cancel();
        }
    }

    /**
     * The crop rectangle from the crop view is scaled by cropScale into video coordinates; the
     * selection comes from the absolute left and right positions.
     */
    private VideoCutInfo getCutVideoInfo() {
        RectF rectF = null;
        if (cropEnabled) {
            RectF cropRectf = cropImageView.getActualCropRect();
            rectF = new RectF(cropRectf.left * cropScale, cropRectf.top * cropScale, cropRectf.right * cropScale, cropRectf.bottom * cropScale);
        }
        return new VideoCutInfo(FileUtils.getPathFromUri(context, videoUri), getTrimmedVideoPath(), leftProgressPos, rightProgressPos, rectF, durationMs);
    }

    private boolean getRestoreState() {
        return restoreState;
    }

    private String getTrimmedVideoPath() {
        // The cache directory is created on first use and reused for later cut infos.
        if (trimmedVideoPath == null) {
            trimmedVideoPath = getFileCacheDirectory();
        }
        return trimmedVideoPath;
    }

    private void togglePlayback() {
        // The current position is captured in ms before either branch, so a later start animates
        // from where playback actually is.
        currentPosMs = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000;
        if (isPlaying) {
            pausePlayback();
            cancelProgressAnimation(); // 提前取消Runnable回调
            // 提前取消动画
            positionIcon.setVisibility(GONE);
            setPlayPauseViewIcon(false);
        } else {
            startPlayback();
            startProgressUpdate();
            positionIcon.setVisibility(VISIBLE);
            setPlayPauseViewIcon(true);
        }
    }

    /**
     * Stop button of the crop dialog: playback and the progress animation stop where they are.
     */
    public void stopCrop() {
        pausePlayback();
        cancelProgressAnimation();
        setPlayPauseViewIcon(false);
    }

    private void pausePlayback() {
        isPlaying = false;
        NvsStreamingContext.getInstance().pausePlayback();
    }

    private void startPlayback() {
        // Playback starts at the current position with an end of -1, meaning the timeline's end;
        // stopping at the right thumb is left to updateVideoProgress.
        isPlaying = true;
        // 从时间线当前位置开始播放
        NvsStreamingContext.getInstance().playbackTimeline(timeline, NvsStreamingContext.getInstance()
                        .getTimelineCurrentPosition(timeline),
                -1, 1, true, 0);
    }

    private void startProgressUpdate() {
        // Cancelling first keeps at most one animator and one updater chain running.
        cancelProgressAnimation(); // 先取消旧任务

        startProgressAnimation();
        // progressUpdater reposts itself through updateVideoProgress until the right thumb is
        // reached.
        handler.post(progressUpdater);
    }

    /**
     * 启动进度条动画
     */
    private void startProgressAnimation() {
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();
        // If the margin were 40 px, the scale 0.087 px/ms, the offset 0, the current position
        // 5,000 ms and the right thumb 10,000 ms, the icon would move from 475 to 910 px over
        // 5,000 ms.
        int startX = (int) (VideoFrameExtractor.horizontalMargin + (1f * (currentPosMs - scrollOffsetMs) * inverseTimeScale));
        int endX = (int) (VideoFrameExtractor.horizontalMargin + (1f * (rightProgressPos - scrollOffsetMs) * inverseTimeScale));

        // This reduces to rightProgressPos - currentPosMs; when the position is already past the
        // right thumb, a fixed 6,000 ms is used instead.
        long leftDuration = rightProgressPos - scrollOffsetMs - (currentPosMs - scrollOffsetMs);
        if (leftDuration < 0) {
            leftDuration = 6000;
        }
        progressAnimator = ValueAnimator.ofInt(startX, endX).setDuration(leftDuration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The icon is moved by rewriting its left margin on each frame.
                params.leftMargin = (int) animation.getAnimatedValue();
                positionIcon.setLayoutParams(params);
                Log.d(logTag, "----onAnimationUpdate--->>>>>>>" + currentPosMs);
            }
        });
        progressAnimator.start();
    }

    // 选取区间变化监听器
    private final RangeSeekBarView.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin,
                                                RangeSeekBarView.Thumb pressedThumb) {
            Log.d(logTag, "-----minValue----->>>>>>" + minValue);
            Log.d(logTag, "-----maxValue----->>>>>>" + maxValue);

            leftProgressPos = minValue + scrollOffsetMs;
            currentPosMs = leftProgressPos;
            rightProgressPos = maxValue + scrollOffsetMs;
            Log.d(logTag, "-----mLeftProgressPos----->>>>>>" + leftProgressPos);
            Log.d(logTag, "-----mRightProgressPos----->>>>>>" + rightProgressPos);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isSeeking = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isSeeking = true;
                    // While dragging, the picture follows whichever thumb is moving.
                    seekTimelineTo(pressedThumb == RangeSeekBarView.Thumb.MIN ? leftProgressPos : rightProgressPos);
                    break;
                case MotionEvent.ACTION_UP:
                    isSeeking = false;
                    // 松手时定位到起始时间戳
                    seekTimelineTo(leftProgressPos);
                    break;
                default:
                    break;
            }
            rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
            shootTipText.setText(String.format("已选取:%.2f秒", Math.min((rightProgressPos - leftProgressPos) / 1000f, duration)));
            cancelProgressAnimation(); // 提前取消旧动画
            stopAtLeftPosition();

            // The length is compared in seconds against VideoFrameExtractor.frameCount, and the
            // toast is limited to once per 3 seconds.
            float diff = (rightProgressPos - leftProgressPos) / 1000f;
            if (diff >= VideoFrameExtractor.frameCount
                    && System.currentTimeMillis() - lastToastTime > 3000) {
                lastToastTime = System.currentTimeMillis();
                ToastUtils.showShort(String.format(Locale.getDefault(), "目前支持最大时长为%d秒", VideoFrameExtractor.frameCount));
            }
        }
    };
    // 缩略图列表滚动监听
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSeeking = false;
            // In pixels, from getScrollDistance.
            int scrollDistance = getScrollDistance();
            // Small moves return without updating lastScrollOffset, so they add up until they pass
            // the threshold.
            if (Math.abs(lastScrollOffset - scrollDistance) < scrollThreshold) {
                isScrolling = false;
                return;
            }
            isScrolling = true;
            // An offset of -horizontalMargin means the strip is at its starting position, so the
            // time offset is zero. Once the seek bar exists, the branch below recomputes the
            // selection with that zero offset.
            if (scrollDistance == -VideoFrameExtractor.horizontalMargin && rangeSeekBar == null) {
                scrollOffsetMs = 0;
            } else {
                isSeeking = true;
                // With 11.49 ms per pixel, a 40 px margin and a scroll distance of 160 px, the
                // offset is 200 x 11.49, about 2,298 ms.
                scrollOffsetMs = (long) (timeScale * (VideoFrameExtractor.horizontalMargin + scrollDistance));
                if (rangeSeekBar == null) {
                    return;
                }
                leftProgressPos = rangeSeekBar.getSelectedMinValue() + scrollOffsetMs;
                rightProgressPos = rangeSeekBar.getSelectedMaxValue() + scrollOffsetMs;
                Log.d(logTag, "onScrolled >>>> mLeftProgressPos = " + leftProgressPos);
                Log.d(logTag, "onScrolled >>>> mRightProgressPos = " + rightProgressPos);
                currentPosMs = leftProgressPos;
                // Scrolling pauses playback, and the position icon is hidden because its animation
                // coordinates no longer apply.
                if (isPlaying) {
                    pausePlayback();
                    setPlayPauseViewIcon(false);
                }
                positionIcon.setVisibility(GONE);
                seekTimelineTo(leftProgressPos);
                rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
                rangeSeekBar.invalidate();
                shootTipText.setText(String.format("已选取:%.2f秒", Math.min((rightProgressPos - leftProgressPos) / 1000f,
                        duration)));
            }
            // Recorded only for scrolls that pass the threshold check.
            lastScrollOffset = scrollDistance;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d(logTag, "newState = " + newState);
        }
    };
    // 获取滚动距离
    private int getScrollDistance() {
        // Assumes all thumbnails share the first visible item's width; if that item view is
        // missing, both width and left are treated as 0.
        LinearLayoutManager layoutManager = (LinearLayoutManager) framesRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int itemWidth = firstVisibleItemView == null ? 0 : firstVisibleItemView.getWidth();
        int itemLeft = firstVisibleItemView == null ? 0 : firstVisibleItemView.getLeft();
        // With item 3 first visible, 87 px wide and its left edge at -20, the distance is 261 + 20
        // = 281; at rest item 0 sits at the margin, giving -horizontalMargin.
        return firstVisibleItemPosition * itemWidth - itemLeft;
    }

    // 清除回调
    private void clearPlaybackCallbacks() {
        // Acts on the context returned by getInstance, so callbacks that other code set on that
        // same context are removed as well.
        NvsStreamingContext.getInstance().setSeekingCallback(null);
        NvsStreamingContext.getInstance().setPlaybackCallback(null);
        NvsStreamingContext.getInstance().setPlaybackCallback2(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
    }
    
    private void initButtons() {
        // Cancel hands control to cancelCallback; the start area toggles playback.
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelEdit();
            }
        });
        findViewById(R.id.finishBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
    }
    // 异步抽取缩略图
    private void extractThumbnails(Context context, Uri videoUri, int totalFrames, long startMS, long maxDurationMs) {
        // Thumbnails are extracted from the video through VideoFrameExtractor, and each one comes
        // back through the callback with its index.
        VideoFrameExtractor.extractFrames(context, videoUri, totalFrames, startMS, maxDurationMs, (bitmap, i) -> {
            // totalFrames: 一屏要显示多少帧，i: 指针
            onFrameRetrieved(totalFrames, bitmap, i);
        });
    }

    private void onFrameRetrieved(int totalFrames, Bitmap thumbnail, Integer index) {
        // Null thumbnails are dropped; the others are added to the adapter on the main thread.
        if (thumbnail != null) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> addFrameToAdapter(index, totalFrames, thumbnail));
        }
    }

    private void addFrameToAdapter(Integer index, int totalFrames, Bitmap thumbnail) {
        // When the last expected index arrives, VideoFrameExtractor's static extractEnabled flag
        // is switched off.
        if (index == totalFrames - 1) {
            VideoFrameExtractor.extractEnabled = false;
        }
        frameAdapter.addFrame(thumbnail);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Release happens on every detach, so the timeline is gone if the view is attached again.
        super.onDetachedFromWindow();
        release();
    }

    private void updateVideoProgress() {
        if (liveWindow == null) {
            return;
        }

        // Polled on the main looper: each run reposts itself immediately until the right thumb is
        // reached.
        long timelineCurrentPosition = NvsStreamingContext.getInstance()
                .getTimelineCurrentPosition(timeline) / 1000;
        Log.d(logTag, "updateVideoProgress currentPosition = " + timelineCurrentPosition);

        // 到达右侧位置时停止播放
        if (timelineCurrentPosition >= rightProgressPos) {
            currentPosMs = leftProgressPos;
            cancelProgressAnimation();
            stopAtLeftPosition();
        } else {
            handler.post(progressUpdater);
        }
    }

    /**
     * Not final because release sets it to null.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateVideoProgress();
        }
    };

    private void stopAtLeftPosition() {
        // Acts only while playing, so a paused timeline keeps its position.
        if (liveWindow != null && isPlaying) {
            seekTimelineTo(leftProgressPos);
            pausePlayback();
            setPlayPauseViewIcon(false);
            positionIcon.setVisibility(GONE);
        }
    }

    private void onPlaybackEnded() {
        // The timeline is moved back to the left thumb so the next play starts at the selection
        // start.
        seekTimelineTo(leftProgressPos);
        isPlaying = false;
        cancelProgressAnimation();
        setPlayPauseViewIcon(false);
    }


    // 当seekBar的值发生改变时，移动播放器 画面
    private void seekTimelineTo(long timeMs) {
        //定位实际的起始时间戳
        NvsStreamingContext.getInstance().seekTimeline(timeline, timeMs * 1000, 1, 0);
    }

    private void onFileLoaded() {
        if (fileInfo == null) {
            return;
        }
        // Duration is converted from µs to ms; setupRangeSeekBar and extractThumbnails depend on
        // it being set first.
        durationMs = fileInfo.getDuration() / 1000;
        shootTipText.setText(String.format("已选取:%.2f秒", VideoFrameExtractor.frameCount * 1f));
        // Both branches seek to currentPosMs; restoreState only gets reset to false.
        if (!getRestoreState()) {
            seekTimelineTo(currentPosMs);
        } else {
            setRestoreState(false);
            seekTimelineTo(currentPosMs);
        }

        setupRangeSeekBar();
        progressBarLayout.setVisibility(GONE);
        // Extraction is started once per view, covering the whole video with frameCount
        // thumbnails.
        if (!gifStarted) {
            extractThumbnails(context, videoUri, frameCount, 0, durationMs);
            gifStarted = true;
        }
    }

    // 根据播放状态修改 text 图标
    private void setPlayPauseViewIcon(boolean isPlay) {
        // Only the label changes; playIcon is left as it is.
        playPauseText.setText(isPlay ? "暂停" : "播放");
    }

    public void release() {
        // Cancelling the animation first also removes any pending updater posts before the
        // reference is cleared.
        cancelProgressAnimation(); // 确保动画停止
        if (progressAnimator != null) {
            progressUpdater = null;
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }
        if (frameAdapter != null)
            frameAdapter.release();
        // After this, playback, seeking and export have no timeline to work on.
        NvsStreamingContext.getInstance().removeTimeline(timeline);
    }

    public String getFileCacheDirectory() {
        // A file_cache folder under the app's external cache directory, created if it does not
        // exist.
        String cachePath = getContext().getExternalCacheDir().getAbsolutePath() + "/file_cache";
        FileUtils.createOrExistsDir(cachePath);
        return cachePath;
    }

    public void seekToCurrentFrame(NvsTimeline timeline) {
        // Re-seeking to the current position makes the live window redraw the present frame, for
        // example after the effects change.
        long currentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        NvsStreamingContext.getInstance().seekTimeline(timeline, currentPosition, 1, 2);
    }

    /**
     * The next onFileLoaded reads this and resets it to false.
     */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }
}
