/*
 * Builds the track layout of a timeline editor from a scene's stores. It also turns timeline
 * gestures into engine seeks, store edits and selection changes. Two shared LiveData values carry
 * the state: pendingAction holds a category or command code, and pendingSelection holds the
 * selected segment id. rebuildSegments reads the action code, clears the segment container and
 * refills it with one category's tracks, followed by a background track and thumb lines for the
 * other categories. The mode field records which layout was built, so reloadCurrentCategory can
 * redo it, and mode 20 marks the preview layout built by TimelineSegmentController. setProject
 * must run first, because most methods read the scene it stores.
 */
package com.brareto.animation_video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.brareto.animation_video.adapter.ElementInfo;
import com.brareto.animation_video.editor.AxisSegmentContainerView;
import com.brareto.animation_video.editor.RuleTimeView;
import com.brareto.animation_video.editor.TimelineEditorView;
import com.brareto.animation_video.editor.thumbline.BitmapThumbItem;
import com.brareto.animation_video.editor.thumbline.ThumbItem;
import com.brareto.animation_video.editor.thumbline.ThumbLineGroup;
import com.brareto.animation_video.editor.track.Track;
import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.CameraMovementElement;
import com.brareto.animation_video.editor.clip.CaptionElement;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.ElementFactory;
import com.brareto.animation_video.editor.clip.MaterialElement;
import com.brareto.animation_video.editor.clip.MotionElement;
import com.brareto.animation_video.editor.clip.StickerClip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.overlay.AudioPlaceholderItem;
import com.brareto.animation_video.editor.overlay.ClipOverlay;
import com.brareto.animation_video.editor.overlay.DualTextAltOverlay;
import com.brareto.animation_video.editor.overlay.DualTextOverlay;
import com.brareto.animation_video.editor.overlay.EffectTrackItem;
import com.brareto.animation_video.editor.overlay.FrameStripItem;
import com.brareto.animation_video.editor.overlay.ImageListOverlay;
import com.brareto.animation_video.editor.overlay.ImageOverlay;
import com.brareto.animation_video.editor.overlay.ImageTrackItem;
import com.brareto.animation_video.editor.overlay.LabelTrackItem;
import com.brareto.animation_video.editor.overlay.OptionalMarkerOverlay;
import com.brareto.animation_video.editor.overlay.PictureListTrackItem;
import com.brareto.animation_video.editor.overlay.PlaceholderOverlay;
import com.brareto.animation_video.editor.overlay.ShadowTextOverlay;
import com.brareto.animation_video.editor.overlay.SubtitleTrackItem;
import com.brareto.animation_video.editor.overlay.TagsTrackItem;
import com.brareto.animation_video.editor.overlay.TextAltOverlay;
import com.brareto.animation_video.editor.overlay.TextClipItem;
import com.brareto.animation_video.editor.overlay.TextListAltOverlay;
import com.brareto.animation_video.editor.overlay.TextListOverlay;
import com.brareto.animation_video.editor.overlay.TextOverlay;
import com.brareto.animation_video.editor.overlay.TitleTrackItem;
import com.brareto.animation_video.editor2.EditMenuPresenter;
import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.item.BackgroundItem2;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.MusicItem;
import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.PaletteItem;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.engine.item.SpecialEffectItem;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.TreeNode;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.engine.item.store.BackgroundStore;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;
import com.brareto.animation_video.engine.item.store.CaptionStore;
import com.brareto.animation_video.engine.item.store.DraftStore;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.engine.item.store.ElementStore;
import com.brareto.animation_video.engine.item.store.PaintBoardStore;
import com.brareto.animation_video.engine.item.store.PipStore;
import com.brareto.animation_video.engine.util.BitmapCache;
import com.brareto.animation_video.model.TimeRange;
import com.brareto.animation_video.sticker.TimelineSegmentController;
import com.brareto.animation_video.ui.dialog.ExpendBarPopup;
import com.brareto.animation_video.ui.dialog.SelectDurationTypeDialog;
import com.brareto.animation_video.ui.dialog.TransitionDialog;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no track list of its own: every layout is written into the segment manager of
 * segmentContainer, and the rows come from project or from the engine's current scene.
 */
public class SegmentTimelineController {
    private final PlayerController engine;
    /**
     * Found inside editorView by id. Its segment manager's track list is the one list that every
     * add*Segments method appends to, so clearing it first is left to rebuildSegments and
     * reloadCurrentCategory.
     */
    private final AxisSegmentContainerView segmentContainer;
    private final TimelineEditorView editorView;
    /**
     * Builds the preview layout and runs the move, duplicate and delete commands. It is given the
     * same engine, editor view and LiveData values as this class.
     */
    private final TimelineSegmentController playbackController;
    /**
     * Created with the engine's time converter. addBackgroundSegment builds a second factory the
     * same way instead of using this one.
     */
    private final ElementFactory segmentDataFactory;
    /**
     * Pixel width of the camera movement bitmap, read once in the constructor. computeCameraRange
     * turns it into a time window around each camera keyframe.
     */
    private final int cameraMovementWidth;
    private final ThumbLineGroup thumbLineGroup;
    /**
     * Category or command code dispatched by rebuildSegments. A null value is treated as 1, the
     * code of addMaterialSegments.
     */
    private final MutableLiveData<Integer> pendingAction;
    /**
     * Id of the selected segment, with -1 written for no selection. rebuildSegments and the click
     * handler skip their selection work while it is null.
     */
    private final MutableLiveData<Integer> pendingSelection;
    /**
     * Scene whose stores fill the tracks. It is set by setProject, and most methods dereference it
     * without a null check, so they need setProject to have run first.
     */
    private SceneItem project;
    /**
     * Code of the layout last built: 1 addMaterialSegments, 2 video, 4 painter, 5 role, 6 effect,
     * 7 text, 8 audio, 9 pip, 10 camera and 20 preview. reloadCurrentCategory and isPreviewMode
     * read it.
     */
    private int mode;
    private PlaybackListener playbackListener;
    private StateListener stateListener;

    /**
     * After each rebuild this listener is told whether preview is active. Highlight changes and
     * refreshPreviewState also send it selection states.
     */
    public interface PlaybackListener {
        void onSelectionChanged(boolean hasSelection);
        void onPreviewModeChanged(boolean previewing);
    }
    /**
     * Receives the four flags computed by updateDrawState each time the container draws or the
     * timeline scrolls.
     */
    public interface StateListener {
        void onStateChanged(boolean hasKeyframes, boolean hasSelection, boolean onKeyframe, boolean inSegment);
    }

