/*
 * Lets the user pick a time range of a video. setVideoUri reads the duration, loads the preview,
 * rebuilds the range bar and starts frame extraction into the thumbnail strip. The range bar
 * listener and the strip's scroll listener both recompute leftProgressPos and rightProgressPos as
 * bar value plus scrollOffsetMs, using the timeScale set in setupRangeSeekBar, and getCutVideoInfo
 * reports those two fields. Leaving the window stops playback and recycles the thumbnails.
 */
package com.brareto.video_trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Trimming view: a video preview, a scrolling thumbnail strip and a range bar over it. The
 * selection is the range bar's values plus the strip's scroll offset, in milliseconds.
 */
public class VideoTrimmerView extends FrameLayout {

    /** What the user picked: the source, an output folder (null = caller's default) and the range. */
    public static class VideoCutInfo {
        private final String inputFile;
        private final String outputDir;
        private final long startMs;
        private final long endMs;

        public VideoCutInfo(String inputFile, String outputDir, long startMs, long endMs) {
            this.inputFile = inputFile;
            this.outputDir = outputDir;
            this.startMs = startMs;
            this.endMs = endMs;
        }

        public String getInputFile() {
            return inputFile;
        }

        public String getOutputDir() {
            return outputDir;
        }

        public long getStartMs() {
            return startMs;
        }

        public long getEndMs() {
            return endMs;
        }
    }

    private VideoView videoView;
    private RecyclerView framesRecyclerView;
    private LinearLayout seekBarLayout;
    private TextView shootTipText;
    private FrameAdapter frameAdapter;
    private RangeSeekBarView rangeSeekBar;

