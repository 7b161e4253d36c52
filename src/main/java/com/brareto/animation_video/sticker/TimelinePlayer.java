/*
 * Drives one NvsTimeline as an editing player. The constructor builds the timeline and gives it to
 * a scene store, a preview host and a frame grabber. Play, seek, revoke/remake and export then go
 * through the process-wide NvsStreamingContext singleton. Public positions are the timeline's
 * values divided by 1000: methods multiply on the way in and divide on the way out. Callbacks live
 * on the shared streaming context, so only the most recently bound player receives them, and
 * clear() detaches them all. Export runs one compile pass, or two when camera data exists, with
 * the second keying a 2D transform onto the first pass's output.
 */
package com.brareto.animation_video.sticker;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.meicam.sdk.NvsFx;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.EditorView;
import com.brareto.animation_video.engine.FrameProvider;
import com.brareto.animation_video.engine.StringCallback;
import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.ToggleListener;
import com.brareto.animation_video.engine.core.EnabledListener;
import com.brareto.animation_video.engine.core.ExportCallback;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.core.TransformListener;
import com.brareto.animation_video.engine.draft.DraftManager;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.assetpack.AnimatedImageConverter;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.sticker2.StickerPreviewHost;
import com.brareto.animation_video.sticker2.TimelineFrameGrabber;
import com.brareto.animation_video.timeline.SceneManager2;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class TimelinePlayer implements PlayerController {
    private final NvsTimeline timeline;
    private final SceneManager2 sceneStore;
    private final EditorView editorView;
    private final FrameProvider frameProvider;
    /**
     * Also returned by getTimeConverter(), so zoom set here and time conversion read elsewhere
     * share one object.
     */
    private final TimeScaler zoomController;
    private final DraftManager draftManager;
    /**
     * The playback-stopped callback calls this without a null check, so it must be set before any
     * playback stops.
     */
    private EnabledListener playbackListener;
    private ToggleListener revokeListener;
    /**
     * Set true by playScene and playRange; cleared by pause and by the engine's stopped callback.
     */
    private boolean playing;

    public TimelinePlayer() {
        // Defaults to a 720x1280 portrait timeline at 30 fps.
        this(720, 1280, 30);
    }

    public TimelinePlayer(SceneGroupDraft scene) {
        this(scene.width, scene.height, scene.frameRate);
        // The draft is loaded after full construction, because loadDraft needs the scene store
        // that the delegated constructor creates.
        loadDraft(scene);
    }

    public TimelinePlayer(int w, int h, int fps) {
        timeline = new TimelineFactory(w, h, fps).build();
        // Track 0 is the one deleteScene later reads, so it has to exist from the start.
        timeline.appendVideoTrack();

        sceneStore = new SceneManager2(timeline);
        // The preview host receives sceneList as a supplier, so it always reads the current
        // scene's camera moves rather than a snapshot.
        editorView = new StickerPreviewHost(timeline, sceneStore, this::sceneList);
        frameProvider = new TimelineFrameGrabber(timeline);

        zoomController = new TimeScaler();
        draftManager = new DraftManager();
        // Binding here replaces any playback callback another player set on the shared context.
        bindPlaybackCallback();

        AssetPackLoader.registerThumbnailProvider();
    }

    /**
     * Resets compile settings and both compile callbacks on the shared context, so an earlier
     * export's handlers cannot fire for the next compile.
     */
    private void clearCompileCallbacks() {
        NvsStreamingContext.getInstance().setCompileConfigurations(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
    }

    public static void exportSticker(String path, StringCallback callback) {
        // The output goes into the "sticker" cache folder; see stickerFile for how it is named.
        File dstFile = stickerFile(path);

        AnimatedImageConverter.convertAnimatedImage(AppContextHolder.getContext(), path, dstFile.getAbsolutePath(), (success, errorMsg, outputPath) -> {
            if (callback != null) {
                // On failure the callback gets null instead of a path, and a null callback skips
                // the result entirely.
                if (!success) {
                    outputPath = null;
                }
                callback.accept(outputPath);
            }
        });
    }

    public static File stickerFile(String path) {
        // Only the base name is kept: "/a/b/cat.gif" becomes "cat.caf" in the sticker cache
        // folder, so same-named sources from different folders map to one file.
        String fileName = FileUtils.getFileNameNoExtension(path) + (".caf");
        File cacheFile = CacheDirs.createCacheFile("sticker");

        return new File(cacheFile, fileName);
    }

    /**
     * Returns the current scene's camera moves at the moment of the call; it relies on a current
     * scene existing.
     */
    private List sceneList() {
        SceneItem sceneItem = getCurrentScene();
        CameraMovementStore backgroundTrack = sceneItem.getCameraStore();
        return backgroundTrack.getCameraMoves();
    }

    private void updateSeekProgress(TransformListener listener, NvsTimeline timeline, long timestamp) {
        double elapsedProgress;
        long timelineDuration = timeline.getDuration();

        // The fraction divides by this player's own timeline duration. For example, timestamp
        // 2,500,000 of 10,000,000 gives 0.25.
        elapsedProgress = timestamp * 1f / this.timeline.getDuration();
        // within the last five seconds the progress counts as complete
        if ((timelineDuration - timestamp) <= (5 * 1000)) {
            elapsedProgress = 1;
        }

        // Seek progress goes out through onScale, while playback progress in the sibling method
        // uses onRotate.
        listener.onScale((float) elapsedProgress );
    }

    /**
     * Same arithmetic as updateSeekProgress, including snapping to 1 within 5000 units of the end;
     * only the listener method differs.
     */
    private void updatePlaybackProgress(TransformListener listener, NvsTimeline timeline, long timestamp) {
        double elapsedProgress;
        long timelineDuration = timeline.getDuration();

        elapsedProgress = timestamp * 1f / this.timeline.getDuration();
        if ((timelineDuration - timestamp) <= (5 * 1000)) {
            elapsedProgress = 1;
        }

        listener.onRotate((float) elapsedProgress );
    }

    /**
     * Second export pass. It loads the first pass's file at path into a fresh timeline, keys
     * camera data onto it as a Transform 2D effect, and compiles the result to dstPath.
     */
    private void compileStickerVideo(int w, int h, int fps, String path, String dstPath, List<CameraMovementItem> clips, ExportCallback callback) {
        clearCompileCallbacks();
        NvsStreamingContext.getInstance().setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                // This pass fills the upper half of the progress range: engine progress 40 is
                // reported as 70, and 100 as 100.
                callback.onProgress(50 + (progress / 2));
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                clearCompileCallbacks();
                callback.onFinish(new File(dstPath));
                // The temporary timeline built below is removed only after a successful compile.
                NvsStreamingContext.getInstance().removeTimeline(timeline);
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                clearCompileCallbacks();
                callback.onFailed();
            }
        });

        // Both early exits report failure without starting a compile.
        if (editorView.getView() == null) {
            callback.onFailed();
            return;
        }

        NvsTimeline target = TimelineFactory.create(w, h, fps);
        // The whole first-pass render becomes the single clip of a new timeline with the export's
        // width, height and rate.
        NvsVideoClip videoClip = target.appendVideoTrack().appendClip(path);
        if (videoClip == null) {
            callback.onFailed();
            return;
        }

        // key the camera movements onto the already rendered video
        NvsFx transform = videoClip.appendBuiltinFx("Transform 2D");
        for (CameraMovementItem cameraMovement : clips) {
            // Each item sets one keyframe at time getDuration()*1000. Trans X is start time times
            // width, Trans Y is minus end time times height, and the scale keys take the rotation
            // angle and alpha values.
            transform.setFloatValAtTime("Trans X", cameraMovement.getStartTime() * w, cameraMovement.getDuration() * 1000L);
            transform.setFloatValAtTime("Trans Y", -cameraMovement.getEndTime() * h, cameraMovement.getDuration() * 1000L);
            transform.setFloatValAtTime("Scale X", cameraMovement.getRotationAngle(), cameraMovement.getDuration() * 1000L);
            transform.setFloatValAtTime("Scale Y", cameraMovement.getAlpha(), cameraMovement.getDuration() * 1000L);
        }

        // The output height comes from this custom setting, and the frame rate is passed as an fps
        // rational in the options table.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(h);
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("fps", new NvsRational(fps, 1));
        NvsStreamingContext.getInstance().compileTimeline(target, 0L, target.getDuration(), dstPath, 256, 2, hashtable, 0);
    }

    public static void exportStickerPreview(String path, StringCallback callback) {
        File dstFile = stickerFile(path);

        // Same flow as exportSticker, but through convertWithSchedulers with two null arguments.
        AnimatedImageConverter.convertWithSchedulers(AppContextHolder.getContext(), path, dstFile.getAbsolutePath(), null, null, (success, errorMsg, outputPath) -> {
            if (callback != null) {
                if (!success) {
                    outputPath = null;
                }
                callback.accept(outputPath);
            }
        });
    }

    @Override
    public void moveScene(int fromIndex, int toIndex) {
        this.sceneStore.moveScene(fromIndex, toIndex);
    }

    @Override
    public boolean revoke() {
        ((StickerPreviewHost) this.editorView).setVisible(true);
        // The elapsed milliseconds are only logged below.
        long start = System.currentTimeMillis();
        // The position is stored relative to the current scene's background in-point, so it can be
        // re-anchored after the draft reload changes the scenes. For example, position 3,500,000
        // with in-point 1000 gives 2,500,000.
        long time = NvsStreamingContext.getInstance().getTimelineCurrentPosition(this.timeline) - this.getCurrentScene().getBackgroundStore().getBackgroundInPoint() * 1000L;
        if (time < 0) {
            time = 0;
        }
        // A null result means nothing to revoke; the listener is still told the current
        // revoke/remake availability.
        SceneGroupDraft sceneGroupDraft = this.draftManager.revoke();
        if (sceneGroupDraft != null) {
            this.loadDraft(sceneGroupDraft);
        }

        if (this.revokeListener != null) {
            this.revokeListener.onToggle(this.draftManager.canRevoke(), this.draftManager.canRemake());
        }

        LogUtils.i("revoke consume:" + (System.currentTimeMillis() - start) + "ms");
        ((StickerPreviewHost) this.editorView).setVisible(false);

        SceneItem sceneItem = this.getCurrentScene();
        // The relative offset is re-anchored to the current scene's in-point after reload. With
        // in-point 2000 the example becomes 4,500,000, and it is then capped at the scene's start
        // time times 1000.
        time = time + sceneItem.getBackgroundStore().getBackgroundInPoint() * 1000L;
        if (time > sceneItem.getStartTime() * 1000L) {
            time = sceneItem.getStartTime() * 1000L;
        }
        // Seeks only when the target differs from where the engine already is.
        if (time != NvsStreamingContext.getInstance().getTimelineCurrentPosition(this.timeline)) {
            NvsStreamingContext.getInstance().seekTimeline(this.timeline, time, 1, 0);
        }

        // The caller learns whether another revoke is possible.
        return this.draftManager.canRevoke();
    }

    @Override
    public SceneItem getSceneGroup(int index) {
        return this.sceneStore.getScene(index);
    }

    public void loadDraft(SceneGroupDraft scene) {
        // The video size changes first, resizing the background clips of the scenes held now;
        // restoreDraft then rebuilds the scenes from the draft.
        this.changeVideoSize(scene.width, scene.height);
        this.sceneStore.restoreDraft(scene);
    }

    public void bindPlaybackCallback() {
        // Only the stopped event is handled; end-of-file and preloading do nothing, so reaching
        // the end updates playing only if the engine also reports a stop.
        NvsStreamingContext.getInstance().setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            public void onPlaybackEOF(NvsTimeline timeline) {
            }

            public void onPlaybackStopped(NvsTimeline timeline) {
                TimelinePlayer.this.playbackListener.onEnabledChanged(TimelinePlayer.this.playing = false);
            }

            public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
            }
        });
    }

    @Override
    public void seek(long position) {
        // Input 8000 becomes 8,000,000. Any target at or past the truncated duration is clamped to
        // one unit before it: with duration 8000, seek(9000) lands on 7,999,999.
        position *= 1000;
        if (position >= getDuration() * 1000L) {
            position = getDuration() * 1000L - 1;
        }
        NvsStreamingContext.getInstance().seekTimeline(this.timeline, position, 1, 0);
    }

    @Override
    public void saveStep() {
        // The snapshot comes from the scene store, so each saved step is whatever buildDraft
        // produces at this moment.
        this.draftManager.saveStep(this.outputDraft());
        if (this.revokeListener != null) {
            this.revokeListener.onToggle(this.draftManager.canRevoke(), this.draftManager.canRemake());
        }
    }

    @Override
    public void clear() {
        // Every callback slot on the shared context is cleared, including ones another player may
        // have set. The timeline is then removed, so this player should not be used afterwards.
        NvsStreamingContext.getInstance().setSeekingCallback(null);
        NvsStreamingContext.getInstance().setPlaybackCallback(null);
        NvsStreamingContext.getInstance().setPlaybackCallback2(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
        NvsStreamingContext.getInstance().removeTimeline(this.timeline);
        NvsStreamingContext.getInstance().clearCachedResources(true);
        playbackListener = null;
        revokeListener = null;
    }

    @Override
    public void bindSeekCallbacks(TransformListener listener) {
        // Both callbacks close over the same listener, so a later call replaces both at once.
        NvsStreamingContext.getInstance().setSeekingCallback((timeline, timestamp) -> updateSeekProgress(listener, timeline, timestamp));
        NvsStreamingContext.getInstance().setPlaybackCallback2((timeline, timestamp) -> updatePlaybackProgress(listener, timeline, timestamp));
    }

    @Override
    public float getZoom() {
        return this.zoomController.getScale();
    }

    @Override
    public Point getVideoSize() {
        // The resolution is read back from the timeline rather than cached, so it reflects the
        // last changeVideoSize.
        NvsVideoResolution resolution = this.timeline.getVideoRes();
        return new Point(resolution.imageWidth, resolution.imageHeight);
    }

    @Override
    public Bitmap grabFrame(long position) {
        // The preview position is saved so the seek below can restore it after the grab moves the
        // engine.
        long timelineCurrentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(this.timeline);
        // Requests beyond the end are clamped to the duration, which is in timeline units.
        long timestamp = Math.min(timeline.getDuration(), position * 1000L);
        Bitmap bitmap = NvsStreamingContext.getInstance().grabImageFromTimeline(timeline, timestamp, new NvsRational(1, 1));
        NvsStreamingContext.getInstance().seekTimeline(timeline, timelineCurrentPosition, 1, 2);

        return bitmap;
    }

    @Override
    public long getDuration() {
        return this.timeline.getDuration() / 1000L;
    }

    @Override
    public void changeVideoSize(int width, int height) {
        // The resolution is read back after the change, and every background clip of every scene
        // is resized to that value rather than to the requested numbers.
        this.timeline.changeVideoSize(width, height);
        NvsVideoResolution videoEditRes = this.timeline.getVideoRes();
        Iterator sceneListIter = this.getScenes().iterator();

        while (sceneListIter.hasNext()) {
            SceneItem scene = (SceneItem) sceneListIter.next();
            Iterator audioClips = scene.getBackgroundStore().getBackgroundClips().iterator();

            while (audioClips.hasNext()) {
                ((BackgroundClip) audioClips.next()).resize(videoEditRes.imageWidth, videoEditRes.imageHeight);
            }
        }
    }

    @Override
    public void setZoom(float zoom) {
        // Zoom is kept within 0.1 to 10 inclusive; for example 25 becomes 10 and 0.05 becomes 0.1.
        if (zoom > 10) {
            zoom = 10;
        } else if (zoom < 0.1f) {
            zoom = 0.1f;
        }

        this.zoomController.setScale(zoom);
    }

    @Override
    public boolean isPlaying() {
        return this.playing;
    }

    @Override
    public void setRevokeListener(ToggleListener listener) {
        this.revokeListener = listener;
    }

    @Override
    public int getCurrentSceneIndex() {
        return this.sceneStore.getCurrentIndex();
    }

    @Override
    public TimeConverter getTimeConverter() {
        return this.zoomController;
    }

    @Override
    public void exportVideo(int width, int fps, String fileName, ExportCallback callback) {
        this.clearCompileCallbacks();
        // The given width always ends up on the short side. A 1280x720 timeline gives ratio
        // 0.5625, so width 720 becomes 1280 and the height is 720. A 720x1280 timeline keeps width
        // 720 and gets height 1280.
        float ratio = (float) this.timeline.getVideoRes().imageHeight / this.timeline.getVideoRes().imageWidth;

        if (!(ratio >= 1)) {
            width = (int) (width / ratio);
        }

        int height = (int)(ratio * width);
        // Collects camera data for the second pass: per scene, a marker at the scene's end time,
        // then a hold entry if the scene has moves, then all its moves.
        List clips = new ArrayList();

        for (SceneItem scene : this.getScenes()) {
            // Each scene adds at least this entry. So clips.size() > 1, and with it a second pass,
            // happens whenever there are two or more scenes or any camera move. One scene without
            // moves, or no scenes, gives a single pass straight to fileName.
            CameraClip cameraClip = new CameraClip(scene.getEndTime(), null);
            clips.add(cameraClip);

            CameraMovementStore backgroundTrack = scene.getCameraStore();
            List<CameraMovementItem> cameraMoves = backgroundTrack.getCameraMoves();
            if (!cameraMoves.isEmpty()) {
                // hold the last camera position until the end of the scene
                ClipEditor lastMove = cameraMoves.get(cameraMoves.size() - 1);
                // The hold entry sits one unit before the scene's start time and copies the last
                // move's angle, alpha, start and end values.
                cameraClip = new CameraClip(scene.getStartTime() - 1L, null);
                cameraClip.setPivot(lastMove.getRotationAngle(), lastMove.getAlpha());
                cameraClip.setPosition(lastMove.getStartTime(), lastMove.getEndTime());
                clips.add(cameraClip);
            }
            clips.addAll(backgroundTrack.getCameraMoves());
        }

        // Whenever a second pass follows, the first pass writes to a name_<millis>.ext file beside
        // the target and the second pass writes the final file under fileName.
        String millis = Long.toString(System.currentTimeMillis());
        String newFileName;
        if (clips.size() > 1) {
            // For example "/out/clip.mp4" becomes "/out/clip_<millis>.mp4", and that intermediate
            // file is the second pass's input.
            newFileName = (new File(FileUtils.getDirName(fileName), FileUtils.getFileNameNoExtension(fileName) + "_" + millis + "." + FileUtils.getFileExtension(fileName))).getAbsolutePath();
        } else {
            newFileName = fileName;
        }

        // Copies are needed because width was reassigned above, and the anonymous callback can
        // only capture effectively final locals.
        int finalWidth = width;
        String dstFile = newFileName;
        NvsStreamingContext.getInstance().setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                if (clips.size() > 1) {
                    // With a second pass ahead, this pass reports 0 to 50 and compileStickerVideo
                    // reports 50 to 100.
                    progress /= 2;
                }
                callback.onProgress(progress);
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                // the intermediate file gets a second pass with the camera movements
                if (clips.size() > 1) {
                    // compileStickerVideo installs its own compile callback, replacing this one,
                    // before the second compile starts.
                    compileStickerVideo(finalWidth, height, fps, dstFile, fileName, clips, callback);
                    return;
                }

                clearCompileCallbacks();
                callback.onFinish(new File(dstFile));
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                clearCompileCallbacks();
                callback.onFailed();
            }
        });

        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(height);
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("fps", new NvsRational(fps, 1));
        // The whole timeline is compiled from 0 to its duration into the first-pass (or only) file
        // name.
        NvsStreamingContext.getInstance().compileTimeline(this.timeline, 0L, this.timeline.getDuration(), newFileName, 256, 2, hashtable, 0);
    }

    @Override
    public void seekToScene(int scene, long timestamp) {
        // An unknown scene index makes this a no-op.
        SceneItem sceneItem = this.sceneStore.getScene(scene);
        if (sceneItem == null) {
            return;
        }
        // The scene-relative timestamp and the background in-point are both scaled by 1000 and
        // added. The result is capped just below the scene's start time times 1000: in-point 1000
        // and timestamp 500 give 1,500,000 unless the start time caps it.
        long time = timestamp * 1000L + sceneItem.getBackgroundStore().getBackgroundInPoint() * 1000L;
        if (time >= sceneItem.getStartTime() * 1000L) {
            time = sceneItem.getStartTime() * 1000L - 1L;
        }

        NvsStreamingContext.getInstance().seekTimeline(this.timeline, time, 1, 0);
    }

    @Override
    public List<SceneItem> getScenes() {
        return this.sceneStore.getScenes();
    }

    @Override
    public SceneGroupDraft outputDraft() {
        return this.sceneStore.buildDraft();
    }

    @Override
    public SceneItem findScene(String source) {
        return this.sceneStore.addScene(source);
    }

    @Override
    public void pause() {
        this.playing = false;
        if (!NvsStreamingContext.getInstance().isPlaybackPaused()) {
            NvsStreamingContext.getInstance().pausePlayback();
        }
    }

    @Override
    public void playScene(int scene) {
        SceneItem sceneItem = this.sceneStore.getScene(scene);
        if (sceneItem == null) {
            return;
        }

        this.playing = true;
        // Playback starts from wherever the engine currently is, not from the scene's beginning,
        // and runs to the scene's background out-point.
        long startTime = this.getPosition() * 1000L;
        long endTime = sceneItem.getBackgroundStore().getBackgroundOutPoint() * 1000L;
        NvsStreamingContext.getInstance().playbackTimeline(this.timeline, startTime, endTime, 1, true, 0);
    }

    @Override
    public boolean remake() {
        System.currentTimeMillis();
        // Mirrors revoke: the position is stored relative to the in-point, the next draft is
        // reloaded, and the position is re-anchored, capped and then seeked if it changed. Unlike
        // revoke, the preview host is not shown or hidden here.
        long time = NvsStreamingContext.getInstance().getTimelineCurrentPosition(this.timeline) - this.getCurrentScene().getBackgroundStore().getBackgroundInPoint() * 1000L;
        if (time < 0) {
            time = 0;
        }

        SceneGroupDraft sceneGroupDraft = this.draftManager.remake();
        if (sceneGroupDraft != null) {
            this.loadDraft(sceneGroupDraft);
        }

        if (this.revokeListener != null) {
            this.revokeListener.onToggle(this.draftManager.canRevoke(), this.draftManager.canRemake());
        }

        time = time + this.getCurrentScene().getBackgroundStore().getBackgroundInPoint() * 1000L;
        if (time > this.getCurrentScene().getStartTime() * 1000L) {
            time = this.getCurrentScene().getStartTime() * 1000L;
        }
        if (time != NvsStreamingContext.getInstance().getTimelineCurrentPosition(this.timeline)) {
            NvsStreamingContext.getInstance().seekTimeline(this.timeline, time, 1, 0);
        }

        // The caller learns whether another remake is possible.
        return this.draftManager.canRemake();
    }

    @Override
    public void playRange(long start, long end) {
        // Both bounds are converted in place: start is scaled and used for the seek first, then
        // playback runs from that start to end times 1000.
        NvsStreamingContext.getInstance().seekTimeline(this.timeline, start *= 1000, 1, 0);

        this.playing = true;
        NvsStreamingContext.getInstance().playbackTimeline(this.timeline, start, end *= 1000, 1, true, 0);
    }

    @Override
    public void setPlaybackListener(EnabledListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public FrameProvider getPlaybackCallbacks() {
        return this.frameProvider;
    }

    @Override
    public void setCurrentSceneIndex(int scene) {
        this.sceneStore.setCurrentIndex(scene);
    }

    @Override
    public EditorView getEngine() {
        return this.editorView;
    }

    @Override
    public long getPosition() {
        // The engine position is divided by 1000 and truncated, so sub-unit positions round down.
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(this.timeline) / 1000L;
    }

    @Override
    public SceneItem getCurrentScene() {
        return this.sceneStore.getCurrentScene();
    }

    @Override
    public void deleteScene(int scene) {
        // After the scene is removed, the transitions between consecutive clips on track 0 are
        // cleared. For n clips that is n-1 slots, and an empty track skips the loop because the
        // bound is -1.
        this.sceneStore.removeScene(scene);
        NvsVideoTrack videoTrack = this.timeline.getVideoTrackByIndex(0);

        for (int i = 0; i < videoTrack.getClipCount() - 1; ++i) {
            videoTrack.setBuiltinTransition(i, null);
        }
    }
}
