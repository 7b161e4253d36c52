/*
 * Builds and owns one scene's tracks on a shared NvsTimeline and converts them to and from a
 * SceneDraft. Every track apart from the element store and the camera track gets one shared
 * ChangeListener. When a track reports a change, that listener works out the scene's extent as the
 * latest end over the tracks, stretches the background to fit it, and passes the old and new
 * background end to the SceneChangeListener if the end moved. applyDraft pushes each draft list
 * into its track, and outputDraft gathers them back in the same shape. clear detaches the listener
 * and releases or clears the tracks.
 */
package com.brareto.animation_video.sticker;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.brareto.animation_video.engine.draft.SceneDraft;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.animation_video.engine.item.store.BackgroundStore;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;
import com.brareto.animation_video.engine.item.store.CaptionStore;
import com.brareto.animation_video.engine.item.store.DraftStore;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.engine.item.store.ElementStore;
import com.brareto.animation_video.engine.item.store.MaterialStore;
import com.brareto.animation_video.engine.item.store.PaintBoardStore;
import com.brareto.animation_video.engine.item.store.PipStore;
import com.brareto.animation_video.engine.item.store.RoleStore;
import com.brareto.animation_video.engine.item.store.StickerStore;
import com.brareto.animation_video.timeline.BackgroundTrack;
import com.brareto.animation_video.timeline.CameraMovementTrack;
import com.brareto.animation_video.timeline.CaptionTrack;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.animation_video.timeline.MaterialStickerManager;
import com.brareto.animation_video.timeline.PipManager;
import com.brareto.animation_video.timeline.RoleManager;
import com.brareto.animation_video.timeline.SceneManager2;
import com.brareto.animation_video.timeline.StickerManager;
import com.brareto.animation_video.timeline.StickerOperator;
import com.brareto.animation_video.timeline.StickerTrackManager;
import com.brareto.animation_video.timeline.TimelineEffectManager;

/**
 * 管理一个场景的各条轨道，并负责与SceneDraft之间的转换
 */
public class SceneController implements SceneItem {

    /**
     * Not final because clear sets it to null; both track callbacks check it for null before
     * notifying.
     */
    private SceneManager2.SceneChangeListener listener;
    private final BackgroundStore backgroundTrack;
    private final DraftStore sceneSource;
    private final RoleStore roleTrack;
    private final MaterialStore materialTrack;
    private final StickerStore stickerTrack;
    private final ElementStore compositeTrack;
    private final CaptionStore captionTrack;
    private final EffectStore effectTrack;
    private final PaintBoardStore paintBoardTrack;
    private final PipStore pipTrack;
    private final CameraMovementStore cameraTrack;

    public SceneController(NvsTimeline timeline, String bgName, DraftStore sceneSource, SceneManager2.SceneChangeListener listener) {
        this.listener = listener;
        ChangeListener trackListener = new ChangeListener() {
            @Override
            public void onTimeChanged(long newTime) {
                // Extends the background only when a reported time passes the current extent.
                // Example: tracks end at 5000 and newTime is 7000, so the background duration
                // becomes 7000; newTime 4000 leaves it untouched.
                long start = getStartTime();
                long previous = backgroundTrack.getBackgroundTrackEnd();
                if (newTime > start) {
                    backgroundTrack.setBackgroundDuration(newTime);
                }
                // The listener hears only of a real change in getBackgroundTrackEnd(), and gets the
                // values before and after.
                long current = backgroundTrack.getBackgroundTrackEnd();
                if (previous != current) {
                    if (SceneController.this.listener != null) {
                        SceneController.this.listener.onSceneRangeChanged(SceneController.this, previous, current);
                    }
                }
            }

            @Override
            public void onChanged() {
                // Unlike onTimeChanged, this always resets the background duration to the current
                // extent, so the background can also shrink. The "previous" value is the one saved
                // by the last call, by applyDraft or by the constructor, not a fresh reading of
                // the background end.
                long current = getStartTime();
                long previous = lastPosition;
                lastPosition = current;
                backgroundTrack.setBackgroundDuration(current);
                current = backgroundTrack.getBackgroundTrackEnd();
                if (previous != current) {
                    if (SceneController.this.listener != null) {
                        SceneController.this.listener.onSceneRangeChanged(SceneController.this, previous, current);
                    }
                }
            }
        };
        this.sceneSource = sceneSource;
        this.backgroundTrack = new BackgroundTrack(timeline, trackListener);
        roleTrack = new RoleManager(timeline, trackListener);
        materialTrack = new MaterialStickerManager(timeline, trackListener);
        stickerTrack = new StickerOperator(timeline, trackListener);
        compositeTrack = new StickerTrackManager(timeline, (MaterialStickerManager) materialTrack, (StickerOperator) stickerTrack);
        captionTrack = new CaptionTrack(timeline, trackListener);
        paintBoardTrack = new StickerManager(timeline, trackListener);

        effectTrack = new TimelineEffectManager(timeline, trackListener);
        pipTrack = new PipManager(timeline, trackListener);


        // The camera track receives no change listener; it reads its bounds from the scene. Its
        // end is the scene extent from getStartTime and its start is the background in point from
        // getEndTime.
        cameraTrack = new CameraMovementTrack(new CameraMovementTrack.TimelineBounds() {
            @Override
            public long getEndTime() {
                return SceneController.this.getStartTime();
            }

            @Override
            public long getNowTime() {
                // The playhead position is divided by 1000 so it is in the same units as the other
                // bounds.
                return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000;
            }

            @Override
            public long getStartTime() {
                return SceneController.this.getEndTime();
            }
        });
        // With a null name no background is appended, and the background track starts empty.
        if (bgName != null) {
            backgroundTrack.appendBackground(bgName);
        }
        // Seeds the value that the first onChanged compares against.
        lastPosition = backgroundTrack.getBackgroundOutPoint();
    }