    private Uri videoUri;
    private long durationMs;
    /**
     * Absolute start of the selection in milliseconds, bar value plus scroll offset;
     * rightProgressPos is the matching end.
     */
    private long leftProgressPos;
    private long rightProgressPos;
    /**
     * Milliseconds of video scrolled off the strip's left edge, added to the bar's values, which
     * only cover the visible screen.
     */
    private long scrollOffsetMs;
    /** Milliseconds per pixel of the thumbnail strip. */
    private float timeScale;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_trim_view_trimmer, this, true);
        videoView = findViewById(R.id.video_loader);
        framesRecyclerView = findViewById(R.id.video_frames_recyclerView);
        seekBarLayout = findViewById(R.id.seekBarLayout);
        shootTipText = findViewById(R.id.video_shoot_tip);
        framesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FrameAdapter(context);
        framesRecyclerView.setAdapter(frameAdapter);
        framesRecyclerView.addOnScrollListener(scrollListener);
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                pauseVideo();
            } else {
                // Playback restarts from the selection's start, not from where it was paused.
                videoView.seekTo((int) leftProgressPos);
                videoView.start();
            }
        });
    }

    public void setVideoUri(Uri uri) {
        videoUri = uri;
        // Read before setupRangeSeekBar, which sizes the bar and the time scale from it; a failed
        // read gives 0.
        durationMs = readDurationMs(uri);
        videoView.setVideoURI(uri);
        setupRangeSeekBar();
        // At least two thumbnails are requested even for very short or unreadable videos.
        int frames = (int) Math.max(2, rangeFrameCount());
        VideoFrameExtractor.extractFrames(getContext(), uri, frames, 0, durationMs, (bitmap, index) -> {
            if (bitmap != null) {
                // Adapter updates are scheduled on the main thread whatever thread delivers the
                // frame; null frames are skipped, leaving the strip shorter than requested.
                AndroidSchedulers.mainThread().scheduleDirect(() -> frameAdapter.addFrame(bitmap));
            }
        });
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public VideoCutInfo getCutVideoInfo() {
        String input = videoUri == null ? null
                : ("file".equals(videoUri.getScheme()) || videoUri.getScheme() == null) ? videoUri.getPath() : videoUri.toString();
        return new VideoCutInfo(input, null, leftProgressPos, rightProgressPos);
    }

    private long readDurationMs(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(getContext(), uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is a millisecond string; missing metadata, a parse error or a
            // failed data source all give 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** One screen of thumbnails covers maxDurationMs; a longer video gets a proportionally longer strip. */
    private long rangeFrameCount() {
        if (durationMs <= VideoFrameExtractor.maxDurationMs) {
            return VideoFrameExtractor.thumbsPerScreen;
        }
        // With maxDurationMs 15000 and thumbsPerScreen 10, for example, a 45000 ms video gets
        // 45000 / 15000 × 10 = 30 thumbnails.
        return (long) (1f * durationMs / VideoFrameExtractor.maxDurationMs * VideoFrameExtractor.thumbsPerScreen);
    }

    private void setupRangeSeekBar() {
        if (rangeSeekBar != null) {
            seekBarLayout.removeView(rangeSeekBar);
        }
        // A new video starts unscrolled, with the selection from 0 up to the duration capped at
        // maxDurationMs.
        leftProgressPos = 0;
        scrollOffsetMs = 0;
        rightProgressPos = Math.min(durationMs, VideoFrameExtractor.maxDurationMs);
        long frames = rangeFrameCount();
        float stripWidth = 1f * VideoFrameExtractor.contentWidth / VideoFrameExtractor.thumbsPerScreen * frames;
        // Milliseconds per strip pixel: a 45000 ms video over a 3000 px strip gives 15 ms per
        // pixel, and a zero-width strip gives 0.
        timeScale = stripWidth <= 0 ? 0 : durationMs / stripWidth;
        framesRecyclerView.addItemDecoration(new FrameSpacingDecoration(VideoFrameExtractor.horizontalMargin, (int) frames));
        rangeSeekBar = new RangeSeekBarView(getContext(), leftProgressPos, rightProgressPos);
        rangeSeekBar.setSelectedMinValue(leftProgressPos);
        rangeSeekBar.setSelectedMaxValue(rightProgressPos);
        rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
        rangeSeekBar.setMinShootTime(VideoFrameExtractor.minIntervalMs);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        seekBarLayout.addView(rangeSeekBar);
        showSelected();
    }

    private void showSelected() {
        shootTipText.setText(String.format(Locale.getDefault(), "已选取:%.2f秒", (rightProgressPos - leftProgressPos) / 1000f));
    }

    private final RangeSeekBarView.OnRangeSeekBarChangeListener rangeChangeListener = (bar, minValue, maxValue, action, clamped, thumb) -> {
        // Bar values are relative to the visible strip; the scroll offset makes them absolute.
        leftProgressPos = minValue + scrollOffsetMs;
        rightProgressPos = maxValue + scrollOffsetMs;
        // While dragging, the preview follows the moved thumb; on release it returns to the
        // selection's start.
        if (action == MotionEvent.ACTION_MOVE) {
            videoView.seekTo((int) (thumb == RangeSeekBarView.Thumb.MIN ? leftProgressPos : rightProgressPos));
        } else if (action == MotionEvent.ACTION_UP) {
            videoView.seekTo((int) leftProgressPos);
        }
        bar.setStartEndTime(leftProgressPos, rightProgressPos);
        showSelected();
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            View firstView = layoutManager.findViewByPosition(first);
            // Pixels scrolled, taking every thumbnail to have the first visible one's width: its
            // position times that width minus its left edge.
            int scrolled = firstView == null ? 0 : first * firstView.getWidth() - firstView.getLeft();
            scrollOffsetMs = scrolled <= -VideoFrameExtractor.horizontalMargin ? 0
                    : (long) (timeScale * (VideoFrameExtractor.horizontalMargin + scrolled));
            if (rangeSeekBar == null) {
                return;
            }
            // Scrolling leaves the bar's values unchanged, so both ends shift by the new offset
            // and the preview jumps to the new start.
            leftProgressPos = rangeSeekBar.getSelectedMinValue() + scrollOffsetMs;
            rightProgressPos = rangeSeekBar.getSelectedMaxValue() + scrollOffsetMs;
            pauseVideo();
            videoView.seekTo((int) leftProgressPos);
            rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
            showSelected();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        videoView.stopPlayback();
        frameAdapter.release();
    }
}