    /**
     * Wires the gesture callbacks of the segment container, the scroll view and the ruler to this
     * controller. The camera bitmap is decoded only to learn its width. No tracks exist until
     * setProject supplies a scene.
     */
    public SegmentTimelineController(
            PlayerController engine,
            TimelineEditorView editorView,
            MutableLiveData<Integer> pendingAction,
            MutableLiveData<Integer> pendingSelection,
            EditMenuPresenter.EditorHost editorHost
    ) {
        this.pendingAction = pendingAction;
        this.pendingSelection = pendingSelection;
        this.engine = engine;
        this.segmentContainer = editorView.findViewById(com.brareto.animation_video.editor.R.id.segmentContainer);
        this.editorView = editorView;
        this.segmentDataFactory = new ElementFactory(engine.getTimeConverter());
        editorView.setEngine(engine);

        playbackController = new TimelineSegmentController(engine, editorView, pendingAction, pendingSelection);
        segmentContainer.setOnSegmentClickListener(new AxisSegmentContainerView.SegmentClickListener() {
            @Override
            public void onTouchEnd() {
                SegmentTimelineController.this.thumbLineGroup.updateFlag(-1000000L);
                editorView.getRuleTimeView().invalidate();
                editorHost.onElementDeleted();
            }

            @Override
            public void onSegmentSelected(ElementType type, int id, float clickX) {
                // Without a selection value there is nothing to compare the tapped id with, so the
                // tap is ignored.
                if (pendingSelection.getValue() == null) {
                    return;
                }
                // A second tap on the segment that is already selected opens the expand bar
                // instead of selecting it again. Ids -1 and -2 never open the bar, and in preview
                // mode a repeated tap does nothing.
                if (pendingSelection.getValue() == id && id != -1 && id != -2) {
                    if (isPreviewMode()) {
                        return;
                    }
                    TrackRenderer currentTrack = segmentContainer.getSegmentManager().getSelectedSegment();
                    if (currentTrack == null) {
                        return;
                    }
                    // Vertical offset of the tapped track: its index times clip height plus
                    // padding. Track index 2, for example, sits at 2 * Clip.HEIGHT + 2 *
                    // Track.PADDING.
                    int trackHeight = currentTrack.getTrack().getIndex() * Clip.HEIGHT + currentTrack.getTrack().getIndex() * Track.PADDING;
                    // Scene end time in frames, captured when the bar opens. The first action
                    // below uses it as a lower bound for the left edge.
                    int end = (int) (engine.getTimeConverter().toFrames(engine.getCurrentScene().getEndTime()));
                    // The x passed to the popup is the tap position in the visible area plus the
                    // horizontal scroll, which gives a position in content coordinates.
                    ExpendBarPopup.showExpendBar(segmentContainer, (int) clickX + editorView.getHorizontalScrollView().getScrollX(),
                            trackHeight,
                            (v -> {
                                // First action: the clip's left edge becomes the larger of the
                                // manager's left limit and end. commitTrim(false) and resetBounds
                                // then run before the redraw and the preview update.
                                currentTrack.getClip().left = Math.max(segmentContainer.getSegmentManager().getLeftLimit(), end);
                                currentTrack.getClip().commitTrim(false);
                                currentTrack.getClip().resetBounds();
                                segmentContainer.invalidate();
                                engine.updatePreview();
                            }),
                            (v -> {
                                // Second action: the right edge becomes the smaller of the
                                // manager's right limit and the project start time in frames. It
                                // then runs the same commit, reset, redraw and preview steps as
                                // the first action.
                                int max = (int) (segmentContainer.getSegmentManager().getRightLimit());
                                int min = (int) (engine.getTimeConverter().toFrames(project.getStartTime()));
                                currentTrack.getClip().right = Math.min(min, max);
                                currentTrack.getClip().commitTrim(false);
                                currentTrack.getClip().resetBounds();
                                segmentContainer.invalidate();
                                engine.updatePreview();
                            }));
                    return;
                }
                // In preview mode the action code keeps its preview value. Otherwise the tapped
                // segment's type code becomes the pending action.
                if (!isPreviewMode()) {
                    pendingAction.setValue(ElementInfo.getTypeCode(type));
                }
                pendingSelection.setValue(id);
                TrackRenderer selectedSegment = segmentContainer.getSegmentManager().getSelectedSegment();
                if (selectedSegment == null) {
                    return;
                }
                // scrollOffset is the same frame value that setProject passes to setStartX, so
                // subtracting it turns a clip edge into a scroll position. Without a project it is
                // 0.
                int scrollOffset = project == null ? 0 : (int) (engine.getTimeConverter().toFrames(project.getEndTime()));
                int positionPx = (int) (engine.getTimeConverter().toFrames(engine.getPosition()));
                Clip currentClip = selectedSegment.getClip();
                // If the playhead lies outside the selected clip, the view scrolls so that the
                // nearer clip edge comes under it; a playhead inside the clip leaves the scroll
                // alone. For a clip spanning 400 to 700 with the playhead at 900, the scroll goes
                // to 700 minus scrollOffset.
                if (positionPx < currentClip.left) {
                    editorView.getHorizontalScrollView().scrollTo((int) currentClip.left - scrollOffset, 0);
                } else if (positionPx > currentClip.right) {
                    editorView.getHorizontalScrollView().scrollTo((int) currentClip.right - scrollOffset, 0);
                }
            }

            @Override
            public void onHandleTouched(boolean isLeft, int id, TrackRenderer<?> trackRenderer) {
                // A handle touch edits the transition between neighbouring background clips. The
                // clip carrying the touched id is found by its position in the list.
                List<BackgroundItem2> list = project.getBackgroundStore().getBackgroundClips();
                int clickedBackgroundIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == id) {
                        clickedBackgroundIndex = i;
                        break;
                    }
                }
                // A left handle picks the clip before the touched one, and a right handle picks
                // the touched clip itself. A target of -1 returns; that is the left handle of the
                // first clip, or a right handle whose id is not in the list. A target equal to the
                // last index also returns.
                int targetIndex = isLeft ? clickedBackgroundIndex - 1 : clickedBackgroundIndex;
                if (targetIndex == -1) {
                    return;
                }
                if (targetIndex == list.size() - 1) {
                    return;
                }
                // The name and duration are captured once here. onTransitionApplied writes these
                // captured values back in its single-clip branch.
                long transitionDuration = project.getBackgroundStore().getTransitionDuration(targetIndex);
                String effectName = project.getBackgroundStore().getBackgroundName(targetIndex);
                TransitionDialog.TransitionListener listener = new TransitionDialog.TransitionListener() {
                    @Override
                    public void onTransitionChanged(String effectName, String effectPath) {
                        // The thumbnail switches at once between the transition and no-transition
                        // icons, depending on whether a name came back. The store is updated and
                        // the tracks are rebuilt afterwards.
                        if (trackRenderer != null) {
                            trackRenderer.getClip().thumbnail = BitmapCache.getDrawable(effectName == null ? R.mipmap.anim_video_no_transition : R.mipmap.anim_video_transition);
                        }
                        project.getBackgroundStore().setBackgroundInfo(targetIndex, effectName, effectPath);
                        rebuildSegments();
                    }

                    @Override
                    public void onTransitionApplied(boolean applyAll, boolean alignDurations) {
                        if (applyAll) {
                            // With applyAll and alignDurations, the target's name, label and duration
                            // are copied to every background clip. With applyAll alone, nothing is
                            // written before the rebuild.
                            if (alignDurations) {
                                // These values are read back from the store instead of the
                                // captured ones, so they include changes made while the dialog was
                                // open. Each clip is also given the target clip's link.
                                String animation = project.getBackgroundStore().getBackgroundName(targetIndex);
                                long duration = project.getBackgroundStore().getTransitionDuration(targetIndex);
                                for (int i = 0; i < list.size(); i++) {
                                    project.getBackgroundStore().setBackgroundInfo(i, animation,
                                            project.getBackgroundStore().getBackgroundClips().get(targetIndex).getLink());
                                    project.getBackgroundStore().setTransitionDuration(i, duration);
                                }
                            }
                        } else {
                            project.getBackgroundStore().setBackgroundInfo(targetIndex, effectName,
                                    project.getBackgroundStore().getBackgroundClips().get(targetIndex).getLink());
                            project.getBackgroundStore().setTransitionDuration(targetIndex, transitionDuration);
                        }
                        rebuildSegments();
                    }

                    @Override
                    public void onDurationChanged(float duration) {
                        // The dialog's float is multiplied by 1000 and truncated before it is
                        // stored, so 0.75 becomes 750. No rebuild follows this change.
                        project.getBackgroundStore().setTransitionDuration(targetIndex, (long) (duration * 1000));
                    }
                };
                // The dialog opens with the captured duration and name. The cast requires the
                // editor view's context to be an AppCompatActivity.
                TransitionDialog.newInstance(transitionDuration, effectName, listener)
                        .show(((AppCompatActivity) editorView.getContext()).getSupportFragmentManager());
            }

            @Override
            public void onSegmentDropped(int id) {
                // A drop selects the dropped segment and refreshes the engine. The preview update
                // is skipped in preview mode.
                pendingSelection.setValue(id);
                engine.getEngine().refresh();
                if (!isPreviewMode()) {
                    engine.updatePreview();
                }
            }

            @Override
            public void onTrimFinished() {
                engine.updatePreview();
            }
        });

        // Every scroll, whether made by the user or by code, reaches onScrollChanged.
        // onScaleChanged detaches these callbacks while it scrolls.
        editorView.getHorizontalScrollView().addOnScrollChangedCallback(((fromUser, scrollX, scrollY) -> {
            onScrollChanged(engine, fromUser, scrollX, scrollY);
        }));

        // Each draw of the container recomputes the keyframe and selection flags for the
        // StateListener.
        segmentContainer.setOnDrawListener(() -> updateDrawState(editorView, engine));

        // 添加监听器
        segmentContainer.setOnEditLayerListener(new AxisSegmentContainerView.EditLayerListener() {
            @Override
            public void onLayerMoved(int originalIndex, int newIndex) {
                // Layer moves and visibility toggles are passed on to playbackController by render
                // index.
                playbackController.moveItem(originalIndex, newIndex);
            }

            @Override
            public void onLeftActiveChanged(int renderIndex, boolean isVisible) {
                playbackController.setItemVisible(renderIndex, isVisible);
            }

            @Override
            public void onHighlightChanged(int renderIndex, boolean isSelected) {
                // The listener gets true only when every track is selected: 3 selected of 3 tracks
                // gives true, 2 of 3 gives false.
                playbackController.onSegmentChanged(renderIndex, isSelected);
                if (playbackListener != null) {
                    int seleted = playbackController.countSelected();
                    playbackListener.onSelectionChanged(seleted == segmentContainer.getSegmentManager().getTracks().size());
                }
            }

            @Override
            public int getTrackCount() {
                return playbackController.getItems().size();
            }

            @Override
            public boolean isReorderEnabled() {
                // Layer dragging is allowed only in the preview layout, mode 20.
                return SegmentTimelineController.this.mode == 20;
            }
        });

        // Scrolling is capped at the frame width of the span from the background in point to the
        // background track end. The values are read again from the current scene on each call.
        editorView.getHorizontalScrollView().setMaxScrollProvider(() -> {
            TimeConverter converter = engine.getTimeConverter();
            BackgroundStore backgroundStore = engine.getCurrentScene().getBackgroundStore();
            return (int) (converter.toFrames(backgroundStore.getBackgroundTrackEnd() - backgroundStore.getBackgroundInPoint()));
        });

        RuleTimeView ruleTimeView = editorView.findViewById(com.brareto.animation_video.editor.R.id.ruleTime);
        ruleTimeView.bind(engine.getTimeConverter(), new RuleTimeView.TimeRange2() {
            @Override
            public long getStart() {
                // Re-read on each call, so the ruler start follows changes to the background
                // store.
                return engine.getCurrentScene().getBackgroundStore().getBackgroundInPoint();
            }

            @Override
            public long getEnd() {
                // Extends the ruler by half of the screen width converted to time. This is the same amount as
                // the right padding given to thumbLineGroup below, so the ruler and thumb lines
                // end together.
                return getStart() + engine.getCurrentScene().getStartTime() + (long) engine.getTimeConverter().toSeconds((long) ((float) ScreenUtils.getScreenWidth() / 2));
            }
        });
        thumbLineGroup = editorView.findViewById(com.brareto.animation_video.editor.R.id.thumbLineGroup);
        thumbLineGroup.setPadding(0, 0, ScreenUtils.getScreenWidth() / 2, 0);

        segmentContainer.setOnScaleChangeListener(scale -> onScaleChanged(engine, editorView, scale));
        // Decoded only to read its width; the bitmap is not stored.
        Bitmap bitmap = BitmapFactory.decodeResource(editorView.getResources(), R.mipmap.anim_video_camera_movement);
        cameraMovementWidth = bitmap.getWidth();
    }

    /**
     * Each index provider returns the track's current position in the shared track list, so the
     * index stays correct after tracks are reordered or removed. A track that is not in the list
     * gives -1. The providers below all use the same lookup.
     */
    private int indexOfTextSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfSpecialEffectGroupSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfPictureInPictureSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfDrawingSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfAudioTrackSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfAudioSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfSpecialEffectSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfFilterSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfColorSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfRoleSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfPaintSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfMaterialSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfCaptionSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfPipSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfBackgroundSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfCharacterSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfVideoSegment(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    /**
     * Audio layout, mode 8: one track per clip list of the audio store. Node types 1, 2 and 3
     * become music, sound and voice renderers, and other types are skipped. A list that produces
     * no renderer adds no track.
     */
    private void addAudioSegments() {
        mode = 8;
        DraftStore sound = project.getAudioStore();
        List<List<Node>> lists = sound.getClipLists();
        for (List<Node> cur : lists) {
            // Untitled track without an icon; its index comes from its place in the shared list.
            Track track = new Track(null, -1, ex -> indexOfAudioTrackSegment(ex));
            for (Node element : cur) {
                switch (element.getType()) {
                    case 1: {
                        // Edits coming back through the callback are passed to sound.addClip
                        // together with the node that built this renderer.
                        TrackItem data = segmentDataFactory.createMusicElement((MusicItem) element.getPayload(), (item, index) -> sound.addClip(item, index, element));
                        // The second argument is the scene end in frames minus the clip's left
                        // edge. With an end of 500 and a left of 200 it is 300.
                        track.addRenderer(new DualTextOverlay(data, (int) (engine.getTimeConverter().toFrames(project.getEndTime()) - data.left)));
                        break;
                    }
                    case 2: {
                        TrackItem data = segmentDataFactory.createSoundElement((SoundItem) element.getPayload(), (item, index) -> sound.addClip(item, index, element));
                        track.addRenderer(new DualTextAltOverlay(data, (int) (engine.getTimeConverter().toFrames(project.getEndTime()) - data.left)));
                        break;
                    }
                    case 3: {
                        Clip data = segmentDataFactory.createVoiceElement((VoiceItem) element.getPayload(), (item, index) -> sound.addClip(item, index, element));
                        track.addRenderer(new OptionalMarkerOverlay(data, (int) (engine.getTimeConverter().toFrames(project.getEndTime()) - data.left)));
                        break;
                    }
                }
            }
            if (!track.getRenderers().isEmpty()) {
                segmentContainer.getSegmentManager().getTracks().add(track);
            }
        }
        // The background track goes last, and the thumb lines leave out category 8 because its
        // items are already shown as tracks.
        addBackgroundSegment();
        buildThumbLines(8);
    }

    /**
     * Effect layout, mode 6: up to three tracks, for special effects, filters and palette items in
     * that order. Each track is added only when its store list is not empty.
     */
    private void addEffectSegments() {
        mode = 6;
        EffectStore effectStore = project.getEffectStore();
        {
            Track ts = new Track("特效", R.mipmap.anim_video_special_effect, this::indexOfSpecialEffectSegment);
            for (SpecialEffectItem r : effectStore.getSpecialEffectItems()) {
                TrackItem<String> data = segmentDataFactory.createSpecialEffectElement(r);
                ts.addRenderer(new TextAltOverlay(data));
            }
            if (!ts.getRenderers().isEmpty()) {
                segmentContainer.getSegmentManager().getTracks().add(ts);
            }
        }
        {
            Track mf = new Track("滤镜", R.mipmap.anim_video_filter, this::indexOfFilterSegment);
            for (FilterItem r : effectStore.getFilterItems()) {
                TrackItem<String> data = segmentDataFactory.createFilterElement(r);
                mf.addRenderer(new TitleTrackItem(data));
            }
            if (!mf.getRenderers().isEmpty()) {
                segmentContainer.getSegmentManager().getTracks().add(mf);
            }
        }
        {
            Track pt = new Track("校色", R.mipmap.anim_video_change_video_property, this::indexOfColorSegment);
            for (PaletteItem r : effectStore.getPaletteItems()) {
                TrackItem<Void> data = segmentDataFactory.createPaletteElement(r);
                pt.addRenderer(new PlaceholderOverlay(data));
            }
            if (!pt.getRenderers().isEmpty()) {
                segmentContainer.getSegmentManager().getTracks().add(pt);
            }
        }
        addBackgroundSegment();
        buildThumbLines(6);

    }

    /**
     * Fills the thumb line rows for every category except the one laid out as tracks; skip names
     * that category by its mode number. Materials and stickers are left out for 2, captions for 7,
     * paint for 4, roles for 5, effects for 6, audio for 8 and pip for 9. Skip 1 passes null and
     * so sets no rows.
     */
    private void buildThumbLines(int skip) {
        if (skip == 1) {
            thumbLineGroup.setChildData(project.getBackgroundStore().getBackgroundInPoint(), engine.getTimeConverter(), null);
            return;
        }
        List<List<ThumbItem>> items = new ArrayList<>();
        // Materials and stickers get separate rows, and both are left out for skip 2 because the
        // video layout shows them as tracks. Each thumb is the image at the item's path, loaded at
        // 50 by 50.
        if (!project.getMaterialStore().getMaterialItems().isEmpty() && skip != 2) {
            List<ThumbItem> list = new ArrayList<>();
            for (MaterialItem material : project.getMaterialStore().getMaterialItems()) {
                list.add(new BitmapThumbItem(Color.parseColor("#F7A52B"), ImageUtils.getBitmap(material.getPath(), 50, 50), material));
            }

            items.add(list);
        }
        if (!project.getStickerStore().getStickerItems().isEmpty() && skip != 2) {
            List<ThumbItem> list = new ArrayList<>();
            for (StickerItem sticker : project.getStickerStore().getStickerItems()) {
                list.add(new BitmapThumbItem(Color.parseColor("#36FFB2"), ImageUtils.getBitmap(sticker.getPath(), 50, 50), sticker));
            }
            items.add(list);
        }
        // Caption thumbs are drawn here: a 50 by 50 bitmap showing the caption's first character
        // in white bold text. A null or empty text draws a single space. The row is added whenever
        // the store has caption rows, even if those rows hold no items.
        if (!project.getCaptionStore().getCaptionRows().isEmpty() && skip != 7) {
            List<ThumbItem> list = new ArrayList<>();
            for (TrackLayer layer : project.getCaptionStore().getCaptionRows()) {
                for (CaptionItem bg : layer.getLayerItems()) {
                    int color = Color.parseColor("#36FFB2");
                    Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                    String text = bg.getText();
                    text = text == null ? "" : text;
                    text = TextUtils.isEmpty(text) ? " " : text.substring(0, 1);

                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();

                    // The text size is 5/6 of the width, about 41.7 px. The x position is half the
                    // height minus half the text size, about 4.2, which puts a roughly square
                    // glyph near the horizontal centre.
                    paint.setTextSize(bitmap.getWidth() * 5.0F / 6.0F);
                    paint.setAntiAlias(true);
                    paint.setColor(Color.WHITE);
                    paint.setFakeBoldText(true);
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    // baseLine equals minus the midpoint of the font's top and bottom, so adding
                    // it to half the height, 25, puts the centre of the glyph's box at the bitmap
                    // centre.
                    float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                    float xPosition = bitmap.getHeight() / 2f - paint.getTextSize() / 2;
                    float yPosition = bitmap.getHeight() / 2f + baseLine;
                    canvas.drawText(text, xPosition, yPosition, paint);

                    list.add(new BitmapThumbItem(color, bitmap, bg));
                }
            }
            items.add(list);
        }
        // Paint items from every row go into a single thumb row, each imaged from its own path.
        if (!project.getPaintBoardStore().getPaintRows().isEmpty() && skip != 4) {
            List<ThumbItem> list = new ArrayList<>();
            for (List<PaintBoardItem> paintBoardItems : project.getPaintBoardStore().getPaintRows()) {
                for (PaintBoardItem paintBoardItem : paintBoardItems) {
                    list.add(new BitmapThumbItem(Color.parseColor("#F83E75"), ImageUtils.getBitmap(paintBoardItem.getPath(), 50, 50), paintBoardItem));
                }
            }
            items.add(list);
        }
        // One thumb per motion of every role, imaged from the path of that motion's role.
        if (!project.getRoleStore().getRoleItems().isEmpty() && skip != 5) {
            List<ThumbItem> list = new ArrayList<>();
            for (RoleItem role : project.getRoleStore().getRoleItems()) {
                for (MotionItem motion : role.getMotionItems()) {
                    int color = Color.parseColor("#40D5DC");
                    Bitmap bitmap = ImageUtils.getBitmap(motion.getRole().getPath(), 50, 50);
                    list.add(new BitmapThumbItem(color, bitmap, motion));
                }
            }
            items.add(list);
        }
        // Effects, audio and pip build their row first and add it only if it is not empty, whereas
        // the earlier categories test the store first. All three effect kinds share one icon and
        // one colour.
        if (skip != 6) {
            EffectStore effectStore = project.getEffectStore();
            List<ThumbItem> list = new ArrayList<>();
            for (SpecialEffectItem effect : effectStore.getSpecialEffectItems()) {
                int color = Color.parseColor("#C536FF");
                Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.anim_video_special_effect, 50, 50);
                list.add(new BitmapThumbItem(color, bitmap, effect));
            }
            for (FilterItem filterItem : effectStore.getFilterItems()) {
                int color = Color.parseColor("#C536FF");
                Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.anim_video_special_effect, 50, 50);
                list.add(new BitmapThumbItem(color, bitmap, filterItem));
            }
            for (PaletteItem palette : effectStore.getPaletteItems()) {
                int color = Color.parseColor("#C536FF");
                Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.anim_video_special_effect, 50, 50);
                list.add(new BitmapThumbItem(color, bitmap, palette));
            }
            if (!list.isEmpty()) {
                items.add(list);
            }
        }
        if (skip != 8) {
            DraftStore audioStore = project.getAudioStore();
            List<ThumbItem> list = new ArrayList<>();
            int color = Color.parseColor("#0091FF");
            // A single bitmap instance is reused for every music, sound and voice thumb.
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.anim_video_music);
            for (MusicItem clip : audioStore.getMusicItems()) {
                list.add(new BitmapThumbItem(color, bitmap, clip));
            }
            for (SoundItem item : audioStore.getSoundItems()) {
                list.add(new BitmapThumbItem(color, bitmap, item));
            }
            for (VoiceItem group : audioStore.getVoiceItems()) {
                list.add(new BitmapThumbItem(color, bitmap, group));
            }
            if (!list.isEmpty()) {
                items.add(list);
            }
        }
        if (skip != 9) {
            PipStore pipTrack = project.getPipStore();
            List<ThumbItem> list = new ArrayList<>();
            int color = Color.parseColor("#36FFB2");
            for (List<PipItem> rows : pipTrack.getPipRows()) {
                for (PipItem pipItem : rows) {
                    // Pip thumbs use each item's own bitmap instead of loading one from a path.
                    Bitmap bitmap = pipItem.getBitmap();
                    list.add(new BitmapThumbItem(color, bitmap, pipItem));
                }
            }
            if (!list.isEmpty()) {
                items.add(list);
            }
        }
        // Rows are handed over in a fixed order: materials, stickers, captions, paint, roles,
        // effects, audio, pip. Each one is missing when it is empty or matches skip.
        thumbLineGroup.setChildData(project.getBackgroundStore().getBackgroundInPoint(), engine.getTimeConverter(), items);
    }

    /**
     * Painter layout, mode 4: one track per paint row, added even when the row is empty. Edits go
     * back through setPaintBoardInfo, paired with the item that built the renderer.
     */
    private void addPainterSegments() {
        mode = 4;
        PaintBoardStore paint = project.getPaintBoardStore();
        for (List<PaintBoardItem> cur : paint.getPaintRows()) {
            Track tr = new Track("画笔", R.mipmap.anim_video_painter, this::indexOfDrawingSegment);
            for (PaintBoardItem element : cur) {
                TrackItem<String> data = segmentDataFactory.createPainterElement(element, (newValue, id) -> paint.setPaintBoardInfo(newValue, id, element));
                tr.addRenderer(new TextOverlay(data));
            }
            segmentContainer.getSegmentManager().getTracks().add(tr);
        }
        addBackgroundSegment();
        buildThumbLines(4);
    }

    /**
     * Pip layout, mode 9: one track per pip row, added even when the row is empty. Edits are
     * written back with setPipInfo for the matching item.
     */
    private void addPipSegments() {
        mode = 9;
        PipStore pip = project.getPipStore();
        for (List<PipItem> cur : pip.getPipRows()) {
            Track track = new Track("画中画", R.mipmap.anim_video_pip, this::indexOfPictureInPictureSegment);
            for (PipItem element : cur) {
                TrackItem<Bitmap> data = segmentDataFactory.createPipElement(element, (newValue, id) -> pip.setPipInfo(newValue, id, element));
                track.addRenderer(new ImageOverlay(data));
            }
            segmentContainer.getSegmentManager().getTracks().add(track);
        }
        addBackgroundSegment();
        buildThumbLines(9);
    }

    /**
     * Video layout, mode 2: one track per element row. Nodes of type 1 become material renderers
     * and type 2 become sticker renderers, and other types are skipped. Every row adds a track,
     * even one with no renderer.
     */
    private void addVideoSegments() {
        mode = 2;
        ElementStore video = project.getElementStore();
        // 添加图像和贴纸
        for (List<TreeNode> row : video.getElementRows()) {
            Track track = new Track(null, -1, ex -> indexOfVideoSegment(ex));
            for (TreeNode node : row) {
                if (node.getType() == 1) {
                    Object element = node.getPayload();
                    // 图像
                    MaterialElement data = segmentDataFactory.createMaterialElement(((MaterialItem) element), (newValue, id) -> video.setElementInfo(newValue, id, node));
                    track.addRenderer(new ImageTrackItem(data));
                } else if (node.getType() == 2) {

                    Object element = node.getPayload();
                    // 贴纸
                    StickerClip clip = segmentDataFactory.createStickerElement(((StickerItem) element), (newValue, id) -> video.setElementInfo(newValue, id, node));
                    track.addRenderer(new ClipOverlay(clip));
                }
            }
            segmentContainer.getSegmentManager().getTracks().add(track);
        }
        addBackgroundSegment();
        buildThumbLines(2);
    }

    /**
     * Grouped layout, mode 1: tracks for roles, materials with stickers, captions, pip, paint and
     * effects, each added only when its group list is not empty. An audio track is always added,
     * then the background track. Thumb lines are cleared with skip 1 and the ruler is redrawn.
     */
    private void addMaterialSegments() {
        mode = 1;
        //主角色
        List<TrackItem<List<String>>> roleElements = segmentDataFactory.createRoleElements(project.getRoleStore().getRoleItems());
        Track roleTrack = new Track("角色", R.mipmap.anim_video_role, this::indexOfRoleSegment);
        for (TrackItem<List<String>> element : roleElements) {
            roleTrack.addRenderer(new TextListAltOverlay(element));
        }
        if (!roleTrack.getRenderers().isEmpty()) {
            segmentContainer.getSegmentManager().getTracks().add(roleTrack);
        }

        //素材
        List<TrackItem<List<String>>> materialGroups = segmentDataFactory.createMaterialGroups(project.getMaterialStore(), project.getStickerStore());
        Track trSq = new Track("素材", R.mipmap.anim_video_smile, this::indexOfMaterialSegment);
        for (TrackItem element : materialGroups) {
            trSq.addRenderer(new PictureListTrackItem(element));
        }
        if (!trSq.getRenderers().isEmpty()) {
            segmentContainer.getSegmentManager().getTracks().add(trSq);
        }

        //文本
        CaptionStore captionStore = project.getCaptionStore();
        List<TrackItem<List<String>>> captionGroups = segmentDataFactory.createCaptionGroups(captionStore);
        Track trWb = new Track("文本", R.mipmap.anim_video_caption, this::indexOfCaptionSegment);
        for (TrackItem element : captionGroups) {
            trWb.addRenderer(new TagsTrackItem(element));
        }
        if (!trWb.getRenderers().isEmpty()) {
            segmentContainer.getSegmentManager().getTracks().add(trWb);
        }

        //画中画
        PipStore pipStore = project.getPipStore();
        List<TrackItem<List<Bitmap>>> pipGroups = segmentDataFactory.createPipGroups(pipStore);
        Track trHz = new Track("画中画", R.mipmap.anim_video_pip, this::indexOfPipSegment);
        for (TrackItem element : pipGroups) {
            trHz.addRenderer(new ImageListOverlay(element));
        }
        if (!trHz.getRenderers().isEmpty()) {
            segmentContainer.getSegmentManager().getTracks().add(trHz);
        }

        //画笔
        PaintBoardStore paintBoard = project.getPaintBoardStore();
        List<TrackItem<List<String>>> painterGroups = segmentDataFactory.createPainterGroups(paintBoard);
        Track trHb = new Track("画笔", R.mipmap.anim_video_painter, this::indexOfPaintSegment);
        for (TrackItem element : painterGroups) {
            trHb.addRenderer(new TextListOverlay(element));
        }
        if (!trHb.getRenderers().isEmpty()) {
            segmentContainer.getSegmentManager().getTracks().add(trHb);
        }

        //特效
        List<TrackItem<Void>> effectGroups = segmentDataFactory.createColorFxGroups(project.getEffectStore());
        Track trTx = new Track("特效", R.mipmap.anim_video_special_effect, this::indexOfSpecialEffectGroupSegment);
        for (TrackItem element : effectGroups) {
            trTx.addRenderer(new EffectTrackItem(element));
        }
        if (!trTx.getRenderers().isEmpty()) {
            segmentContainer.getSegmentManager().getTracks().add(trTx);
        }

        //音频
        List<TrackItem<Boolean>> audioElements = segmentDataFactory.createAudioElements(
                project.getAudioStore(),
                project.getEndTime(),
                project.getStartTime()
        );
        Track trAud = new Track("音频", R.mipmap.anim_video_music, this::indexOfAudioSegment);
        for (TrackItem<Boolean> element : audioElements) {
            // Same width rule as the audio layout: the scene end in frames minus the element's
            // left edge.
            trAud.addRenderer(new AudioPlaceholderItem(element, (int) (engine.getTimeConverter().toFrames(project.getEndTime()) - element.left)));
        }
        segmentContainer.getSegmentManager().getTracks().add(trAud);
        addBackgroundSegment();
        buildThumbLines(1);
        editorView.getRuleTimeView().invalidate();
    }


    /**
     * Role layout, mode 5: one track per role, titled with the role's name and holding its motion
     * items. A role without motions still gets a track.
     */
    private void addRoleSegments() {
        mode = 5;
        List<RoleItem> roleItems = project.getRoleStore().getRoleItems();

        for (RoleItem role : roleItems) {
            Track tr = new Track(role.getName(), R.mipmap.anim_video_role, this::indexOfCharacterSegment);
            for (MotionItem element : role.getMotionItems()) {
                MotionElement data = segmentDataFactory.createMotionElement(element);
                tr.addRenderer(new SubtitleTrackItem(data));
            }
            segmentContainer.getSegmentManager().getTracks().add(tr);
        }
        addBackgroundSegment();
        buildThumbLines(5);
    }

    /**
     * Text layout, mode 7: one track per caption layer, added even when the layer is empty.
     */
    private void addTextSegments() {
        mode = 7;

        CaptionStore caption = project.getCaptionStore();

        List<TrackLayer> trackLayers = caption.getCaptionRows();

        // 添加字幕
        for (TrackLayer trackLayer : trackLayers) {
            Track tr = new Track(null, -1, this::indexOfTextSegment);
            for (CaptionItem item : trackLayer.getLayerItems()) {
                // Caption edits go back through setCaptionInfo, paired with the item that built
                // this renderer.
                CaptionElement data = segmentDataFactory.createCaptionElement(item, (ex, id) -> caption.setCaptionInfo(ex, id, item));
                tr.addRenderer(new TextClipItem(data));
            }
            segmentContainer.getSegmentManager().getTracks().add(tr);
        }

        addBackgroundSegment();
        buildThumbLines(7);

    }

    /**
     * Appends the background track built from the engine's current scene rather than from project.
     * A clip shows the transition icon when its background name is non-null and the no-transition
     * icon otherwise. Each add*Segments method calls this after its own tracks, so the background
     * track ends those layouts.
     */
    private void addBackgroundSegment() {
        ElementFactory factory = new ElementFactory(engine.getTimeConverter());
        BackgroundStore backgroundStore = engine.getCurrentScene().getBackgroundStore();
        Track tr = new Track("背景", R.mipmap.anim_video_background, this::indexOfBackgroundSegment);
        for (int i = 0; i < backgroundStore.getBackgroundClips().size(); i++) {
            TrackItem data = factory.createBackgroundElement(backgroundStore.getBackgroundClips().get(i));
            data.thumbnail = BitmapCache.getDrawable(backgroundStore.getBackgroundName(i) != null ? R.mipmap.anim_video_transition : R.mipmap.anim_video_no_transition);
            tr.addRenderer(new LabelTrackItem(data));
        }
        segmentContainer.getSegmentManager().getTracks().add(tr);
    }

    /**
     * Camera layout, mode 10: a hint track and a camera track built from the scene end time and
     * the camera store, then the background track. The two tracks report fixed indexes 0 and 1,
     * which match their places only because callers clear the list first. No thumb lines are
     * rebuilt; the last call marks the camera keyframe under the current position.
     */
    private void addCameraSegments() {
        mode = 10;
        CameraMovementStore cameraStore = project.getCameraStore();
        Track track = new Track("", -1, ex -> 0);
        TrackItem<String> item = segmentDataFactory.createCameraHintElement(engine.getCurrentScene().getEndTime());
        track.addRenderer(new ShadowTextOverlay(item));
        segmentContainer.getSegmentManager().getTracks().add(track);
        // This title must stay equal to the one updateCameraSelection searches for.
        Track tr = new Track("镜头", R.mipmap.anim_video_camera_movement, ex -> 1);
        CameraMovementElement data = segmentDataFactory.createCameraMovementElement(engine.getCurrentScene().getEndTime(), cameraStore, R.mipmap.anim_video_camera_movement2, R.mipmap.anim_video_camera_movement);
        tr.addRenderer(new FrameStripItem(data));
        segmentContainer.getSegmentManager().getTracks().add(tr);

        addBackgroundSegment();
        updateCameraSelection(engine.getPosition());
    }

    /**
     * The value passed on is the scene's current end time plus duration; an end of 5000 and a
     * duration of 2000 give 7000. Nothing happens without a current scene.
     */
    public void applyDurationType(SelectDurationTypeDialog.DurationType durationType, long duration) {
        SceneItem videoProject = engine.getCurrentScene();
        if (videoProject == null) return;
        long originalDuration = videoProject.getEndTime();
        long newDuration = originalDuration + duration;
        playbackController.applyDurationChange(durationType, newDuration);

    }

    /**
     * Clears the selection and sets action 1, which rebuildSegments maps to the grouped layout.
     */
    public void resetSelection() {
        pendingSelection.setValue(-1);
        pendingAction.setValue(1);
    }

    /**
     * Reports playbackController's editable flag. rebuildSegments sets it to true on action 600
     * and to false on action 1.
     */
    public boolean isPreviewing() {
        return playbackController.isEditable();
    }

    /**
     * Finds the store that holds id, publishes that category's action code and selects the
     * segment. Stores are searched in a fixed order, and once one matches no later category is
     * searched. In preview mode no store is searched and the segment is selected directly. An id
     * found nowhere changes nothing, and -1 returns at once.
     */
    public void selectSegmentById(int id) {
        if (id == -1) {
            return;
        }
        boolean found = isPreviewMode();
        if (!found) {
            // 定位到背景
            for (BackgroundItem2 backgroundItem2 : project.getBackgroundStore().getBackgroundClips()) {
                // This loop has no break, so scanning continues after a match. The code written is
                // 200, which makes rebuildSegments replace the last track.
                if (backgroundItem2.getId() == id) {
                    pendingAction.setValue(200);
                    found = true;
                }
            }
        }
        if (!found) {
            // 定位到角色
            for (RoleItem item : project.getRoleStore().getRoleItems()) {
                for (MotionItem motionItem : item.getMotionItems()) {
                    if (motionItem.getId() == id) {
                        pendingAction.setValue(241);
                        found = true;
                        // This break leaves only the motion loop; the role loop continues, but
                        // with found set no later category runs.
                        break;
                    }
                }
            }
        }
        if (!found) {
            // 定位到素材
            for (MaterialItem item : project.getMaterialStore().getMaterialItems()) {
                if (item.getId() == id) {
                    pendingAction.setValue(300);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // 定位到贴纸
            for (StickerItem item : project.getStickerStore().getStickerItems()) {
                if (item.getId() == id) {
                    pendingAction.setValue(460);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // 定位到字幕
            for (TrackLayer trackLayer : project.getCaptionStore().getCaptionRows()) {
                for (CaptionItem item : trackLayer.getLayerItems()) {
                    if (item.getId() == id) {
                        pendingAction.setValue(320);
                        found = true;
                        break;
                    }
                }
            }
        }
        if (!found) {
            // 定位到音频背景音乐
            for (MusicItem item : project.getAudioStore().getMusicItems()) {
                if (null != item) {
                    if (item.getId() == id) {
                        pendingAction.setValue(340);
                        found = true;
                        break;
                    }
                }
            }
        }

        if (!found) {
            // 定位到音频音效
            for (SoundItem item : project.getAudioStore().getSoundItems()) {
                if (item.getId() == id) {
                    pendingAction.setValue(360);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // 定位到音频配音
            for (VoiceItem item : project.getAudioStore().getVoiceItems()) {
                if (item.getId() == id) {
                    pendingAction.setValue(380);
                    found = true;
                    break;
                }
            }
        }

        if (!found) {
            // 定位到特效
            EffectStore effect = project.getEffectStore();
            // Special effects, filters and palette items are each scanned even after an earlier
            // list matched, so a later match sets its own code, 420 or 440.
            for (SpecialEffectItem item : effect.getSpecialEffectItems()) {
                if (item.getId() == id) {
                    pendingAction.setValue(400);
                    found = true;
                    break;
                }
            }
            for (FilterItem item : effect.getFilterItems()) {
                if (item.getId() == id) {
                    pendingAction.setValue(420);
                    found = true;
                    break;
                }
            }
            for (PaletteItem item : effect.getPaletteItems()) {
                if (item.getId() == id) {
                    pendingAction.setValue(440);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // 定位到画笔
            for (List<PaintBoardItem> rows : project.getPaintBoardStore().getPaintRows()) {
                for (PaintBoardItem element : rows) {
                    if (element.getId() == id) {
                        pendingAction.setValue(500);
                        found = true;
                        break;
                    }
                }
            }
        }
        if (!found) {
            // 定位到画中画
            for (List<PipItem> pipRow : project.getPipStore().getPipRows()) {
                for (PipItem element : pipRow) {
                    if (element.getId() == id) {
                        pendingAction.setValue(540);
                        found = true;
                        break;
                    }
                }
            }
        }
        // Selection and the layout request happen only after a match, or at once in preview mode.
        if (found) {
            segmentContainer.setSelectSegment(id);
            segmentContainer.requestLayout();
        }
    }

    /**
     * Mode 20 is set only by rebuildSegments when it handles action 600.
     */
    public boolean isPreviewMode() {
        return mode == 20;
    }

    /**
     * Action 600 makes the next rebuildSegments clear the tracks and switch to the preview layout,
     * with no selection.
     */
    public void enterPreview() {
        pendingSelection.setValue(-1);
        pendingAction.setValue(600);
    }

    /**
     * Turns the pending action into a layout. Category codes clear the tracks and call one
     * add*Segments method, 600 enters preview, 612 to 616 run a playbackController command on the
     * current tracks without clearing them, and 200 replaces the last track. An unmatched code
     * leaves the tracks unchanged. Returns at once while there is no project.
     */
    public void rebuildSegments() {
        if (project == null) {
            return;
        }
        // A null action counts as 1, so with no action set the grouped layout is built.
        int action = pendingAction.getValue() != null ? pendingAction.getValue() : 1;
        switch (action) {
            case 1:
                // Leaving preview: editing in playbackController is switched off before the
                // grouped layout is built.
                playbackController.setEditable(false);
                segmentContainer.getSegmentManager().clearTracks();
                addMaterialSegments();
                break;
            // Each category case combines the code selectSegmentById publishes for that item kind
            // (300, 460, 320, 340, 360, 380, 400, 420, 440, 241, 500, 540) with further codes, and
            // each clears the tracks before laying out.
            case 300:
            case 460:
            case 104:
            case 105: {
                segmentContainer.getSegmentManager().clearTracks();
                addVideoSegments();
                break;
            }
            case 320:
            case 106: {
                segmentContainer.getSegmentManager().clearTracks();
                addTextSegments();
                break;
            }
            case 340:
            case 360:
            case 380:
            case 102: {
                segmentContainer.getSegmentManager().clearTracks();
                addAudioSegments();
                break;
            }
            case 400:
            case 420:
            case 440:
            case 443: // 特效
            case 109:
            case 110:
            case 111:
            case 112:
            {
                segmentContainer.getSegmentManager().clearTracks();
                addEffectSegments();
                break;
            }
            case 241:
            case 103: {
                segmentContainer.getSegmentManager().clearTracks();
                addRoleSegments();
                break;
            }
            case 500:
            case 107: {
                segmentContainer.getSegmentManager().clearTracks();
                addPainterSegments();
                break;
            }
            case 540:
            case 113: {
                segmentContainer.getSegmentManager().clearTracks();
                addPipSegments();
                break;
            }
            case 600:
                segmentContainer.getSegmentManager().clearTracks();
                // In preview the tracks are built by playbackController rather than by this class,
                // after editing is switched on and mode is set to 20.
                playbackController.setEditable(true);
                mode = 20;
                playbackController.rebuildSegments();
                break;
            // Command codes act through playbackController and leave mode and the track list as
            // this class last built them.
            case 616:
                playbackController.moveSelected();
                break;
            case 615:
                playbackController.moveSelectedToTop();
                break;
            case 613:
                playbackController.duplicateSelected();
                break;
            case 612:
                playbackController.deleteSelected();
                break;
            case 290:
            case 291:
            case 114: {
                // 背景、镜头层
                segmentContainer.getSegmentManager().clearTracks();
                addCameraSegments();
                // Redraws right away so the new camera tracks appear.
                segmentContainer.invalidate();
                break;
            }
            case 200: {
                // 200 is the last case, so no break is needed.
                removeLastSegment();
            }
        }
        // After any branch, the pending selection is applied to the new tracks. The listener is
        // told whether preview is active and is sent a selection state of false.
        if (pendingSelection.getValue() == null) {
            return;
        }
        segmentContainer.setSelectSegment(pendingSelection.getValue());
        segmentContainer.requestLayout();
        if (playbackListener != null) {
            playbackListener.onPreviewModeChanged(mode == 20);
            playbackListener.onSelectionChanged(false);
        }
    }

    /**
     * Rebuilds the layout named by mode instead of the pending action, so it redoes the category
     * last shown; in preview it asks playbackController to rebuild. A mode that matches no branch
     * leaves the cleared container empty.
     */
    public void reloadCurrentCategory() {
        segmentContainer.getSegmentManager().clearTracks();
        if (mode == 1) {
            addMaterialSegments();
        } else if (mode == 8) {
            addAudioSegments();
        } else if (mode == 7) {
            addTextSegments();
        } else if (mode == 9) {
            addPipSegments();
        } else if (mode == 6) {
            addEffectSegments();
        } else if (mode == 2) {
            addVideoSegments();
        } else if (mode == 4) {
            addPainterSegments();
        } else if (mode == 5) {
            addRoleSegments();
        } else if (mode == 20) {
            playbackController.rebuildSegments();
        } else if (mode == 10) {
            addCameraSegments();
        }
        segmentContainer.requestLayout();
    }

    /**
     * Computes four flags for the StateListener from the selected segment and the playhead.
     * position is the scroll plus the start offset that setProject gives the container, which puts
     * it in the same coordinates as clip edges and keyframes. Without a selection all four flags
     * stay false.
     */
    private void updateDrawState(TimelineEditorView editorView, PlayerController engine) {
        boolean hasSelection = false;
        boolean hasKeyframe = false;
        boolean onKeyframe = false;
        boolean inSegment = false;
        TrackRenderer track = segmentContainer.getSegmentManager().getSelectedSegment();
        int position = (int) (editorView.getHorizontalScrollView().getScrollX() + engine.getTimeConverter().toFrames(project.getEndTime()));
        if (track != null) {
            hasSelection = true;
            List<Integer> keyframes = track.getClip().getKeyframes();
            // 当前轨道有关键帧
            hasKeyframe = keyframes != null;
            if (keyframes != null) {
                // A keyframe counts as under the playhead within half an icon on either side. With
                // a half size of 20 and a position of 500, keyframes 480 through 520 match.
                int hitRange = AxisSegmentContainerView.ICON_SIZE / 2;
                for (Integer keyframe : keyframes) {
                    if (keyframe >= position - hitRange && keyframe <= position + hitRange) {
                        onKeyframe = true;
                        break;
                    }
                }
            }
            float x = position;
            // Both clip edges count as inside the segment.
            inSegment = x >= track.getClip().left && x <= track.getClip().right;
        }
        if (stateListener != null) {
            stateListener.onStateChanged(hasKeyframe, hasSelection, onKeyframe, inSegment);
        }
    }

    /**
     * User scrolls always seek the engine to the scroll converted to time and truncated to long.
     * Scrolls made by code seek only while the engine is not playing. In every case the draw
     * listener runs afterwards to refresh the state flags.
     */
    private void onScrollChanged(PlayerController engine, boolean fromUser, int scrollX, int scrollY) {
        if (fromUser) {
            engine.seek((long) engine.getTimeConverter().toSeconds(scrollX));
        } else if (!engine.isPlaying()) {
            engine.seek((long) engine.getTimeConverter().toSeconds(scrollX));
        }
        if (segmentContainer.getOnDrawListener() != null) {
            segmentContainer.getOnDrawListener().onDrawn();
        }
    }

    /**
     * Drops the last track and appends a new background track. After any add*Segments layout the
     * last track is the background track, so this rebuilds it from the current store. An empty
     * list returns at once. The copy, clear and addAll steps leave the result in the manager's own
     * list object.
     */
    private void removeLastSegment() {
        // 删除最后一个分段
        if (segmentContainer.getSegmentManager().getTracks().isEmpty()) {
            return;
        }
        List<Track> segments = segmentContainer.getSegmentManager().getTracks();
        List<Track> newSegments = new ArrayList<>(segments);
        segmentContainer.getSegmentManager().getTracks().clear();
        newSegments.remove(newSegments.size() - 1);
        segmentContainer.getSegmentManager().getTracks().addAll(newSegments);
        addBackgroundSegment();
    }

    /**
     * When hasIncrease is true the container refreshes before it redraws; otherwise it only
     * redraws.
     */
    public void refreshTimeline(boolean hasIncrease) {
        if (hasIncrease) {
            segmentContainer.refresh();
        }
        segmentContainer.invalidate();
    }


    /**
     * Multiplies the engine zoom by the gesture scale, so a scale of 1.5 at zoom 2 gives 3. The
     * timeline and ruler are then redrawn, and the view scrolls to the playhead measured from the
     * background in point at the new scale.
     */
    private void onScaleChanged(PlayerController engine, TimelineEditorView editorView, double scale) {
        engine.setZoom((float) (engine.getZoom() * scale));
        refreshTimeline(true);
        editorView.getRuleTimeView().invalidate();
        long positionMs = engine.getPosition();
        long entity = engine.getCurrentScene().getBackgroundStore().getBackgroundInPoint();
        int xNew = (int) (engine.getTimeConverter().toFrames(positionMs - (entity)));

        // scroll without notifying the scroll callbacks
        List scrollChangedListeners = editorView.getHorizontalScrollView().getOnScrollChangedCallback();
        // The callbacks are copied out and the list is emptied, so this scroll does not reach
        // onScrollChanged and seek the engine. They are put back right after the scroll.
        List cacheListeners = new ArrayList<>(scrollChangedListeners);
        scrollChangedListeners.clear();
        editorView.getHorizontalScrollView().scrollTo(xNew, 0);
        scrollChangedListeners.addAll(cacheListeners);
    }

    /**
     * Stopping playback only asks playbackController to sync its selection.
     */
    public void stopPlayback() {
        playbackController.syncSelection();
    }

    /**
     * Marks the camera keyframe under positionMs. The time is first made relative by subtracting
     * the scene end time. Each keyframe's window from computeCameraRange is then tested in order,
     * and the first hit sets order to its index; with no hit order stays -1. Only the first
     * non-empty camera track is used, and the container redraws even when there is none.
     */
    public void updateCameraSelection(long positionMs) {
        long relative = positionMs - engine.getCurrentScene().getEndTime();
        List<Track> tracks = segmentContainer.getSegmentManager().getTracks();
        TimeRange outRange = new TimeRange();
        for (Track track : tracks) {
            if (TextUtils.equals(track.getTitle(), "镜头") && !track.getRenderers().isEmpty()) {
                List renderers = track.getRenderers();
                CameraMovementElement data = (CameraMovementElement) ((FrameStripItem) renderers.get(0)).getClip();
                data.order = -1;
                for (int i = 0; i < data.keyframeTimes.size(); i++) {
                    Long time = data.keyframeTimes.get(i);
                    computeCameraRange(time, outRange);
                    // Both ends of the window are inclusive.
                    if (outRange.start <= relative && relative <= outRange.end) {
                        data.order = i;
                        break;
                    }
                }
                break;
            }
        }
        segmentContainer.invalidate();
    }

    private void computeCameraRange(long mid, TimeRange out) {
        // Window centred on mid, as wide as the camera icon's pixel width converted to time. The
        // conversion is truncated before halving, so a width worth 301 gives a half of 150 and a
        // window from mid - 150 to mid + 150.
        long half = ((long) engine.getTimeConverter().toSeconds(cameraMovementWidth)) / 2;
        out.start = mid - half;
        out.end = mid + half;
    }

    /**
     * Only in preview mode: toggles all segments, then reports true when tracks exist and at least
     * one is selected.
     */
    public void refreshPreviewState() {
        if (!isPreviewMode()) {
            return;
        }
        playbackController.toggleAllSegments();
        if (playbackListener != null) {
            playbackListener.onSelectionChanged(segmentContainer.getSegmentManager().getTracks().size() > 0 && playbackController.countSelected() > 0);
        }
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Stores the scene and sets the container's start x to the scene end time in frames, the same
     * offset that the scroll and draw code subtract and add. It then rebuilds the layout for the
     * pending action. project must not be null, since it is dereferenced at once.
     */
    public void setProject(SceneItem project) {
        this.project = project;
        segmentContainer.setStartX((int) engine.getTimeConverter().toFrames(project.getEndTime()));
        rebuildSegments();
    }
}