    @Override
    public long getStartTime() {
        // Starts at 0, so a scene whose tracks are all empty has an extent of 0. Only the tracks
        // listed here count; the camera track and the element store are not consulted. Example:
        // background out 3000, roles 5000, pips 4000 gives 5000.
        long start = 0;
        // background track extension
        start = Math.max(start, backgroundTrack.getBackgroundOutPoint());
        // role track extension
        start = Math.max(start, roleTrack.getLatestRoleEnd());
        // material track extension
        start = Math.max(start, materialTrack.getLongestMaterialDuration());
        // sticker track extension
        start = Math.max(start, stickerTrack.getLatestStickerEnd());
        // caption track extension
        start = Math.max(start, captionTrack.getLatestCaptionEnd());
        // paint board track extension
        start = Math.max(start, paintBoardTrack.getLatestPaintEnd());
        // effect track extension
        start = Math.max(start, effectTrack.getLongestEffectDuration());
        start = Math.max(start, pipTrack.getLatestPipEnd());
        return start;
    }

    @Override
    public BackgroundStore getBackgroundStore() {
        return backgroundTrack;
    }

    @Override
    public CameraMovementStore getCameraStore() {
        return cameraTrack;
    }

    @Override
    public void clear() {
        // Cleared first, so any track callback fired during the releases below finds no listener
        // and notifies nobody.
        listener = null;
        ((BackgroundTrack) backgroundTrack).release();
        ((RoleManager) roleTrack).release();
        // The material, sticker and caption tracks go through their store clear(); the others are
        // cast to their concrete classes and released.
        materialTrack.clear();
        stickerTrack.clear();
        ((PipManager) pipTrack).release();
        captionTrack.clear();
        ((TimelineEffectManager) effectTrack).release();
        ((StickerManager) paintBoardTrack).release();
    }

    @Override
    public ElementStore getElementStore() {
        return compositeTrack;
    }

    @Override
    public PaintBoardStore getPaintBoardStore() {
        return paintBoardTrack;
    }

    @Override
    public DraftStore getAudioStore() {
        return sceneSource;
    }

    @Override
    public StickerStore getStickerStore() {
        return stickerTrack;
    }

    @Override
    public long getEndTime() {
        // Reports the background's in point, which the camera bounds use as their start.
        return backgroundTrack.getBackgroundInPoint();
    }

    @Override
    public RoleStore getRoleStore() {
        return roleTrack;
    }

    @Override
    public void applyDraft(SceneDraft draft) {
        // The draft's max out point is divided by 1000 to match the track units, e.g. 12000000
        // becomes 12000.
        long newEnd = draft.getMaxOutPoint() / 1000;
        // Backgrounds are replaced before the duration is set, so the duration applies to the new
        // backgrounds.
        backgroundTrack.setBackgrounds(draft.backgroundList);
        // Saving the draft end here makes the next onChanged compare against it rather than
        // against the pre-draft extent.
        lastPosition = newEnd;
        backgroundTrack.setBackgroundDuration(newEnd);
        roleTrack.setRoles(draft.roleList);
        materialTrack.setMaterials(draft.materialRowList);
        stickerTrack.setStickers(draft.stickerRowList);
        captionTrack.setCaptions(draft.captionRowList);
        // The effect track takes three separate lists: special effects, filters and palettes.
        effectTrack.setSpecialEffects(draft.specialEffect);
        effectTrack.setFilters(draft.filterList);
        effectTrack.setPalettes(draft.paletteList);
        paintBoardTrack.setPaintBoards(draft.paintBoardRowList);
        pipTrack.setPips(draft.pipRowDraftList);
        cameraTrack.setCameraMoves(draft.cameraMovementDraftList);
    }

    @Override
    public MaterialStore getMaterialStore() {
        return materialTrack;
    }

    @Override
    public CaptionStore getCaptionStore() {
        return captionTrack;
    }

    @Override
    public EffectStore getEffectStore() {
        return effectTrack;
    }

    @Override
    public PipStore getPipStore() {
        return pipTrack;
    }

    /**
     * 输出草稿。
     *
     * @return 场景对应的草稿。
     */
    @Override
    public SceneDraft outputDraft() {
        // Fills the same draft fields that applyDraft reads, so a draft written here can be
        // applied back to a controller.
        SceneDraft draft = new SceneDraft();
        draft.backgroundList = backgroundTrack.outputDraft();
        draft.roleList = roleTrack.outputDraft();
        draft.materialRowList = materialTrack.outputDraft();
        draft.stickerRowList = stickerTrack.outputDraft();
        draft.captionRowList = captionTrack.outputDraft();
        draft.paintBoardRowList = paintBoardTrack.outputDraft();
        draft.specialEffect = effectTrack.getSpecialEffects();
        draft.filterList = effectTrack.getFilterDrafts();
        draft.paletteList = effectTrack.getPalettes();
        draft.pipRowDraftList = pipTrack.getPips();
        draft.cameraMovementDraftList = cameraTrack.outputDraft();
        return draft;
    }

    /**
     * Last extent the scene reported; onChanged reads it and replaces it.
     */
    private long lastPosition = 0;
}
