// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
// Playback is a clock over the timeline (no picture, no sound); compiling writes a black video of the same size and length.
// init takes the licence path but no licence can be verified here, so nothing is ever treated as licensed.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

public class NvsStreamingContext {
    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface SeekingCallback {
        void onSeekingTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    private static final String TAG = "NvsStreamingContext";
    private static final long TICK_MS = 40;
    private static NvsStreamingContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private final Map<NvsTimeline, Long> positions = new WeakHashMap<>();
    private final Map<NvsTimeline, NvsLiveWindow> liveWindows = new WeakHashMap<>();
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private SeekingCallback seekingCallback;
    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private Hashtable<String, Object> compileConfigurations;
    private int customCompileVideoHeight;

    private NvsTimeline playing;
    private long playStart;
    private long playEnd;
    private long playStartedAt;
    private final Runnable tick = this::onTick;

    private NvsStreamingContext() {
    }

    /** Runs unlicensed whatever the licence file: no licence can be verified here. */
    public static synchronized NvsStreamingContext init(Context context, String licenseFilePath, int flags) {
        if (instance == null) {
            Log.w(TAG, "licence " + licenseFilePath + " cannot be verified: the engine runs unlicensed");
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    public static NvsAVFileInfo getAVInfoFromFile(String path, int flags) {
        return NvsAVFileInfo.read(path);
    }

    public NvsAVFileInfo getAVFileInfo(String path) {
        return NvsAVFileInfo.read(path);
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        if (videoEditRes == null || videoFps == null || audioEditRes == null
                || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0) {
            return null;
        }
        return new NvsTimeline(videoEditRes, videoFps, audioEditRes);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline == null) {
            return false;
        }
        if (playing == timeline) {
            stopPlaying();
        }
        positions.remove(timeline);
        liveWindows.remove(timeline);
        return true;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        if (timeline == null || liveWindow == null) {
            return false;
        }
        liveWindows.put(timeline, liveWindow);
        liveWindow.timeline = timeline;
        return true;
    }

    /**
     * Empty here: this engine keeps no cached resources, while the SDK frees its cache.
     */
    public void clearCachedResources(boolean asynchronous) {
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setSeekingCallback(SeekingCallback callback) {
        seekingCallback = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        compileCallback2 = callback;
    }

    public void setCompileConfigurations(Hashtable<String, Object> configurations) {
        compileConfigurations = configurations;
    }

    public void setCustomCompileVideoHeight(int height) {
        customCompileVideoHeight = height;
    }

    /** endTime -1 (or past the end) plays to the end of the timeline. */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode, boolean preload, int flags) {
        if (timeline == null) {
            return false;
        }
        long duration = timeline.getDuration();
        if (endTime < 0 || endTime > duration) {
            endTime = duration;
        }
        startTime = Math.max(0, startTime);
        if (startTime >= endTime) {
            return false;
        }
        if (playing != null) {
            stopPlaying();
        }
        playing = timeline;
        playStart = startTime;
        playEnd = endTime;
        playStartedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (playing == timeline && playbackCallback != null) {
                playbackCallback.onPlaybackPreloadingCompletion(timeline);
            }
        });
        handler.postDelayed(tick, TICK_MS);
        return true;
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null) {
            return false;
        }
        if (playing == timeline) {
            stopPlaying();
        }
        // Only the clamped position is recorded (e.g. 9 s on a 5 s timeline becomes 5 s); no frame
        // is rendered for it.
        long position = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        positions.put(timeline, position);
        handler.post(() -> {
            if (seekingCallback != null) {
                seekingCallback.onSeekingTimelinePosition(timeline, position);
            }
        });
        return true;
    }

    public void pausePlayback() {
        if (playing != null) {
            stopPlaying();
        }
    }

    public boolean isPlaybackPaused() {
        return playing == null;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        if (timeline != null && timeline == playing) {
            return Math.min(playEnd, playStart + (SystemClock.uptimeMillis() - playStartedAt) * 1000);
        }
        Long position = positions.get(timeline);
        return position == null ? 0 : position;
    }

    private void stopPlaying() {
        NvsTimeline timeline = playing;
        positions.put(timeline, getTimelineCurrentPosition(timeline));
        playing = null;
        handler.removeCallbacks(tick);
        if (playbackCallback != null) {
            playbackCallback.onPlaybackStopped(timeline);
        }
    }

    private void onTick() {
        NvsTimeline timeline = playing;
        if (timeline == null) {
            return;
        }
        long position = getTimelineCurrentPosition(timeline);
        if (playbackCallback2 != null) {
            playbackCallback2.onPlaybackTimelinePosition(timeline, position);
        }
        if (position >= playEnd) {
            positions.put(timeline, playEnd);
            playing = null;
            if (playbackCallback != null) {
                playbackCallback.onPlaybackEOF(timeline);
            }
        } else if (playing == timeline) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** The engine renders nothing, so the file written is a black video (made by the machine's ffmpeg). */
    public boolean compileTimeline(NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        return compileTimeline(timeline, startTime, endTime, outputFilePath, videoResolutionGrade, videoBitrateGrade, null, flags);
    }

    public boolean compileTimeline(NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, Hashtable<String, Object> configurations, int flags) {
        if (timeline == null || outputFilePath == null || startTime >= endTime) {
            return false;
        }
        if (playing != null) {
            stopPlaying();
        }
        String size = (timeline.getVideoRes().imageWidth / 2 * 2) + "x" + (timeline.getVideoRes().imageHeight / 2 * 2);
        String seconds = String.valueOf((endTime - startTime) / 1_000_000d);
        new Thread(() -> {
            boolean written = com.arthenica.mobileffmpeg.FFmpeg.execute(new String[]{"-y", "-f", "lavfi", "-i",
                    "color=c=black:s=" + size + ":d=" + seconds, "-pix_fmt", "yuv420p", outputFilePath}) == 0;
            handler.post(() -> {
                if (compileCallback != null) {
                    if (written) {
                        compileCallback.onCompileProgress(timeline, 100);
                        compileCallback.onCompileFinished(timeline);
                    } else {
                        compileCallback.onCompileFailed(timeline);
                    }
                }
                // Compiling cannot be cancelled here, so isCanceled is always false.
                if (compileCallback2 != null) {
                    compileCallback2.onCompileCompleted(timeline, false);
                }
            });
        }, "compile").start();
        return true;
    }

    /** A blank frame the size of the timeline: nothing is drawn. */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        return grabImageFromTimeline(timeline, timestamp, proxyScale, 0);
    }

    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale, int flags) {
        if (timeline == null) {
            return null;
        }
        int w = timeline.getVideoRes().imageWidth;
        int h = timeline.getVideoRes().imageHeight;
        if (proxyScale != null && proxyScale.den > 0) {
            w = Math.max(1, w * proxyScale.num / proxyScale.den);
            h = Math.max(1, h * proxyScale.num / proxyScale.den);
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public NvsVideoFrameRetriever createVideoFrameRetriever(String videoFilePath) {
        return new NvsVideoFrameRetriever(videoFilePath);
    }
}
