/*
 * Keeps the timeline panel's rows in step with the current scene of a PlayerController.
 * rebuildSegments reads each scene store and builds one Track per role or element. It fills two
 * lists: items holds the layered elements from the top layer down, and clips holds the model
 * object behind each track at that track's position. Selection, move, visibility, duration, copy
 * and delete actions read the highlighted tracks and change the model objects through those lists.
 * They then save a step and, for edits, clear and rebuild the tracks. Results go out through two
 * LiveData values: a numeric state code and the selected element id.
 */
package com.brareto.animation_video.sticker;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import com.brareto.animation_video.adapter.ElementInfo;
import com.brareto.animation_video.editor.AxisSegmentContainerView;
import com.brareto.animation_video.editor.R;
import com.brareto.animation_video.editor.TimelineEditorView;
import com.brareto.animation_video.editor.clip.CaptionElement;
import com.brareto.animation_video.editor.clip.ElementFactory;
import com.brareto.animation_video.editor.clip.MaterialElement;
import com.brareto.animation_video.editor.clip.MotionElement;
import com.brareto.animation_video.editor.clip.StickerClip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.overlay.ClipOverlay;
import com.brareto.animation_video.editor.overlay.DualTextAltOverlay;
import com.brareto.animation_video.editor.overlay.DualTextOverlay;
import com.brareto.animation_video.editor.overlay.ImageOverlay;
import com.brareto.animation_video.editor.overlay.ImageSubtitleTrackItem;
import com.brareto.animation_video.editor.overlay.ImageTrackItem;
import com.brareto.animation_video.editor.overlay.OptionalMarkerOverlay;
import com.brareto.animation_video.editor.overlay.PlaceholderOverlay;
import com.brareto.animation_video.editor.overlay.TextAltOverlay;
import com.brareto.animation_video.editor.overlay.TextClipItem;
import com.brareto.animation_video.editor.overlay.TextOverlay;
import com.brareto.animation_video.editor.overlay.TitleTrackItem;
import com.brareto.animation_video.editor.track.Track;
import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.Identifiable;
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
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.ui.dialog.SelectDurationTypeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public action posts through MutableLiveData.setValue, which has to be called on the main
 * thread, so this controller is meant to be driven from UI callbacks.
 */
public class TimelineSegmentController {
    /**
     * 时间轴区域容器
     */
    private final AxisSegmentContainerView segmentContainer;

    /**
     * 数据引用
     */
    private final PlayerController project;

    /**
     * Receives numeric state codes: 601 after a rebuild, and the codes chosen in updateState.
     * syncSelection posts a type code from ElementInfo instead.
     */
    private final MutableLiveData<Integer> stateData;
    /**
     * Receives the element id of the single highlighted track from syncSelection, and -1 after a
     * copy or delete.
     */
    private final MutableLiveData<Integer> selectionData;

    /**
     * Only duplicateSelected and deleteSelected check this flag; the other actions run whatever
     * its value.
     */
    private boolean editable = false;

    /**
     * Written by countSelected as the index reported by the last highlighted track in list order.
     * It is not reset, so it keeps its old value when nothing is highlighted. Read it only right
     * after countSelected.
     */
    private int firstSelected = 0;
    /**
     * Written by countSelected as the largest index reported by any track whose left toggle is
     * active, or 0 if there is none. moveSelected uses it as the target position.
     */
    private int lastSelected = 0;

    /**
     * 构造时间轴元素
     */
    private final ElementFactory factory;

    /**
     * Layered elements (each role's first motion, materials, stickers, paint boards, captions)
     * sorted from the top layer down. Position j matches track j and clips j. Pip, effect and
     * audio objects never enter this list.
     */
    private List<Element> items;
    /**
     * One model object per track, in track-list order: the items entries first, then pip, special
     * effect, filter, palette and audio objects. The actions look up clips.get(i) for the track at
     * index i, so this list and the track list must be built together.
     */
    private List<Identifiable> clips;

    /**
     * Expects the editor view to hold a child with id segmentContainer. The factory is given the
     * project's time converter for building every track element.
     */
    public TimelineSegmentController(
            PlayerController project, TimelineEditorView timelineEditorView,
            MutableLiveData<Integer> stateData, MutableLiveData<Integer> selectionData) {
        this.stateData = stateData;
        this.selectionData = selectionData;
        this.project = project;
        this.segmentContainer = timelineEditorView.findViewById(R.id.segmentContainer);

        // Created once here and reused by every rebuild.
        this.factory = new ElementFactory(project.getTimeConverter());
    }

    /**
     * Returns the track's current position in the container's list, or -1 if it is absent, as
     * List.indexOf does. Each Track receives one of these identical lookups through its
     * constructor.
     */
    private int indexOfSticker(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfPainter(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfCaption(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    /**
     * Allocates the two lists on first use and otherwise empties them in place, so a list obtained
     * earlier from getItems sees the clear rather than a new list.
     */
    private void resetLists() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (clips == null) {
            clips = new ArrayList<>();
        }
        items.clear();
        clips.clear();
    }

    /**
     * Only lengthens. A range already longer than time is left alone, and nothing happens without
     * a scene. The new end is time + start: time=3000, start=1000 gives end 4000.
     */
    private void applyDuration(long time, TimeRange2 range) {
        // A duration equal to time still passes this test and rewrites the end to the value it
        // already has.
        if (range.getDuration() > time) {
            return;
        }
        // The scene is only tested for null and is not used after that.
        SceneItem scene = project.getCurrentScene();
        if (scene == null) {
            return;
        }
        range.setEnd(time + range.getStart());
    }

    /**
     * Sets the end to time only when time lies more than 100 past the start. With start 1000,
     * time=1100 is ignored and time=1101 sets end 1101.
     */
    private void applyEnd(long time, TimeRange2 range) {
        if (range.getStart() + 100L >= time) {
            return;
        }
        range.setEnd(time);
    }

    /**
     * Moves the range to start at time and keeps its length. The end is computed before the start
     * changes: start 1000, end 3000, time=2000 gives start 2000, end 4000.
     */
    private void applyStart(long time, TimeRange2 range) {
        range.setEnd(range.getEnd() - range.getStart() + time);
        range.setStart(time);
    }

    private int indexOfMotion(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfMaterial(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfPip(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfEffect(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfFilter(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfProperty(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    private int indexOfAudio(Track track) {
        return segmentContainer.getSegmentManager().getTracks().indexOf(track);
    }

    /**
     * Does nothing unless exactly one track is highlighted. countSelected runs first and sets
     * firstSelected. That track's first renderer supplies the clip whose type code and element id
     * are posted.
     */
    public void syncSelection() {
        if (countSelected() == 1) {
            TrackRenderer<?> trackRenderer = segmentContainer.getSegmentManager().getTracks().get(firstSelected).getRenderers().get(0);
            final int typeCode = ElementInfo.getTypeCode(trackRenderer.getClip().getType());
            stateData.setValue(typeCode);
            selectionData.setValue(trackRenderer.getClip().getElementId());
        }
    }

    /**
     * Moves the single highlighted track to lastSelected, the largest index among active tracks.
     * countSelected is evaluated first in the condition, so both indices are fresh. moveItem
     * reorders items and clips and renumbers the layers, then the Track itself moves, which keeps
     * all three lists aligned. Example: with the selection at 1 and lastSelected 3, the entry
     * leaves position 1 and lands at 3, and the entries at 2 and 3 move up one.
     */
    public void moveSelected() {
        if (countSelected() != 1 || firstSelected == lastSelected) {
            return;
        }
        moveItem(firstSelected, lastSelected);
        Track removed = segmentContainer.getSegmentManager().getTracks().remove(firstSelected);
        segmentContainer.getSegmentManager().getTracks().add(lastSelected, removed);
    }

    /**
     * Works like moveSelected, but the target is position 0, which moveItem gives the highest
     * layer number, items.size() + 1.
     */
    public void moveSelectedToTop() {
        if (countSelected() != 1 || firstSelected == 0) {
            return;
        }
        moveItem(firstSelected, 0);
        Track removed = segmentContainer.getSegmentManager().getTracks().remove(firstSelected);
        segmentContainer.getSegmentManager().getTracks().add(0, removed);
    }

    /**
     * If every track is highlighted, clears all highlights; otherwise highlights all of them. With
     * no tracks, 0 equals 0 and the loop runs over nothing.
     */
    public void toggleAllSegments() {
        final boolean selected = countSelected() == segmentContainer.getSegmentManager().getTracks().size();
        for (Track track : segmentContainer.getSegmentManager().getTracks()) {
            track.setHighlighted(!selected);
        }
        // Posts the new state code before the container lays out again.
        updateState();
        segmentContainer.requestLayout();
    }

    /**
     * Both arguments are ignored. The state is recomputed from the tracks' highlight flags.
     */
    public void onSegmentChanged(int segmentId, boolean segmentSelected) {
        updateState();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Builds tracks for the current scene and appends them to the container's track list. It does
     * not clear that list, so every caller in this class calls clearTracks first to keep track i
     * matched with clips i. A null current scene ends in a NullPointerException on the first store
     * lookup.
     */
    public void rebuildSegments() {
        resetLists();
        // Keyed by element id so each track can be found again after items is sorted. This needs
        // ids that are distinct across roles, materials, stickers, paint boards and captions.
        Map<Integer, Track> allTracks = new HashMap<>();
        {
            List<RoleItem> roleItems = project.getCurrentScene().getRoleStore().getRoleItems();
            for (RoleItem roleItem : roleItems) {
                // A role without motions gets no track and no items entry.
                if (roleItem.getMotionItems().isEmpty()) {
                    continue;
                }
                // Only the first motion stands for the role in items and keys its track. Every
                // motion of the role becomes a renderer on that one track.
                MotionItem ref = roleItem.getMotionItems().get(0);
                items.add(ref);

                Track track = new Track(null, -1,
                        this::indexOfMotion);
                track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_role,
                        com.brareto.animation_video.R.mipmap.anim_video_row_select,
                        com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                        com.brareto.animation_video.R.mipmap.anim_video_drag,
                        com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                        com.brareto.animation_video.R.mipmap.anim_video_eye_close
                );
                for (MotionItem motionItem : roleItem.getMotionItems()) {
                    MotionElement element = factory.createMotionElement(motionItem);
                    ImageSubtitleTrackItem imageSubtitleTrackItem = new ImageSubtitleTrackItem(roleItem.getName(), element);
                    track.addRenderer(imageSubtitleTrackItem);
                }
                allTracks.put(ref.getId(), track);
            }
        }
        {
            List<MaterialItem> materialItems = project.getCurrentScene().getMaterialStore().getMaterialItems();
            for (MaterialItem materialItem : materialItems) {
                items.add(materialItem);
                Track track;

                track = new Track(null, -1,
                        this::indexOfMaterial);
                track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_material,
                        com.brareto.animation_video.R.mipmap.anim_video_row_select,
                        com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                        com.brareto.animation_video.R.mipmap.anim_video_drag,
                        com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                        com.brareto.animation_video.R.mipmap.anim_video_eye_close
                );
                {
                    // The listener passed to the factory does nothing for these timeline rows.
                    MaterialElement element = factory.createMaterialElement(materialItem, (position, volume) -> { });
                    track.addRenderer(new ImageTrackItem(element));
                    allTracks.put(materialItem.getId(), track);
                }
            }
        }
        {
            List<StickerItem> stickerItems = project.getCurrentScene().getStickerStore().getStickerItems();
            for (StickerItem stickerItem : stickerItems) {
                items.add(stickerItem);
                Track track;

                track = new Track(null, -1,
                        this::indexOfSticker);
                track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_sticker,
                        com.brareto.animation_video.R.mipmap.anim_video_row_select,
                        com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                        com.brareto.animation_video.R.mipmap.anim_video_drag,
                        com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                        com.brareto.animation_video.R.mipmap.anim_video_eye_close
                );
                {
                    StickerClip element = factory.createStickerElement(stickerItem, (position, volume) -> { });
                    track.addRenderer(new ClipOverlay(element));
                    allTracks.put(stickerItem.getId(), track);
                }
            }
        }
        {
            // Each paint-board item in every row becomes its own track; the row grouping is not
            // kept.
            List<List<PaintBoardItem>> paintBoardItemArrayList = project.getCurrentScene().getPaintBoardStore().getPaintRows();
            for (List<PaintBoardItem> paintBoardItems : paintBoardItemArrayList) {
                for (PaintBoardItem paintBoardItem : paintBoardItems) {
                    items.add(paintBoardItem);
                    Track track;

                    track = new Track(null, -1,
                            this::indexOfPainter);
                    track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_painter,
                            com.brareto.animation_video.R.mipmap.anim_video_row_select,
                            com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                            com.brareto.animation_video.R.mipmap.anim_video_drag,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_close
                    );
                    {
                        TrackItem<String> element = factory.createPainterElement(paintBoardItem, (position, volume) -> { });
                        track.addRenderer(new TextOverlay(element));
                        allTracks.put(paintBoardItem.getId(), track);
                    }
                }
            }
        }
        {
            // As with paint boards, each caption in every layer gets its own track and items
            // entry.
            List<TrackLayer> captionGroupArrayList = project.getCurrentScene().getCaptionStore().getCaptionRows();
            for (TrackLayer captionGroup : captionGroupArrayList) {
                List<CaptionItem> captionItems = captionGroup.getLayerItems();
                for (CaptionItem captionItem : captionItems) {
                    items.add(captionItem);
                    Track track;

                    track = new Track(null, -1,
                            this::indexOfCaption);
                    track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_caption,
                            com.brareto.animation_video.R.mipmap.anim_video_row_select,
                            com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                            com.brareto.animation_video.R.mipmap.anim_video_drag,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_close
                    );
                    {
                        CaptionElement element = factory.createCaptionElement(captionItem, (position, volume) -> { });
                        track.addRenderer(new TextClipItem(element));
                        allTracks.put(captionItem.getId(), track);
                    }
                }
            }
        }
        // 按层级降序排列，层级相同时按 id 降序
        Collections.sort(items, new Comparator<Element>() {
            @Override
            public int compare(Element o1, Element o2) {
                // A null entry compares equal to anything.
                if (o1 == null || o2 == null) {
                    return 0;
                }
                // A higher track index sorts first, and on a tie the larger id goes first.
                // Example: (index 5, id 2), (5, 7) and (3, 9) sort as (5, 7), (5, 2), (3, 9).
                if (o1.getTrackIndex() == o2.getTrackIndex()) {
                    return o1.getId() <= o2.getId() ? 1 : -1;
                }
                return o1.getTrackIndex() <= o2.getTrackIndex() ? 1 : -1;
            }
        });
        // Adds the tracks in sorted order, so the first items.size() tracks line up with items and
        // clips. Each track's left toggle starts from its element's visibility.
        for (Element element : items) {
            allTracks.get(element.getId()).setLeftActive(element.isVisible());
            segmentContainer.getSegmentManager().getTracks().add(allTracks.get(element.getId()));
            clips.add((Identifiable) element);
        }
        {
            // 画中画
            for (List<PipItem> pipItems : project.getCurrentScene().getPipStore().getPipRows()) {
                // Pip rows and all rows after them follow the layered tracks. They go into clips
                // but not into items, so moveItem and setItemVisible cannot reach them.
                for (PipItem pipItem : pipItems) {
                    Track track;
                    track = new Track(null, -1,
                            this::indexOfPip
                    );
                    track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_pip,
                            com.brareto.animation_video.R.mipmap.anim_video_row_select,
                            com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                            com.brareto.animation_video.R.mipmap.anim_video_drag,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_close
                    );
                    // Trim handles are hidden on this and every later row type.
                    track.setRightHandleVisible(false);
                    track.setLeftHandleVisible(false);
                    {
                        TrackItem<Bitmap> element = factory.createPipElement(pipItem, (position, volume) -> { });
                        // Pip, special effect, palette and audio elements are disabled; only
                        // filter elements, below, are enabled.
                        element.setEnabled(false);
                        track.addRenderer(new ImageOverlay(element));
                        segmentContainer.getSegmentManager().getTracks().add(track);
                        clips.add(pipItem);
                    }
                }
            }
        }
        {
            // 特效
            EffectStore effectStore = project.getCurrentScene().getEffectStore();
            {
                // Special effects, filters and palettes each get one track per item, in that
                // order.
                List<SpecialEffectItem> specialEffectItems = effectStore.getSpecialEffectItems();
                for (SpecialEffectItem specialEffectItem : specialEffectItems) {
                    Track track;
                    track = new Track(null, -1,
                            this::indexOfEffect
                    );
                    track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_special_effect,
                            com.brareto.animation_video.R.mipmap.anim_video_row_select,
                            com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                            com.brareto.animation_video.R.mipmap.anim_video_drag,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_close
                    );
                    track.setRightHandleVisible(false);
                    track.setLeftHandleVisible(false);
                    {
                        TrackItem<String> element = factory.createSpecialEffectElement(specialEffectItem);
                        element.setEnabled(false);
                        track.addRenderer(new TextAltOverlay(element));
                        segmentContainer.getSegmentManager().getTracks().add(track);
                        clips.add(specialEffectItem);
                    }
                }
                {
                    List<FilterItem> filterItems = effectStore.getFilterItems();
                    for (FilterItem filterItem : filterItems) {
                        Track track;
                        track = new Track(null, -1,
                                this::indexOfFilter
                        );
                        track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_filter,
                                com.brareto.animation_video.R.mipmap.anim_video_row_select,
                                com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                                com.brareto.animation_video.R.mipmap.anim_video_drag,
                                com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                                com.brareto.animation_video.R.mipmap.anim_video_eye_close
                        );
                        track.setRightHandleVisible(false);
                        track.setLeftHandleVisible(false);
                        {
                            TrackItem<String> element = factory.createFilterElement(filterItem);
                            element.setEnabled(true);
                            track.addRenderer(new TitleTrackItem(element));
                            segmentContainer.getSegmentManager().getTracks().add(track);
                            clips.add(filterItem);
                        }
                    }
                }
                {
                    List<PaletteItem> paletteItems = effectStore.getPaletteItems();
                    for (PaletteItem paletteItem : paletteItems) {
                        Track track;
                        track = new Track(null, -1,
                                this::indexOfProperty
                        );
                        track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_change_video_property,
                                com.brareto.animation_video.R.mipmap.anim_video_row_select,
                                com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                                com.brareto.animation_video.R.mipmap.anim_video_drag,
                                com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                                com.brareto.animation_video.R.mipmap.anim_video_eye_close
                        );
                        track.setRightHandleVisible(false);
                        track.setLeftHandleVisible(false);
                        {
                            TrackItem<Void> element = factory.createPaletteElement(paletteItem);
                            element.setEnabled(false);
                            track.addRenderer(new PlaceholderOverlay(element));
                            segmentContainer.getSegmentManager().getTracks().add(track);
                            clips.add(paletteItem);
                        }
                    }
                }
            }
        }
        {
            // 音频
            List<List<Node>> audioMatrix = project.getCurrentScene().getAudioStore().getClipLists();
            // Every node gets a configured track, but only node types 1, 3 and 2 add it to the
            // track list and to clips. Any other type drops both, so the two lists stay aligned.
            for (List<Node> nodes : audioMatrix) {
                for (Node node : nodes) {
                    Track track;
                    track = new Track(null, -1,
                            this::indexOfAudio
                    );
                    track.initHandles(com.brareto.animation_video.R.mipmap.anim_video_audio,
                            com.brareto.animation_video.R.mipmap.anim_video_row_select,
                            com.brareto.animation_video.R.mipmap.anim_video_row_unselect,
                            com.brareto.animation_video.R.mipmap.anim_video_drag,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_open,
                            com.brareto.animation_video.R.mipmap.anim_video_eye_close
                    );
                    track.setLeftHandleVisible(false);
                    track.setRightHandleVisible(false);
                    switch (node.getType()) {
                        case 1: {
                            TrackItem element = factory.createMusicElement((MusicItem) node.getPayload(), (position, volume) -> { });
                            element.setEnabled(false);
                            // The overlay offset is the scene start time in frames minus
                            // element.left, cast to int. For example, a start of 50 frames and a
                            // left of 20 give 30.
                            track.addRenderer(new DualTextOverlay(element, (int) (project.getTimeConverter().toFrames(
                                    project.getCurrentScene().getStartTime()
                            ) - element.left)));
                            clips.add((MusicItem) node.getPayload());
                            segmentContainer.getSegmentManager().getTracks().add(track);
                            break;
                        }
                        case 3: {
                            TrackItem element = factory.createVoiceElement((VoiceItem) node.getPayload(), (position, volume) -> { });
                            element.setEnabled(false);
                            track.addRenderer(new OptionalMarkerOverlay(element, (int) (project.getTimeConverter().toFrames(
                                    project.getCurrentScene().getStartTime()
                            ) - element.left)));
                            clips.add((VoiceItem) node.getPayload());
                            segmentContainer.getSegmentManager().getTracks().add(track);
                            break;
                        }
                        case 2: {
                            TrackItem element = factory.createSoundElement((SoundItem) node.getPayload(), (position, volume) -> { });
                            element.setEnabled(false);
                            track.addRenderer(new DualTextAltOverlay(element, (int) (project.getTimeConverter().toFrames(
                                    project.getCurrentScene().getStartTime()
                            ) - element.left)));
                            clips.add((SoundItem) node.getPayload());
                            segmentContainer.getSegmentManager().getTracks().add(track);
                            break;
                        }
                        default: {
                        }
                    }
                }
            }
        }
        // Posts the same code updateState posts when no track is highlighted.
        stateData.setValue(601);
    }

    /**
     * Applies one of three range edits to the model object of every highlighted track, then saves
     * a step and rebuilds. clips.get(i) is the object for track i only while the rebuild alignment
     * holds.
     */
    public void applyDurationChange(SelectDurationTypeDialog.DurationType type, long time) {
        for (int i = segmentContainer.getSegmentManager().getTracks().size() - 1; i >= 0; --i) {
            Track track = segmentContainer.getSegmentManager().getTracks().get(i);
            if (!track.isHighlighted()) {
                continue;
            }
            // Role tracks are skipped, so motion ranges are never changed here.
            if (track.getRenderers().get(0).getClip().getType() == ElementType.MOTION) {
                continue;
            }

            Identifiable clip = clips.get(i);
            // Objects that are not a TimeRange2 are left untouched.
            if (!(clip instanceof TimeRange2)) {
                continue;
            }
            TimeRange2 range = (TimeRange2) clip;
            // Any other duration type leaves the range as it is.
            if (type == SelectDurationTypeDialog.DurationType.START) {
                applyStart(time, range);
            } else if (type == SelectDurationTypeDialog.DurationType.DURATION) {
                applyDuration(time, range);
            } else if (type == SelectDurationTypeDialog.DurationType.END) {
                applyEnd(time, range);
            }
        }

        // Saved before the rebuild, which builds fresh elements from the edited model objects.
        project.saveStep();
        segmentContainer.getSegmentManager().clearTracks();
        rebuildSegments();
    }

    /**
     * Moves one entry in both items and clips, then renumbers every layered element so that
     * position j gets items.size() + 1 - j. With 4 items, the layers become 5, 4, 3, 2 from the
     * top down. The track list is not touched; callers move the Track themselves. from and to must
     * be valid positions in items, that is, among the layered tracks.
     */
    public void moveItem(int from, int to) {
        Element moved = items.remove(from);
        items.add(to, moved);
        Identifiable movedClip = clips.remove(from);
        clips.add(to, movedClip);
        for (int j = 0; j < items.size(); ++j) {
            Element element = items.get(j);
            // A role appears in items once, through its first motion, so this loop reaches each
            // role once.
            if (element instanceof MotionItem) {
                MotionItem motionItem = (MotionItem) element;
                List<MotionItem> motionItems = motionItem.getRole().getMotionItems();
                for (MotionItem mi : motionItems) {
                    mi.setTrackIndex(items.size() + 1 - j); // 同一角色下的所有 MotionItem 使用相同层级
                }
            } else {
                element.setTrackIndex(items.size() + 1 - j);
            }
        }
        // The engine is refreshed to show the new stacking, then the step is saved.
        project.getEngine().refresh();
        project.saveStep();
    }

    /**
     * Indices past the end of items are ignored, so pip, effect and audio rows get no visibility
     * change here. A negative index reaches items.get and throws. The track's own left toggle is
     * not updated by this method.
     */
    public void setItemVisible(int index, boolean visible) {
        if (index >= items.size()) {
            return;
        }
        Element t = items.get(index);
        if (t instanceof MotionItem) {
            MotionItem motionItem = (MotionItem) t;
            List<MotionItem> motionItems = motionItem.getRole().getMotionItems();
            for (MotionItem mi : motionItems) {
                mi.setVisible(visible); // 同一角色下的所有 MotionItem 同步可见性
            }
        } else {
            t.setVisible(visible);
        }
        project.getEngine().refresh();
        project.saveStep();
    }

    public void updateState() {
        {
            int total = 0;
            int selected = 0;
            int inside = 0;
            boolean visible = false;
            // Counts the highlighted tracks (total) and those whose first renderer holds a motion,
            // material, sticker, painter, caption or pip clip (inside). visible ends up as the
            // left toggle of the last highlighted track that has a renderer.
            for (Track track : segmentContainer.getSegmentManager().getTracks()) {
                if (!track.isHighlighted()) {
                    continue;
                }
                ++total;
                if (track.getRenderers().size() > 0) {
                    TrackRenderer<?> trackRenderer = track.getRenderers().get(0);
                    if (trackRenderer.getClip().getType() == ElementType.MOTION
                            || trackRenderer.getClip().getType() == ElementType.MATERIAL
                            || trackRenderer.getClip().getType() == ElementType.STICKER
                            || trackRenderer.getClip().getType() == ElementType.PAINTER
                            || trackRenderer.getClip().getType() == ElementType.CAPTION
                            || trackRenderer.getClip().getType() == ElementType.PIP) {
                        ++inside;
                    }
                    visible = track.isLeftActive();
                }
            }
            // With nothing highlighted, posts the same code as the end of a rebuild.
            if (total == 0) {
                stateData.setValue(601);
                return;
            }

            boolean single = total == 1;
            // show needs between 1 and 10 layered clips among the highlighted tracks. Example: a
            // highlighted sticker and filter give total 2 and inside 1, so show is true, single is
            // false, and 604 is posted. A lone filter gives 603, and eleven highlighted stickers
            // give 610.
            boolean show = inside > 0 && inside <= 10;

            if (show && single) {
                if (visible) {
                    stateData.setValue(605);
                } else {
                    stateData.setValue(602);
                }
            } else if (show) {
                stateData.setValue(604);
            } else if (single) {
                stateData.setValue(603);
            } else {
                stateData.setValue(610);
            }
        }
    }

    /**
     * 复制选中的元素并将副本置于顶层，然后重建轨道
     */
    public void duplicateSelected() {
        // Ignored unless setEditable(true) was called.
        if (!editable) {
            return;
        }
        final List<Element> copies = new ArrayList<>();
        // Walks the tracks from the last one back to the first; clips.get(i) is the model object
        // for track i.
        for (int i = segmentContainer.getSegmentManager().getTracks().size() - 1; i >= 0; --i) {
            Track track = segmentContainer.getSegmentManager().getTracks().get(i);
            if (!track.isHighlighted()) {
                continue;
            }
            TrackRenderer<?> segmentRenderer = track.getRenderers().get(0);
            if (segmentRenderer.getClip().getType() == ElementType.MOTION) {
                MotionItem motionItem = (MotionItem) clips.get(i);
                // A role is copied whole, and the copy's first motion stands for it in items, as
                // in rebuildSegments.
                copies.add(motionItem.getRole().copy().getMotionItems().get(0));
            } else if (segmentRenderer.getClip().getType() == ElementType.MATERIAL) {
                MaterialItem materialItem = (MaterialItem) clips.get(i);
                copies.add(materialItem.copy());
            } else if (segmentRenderer.getClip().getType() == ElementType.STICKER) {
                StickerItem stickerItem = (StickerItem) clips.get(i);
                copies.add(stickerItem.copy());
            } else if (segmentRenderer.getClip().getType() == ElementType.PAINTER) {
                PaintBoardItem paintBoardItem = (PaintBoardItem) clips.get(i);
                copies.add(paintBoardItem.copy());
            } else if (segmentRenderer.getClip().getType() == ElementType.CAPTION) {
                CaptionItem captionItem = (CaptionItem) clips.get(i);
                copies.add(captionItem.copy());
            } else if (segmentRenderer.getClip().getType() == ElementType.PIP) {
                PipItem pipItem = (PipItem) clips.get(i);
                // A PIP copy is not placed in copies, so the layer pass below does not touch it.
                pipItem.copy();
            }
        }
        // Each copy goes to position 0. Because the tracks were walked from the end, the copies
        // keep the relative order of their originals. Example: highlighted tracks 1 and 3 give
        // copies [c3, c1], and then items [c1, c3, ...].
        for (Element copy : copies) {
            items.add(0, copy);
        }
        // Renumbers layers with the same rule as moveItem, so the copies get the highest numbers.
        for (int j = 0; j < items.size(); ++j) {
            Element element = items.get(j);
            if (element instanceof MotionItem) {
                MotionItem motionItem = (MotionItem) element;
                List<MotionItem> motionItems = motionItem.getRole().getMotionItems();
                for (MotionItem mi : motionItems) {
                    mi.setTrackIndex(items.size() + 1 - j); // 同一角色下的所有 MotionItem 使用相同层级
                }
            } else {
                element.setTrackIndex(items.size() + 1 - j);
            }
        }
        // Saved after renumbering. The rebuild then empties items and refills it from the scene
        // stores.
        project.saveStep();
        selectionData.setValue(-1);
        project.getEngine().refresh();
        segmentContainer.getSegmentManager().clearTracks();
        rebuildSegments();
    }

    /**
     * 删除选中的元素，然后重建轨道
     */
    public void deleteSelected() {
        // Ignored unless setEditable(true) was called.
        if (!editable) {
            return;
        }
        // Walks the tracks from the first one and passes each highlighted object to its own
        // release call, or to stop for a role. For a role track, clips holds only the role's first
        // motion, so only that motion gets stop.
        for (int i = 0; i < segmentContainer.getSegmentManager().getTracks().size(); ++i) {
            Track track = segmentContainer.getSegmentManager().getTracks().get(i);
            if (!track.isHighlighted()) {
                continue;
            }
            TrackRenderer<?> segmentRenderer = track.getRenderers().get(0);
            if (segmentRenderer.getClip().getType() == ElementType.MOTION) {
                MotionItem motionItem = (MotionItem) clips.get(i);
                motionItem.stop();
            } else if (segmentRenderer.getClip().getType() == ElementType.MATERIAL) {
                MaterialItem materialItem = (MaterialItem) clips.get(i);
                materialItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.STICKER) {
                StickerItem stickerItem = (StickerItem) clips.get(i);
                stickerItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.PAINTER) {
                PaintBoardItem paintBoardItem = (PaintBoardItem) clips.get(i);
                paintBoardItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.CAPTION) {
                CaptionItem captionItem = (CaptionItem) clips.get(i);
                captionItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.PIP) {
                PipItem pipItem = (PipItem) clips.get(i);
                pipItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.SPECIAL_EFFECT) {
                SpecialEffectItem specialEffectItem = (SpecialEffectItem) clips.get(i);
                specialEffectItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.PALETTE) {
                PaletteItem paletteItem = (PaletteItem) clips.get(i);
                paletteItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.FILTER) {
                FilterItem filterItem = (FilterItem) clips.get(i);
                filterItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.MUSIC) {
                MusicItem musicItem = (MusicItem) clips.get(i);
                musicItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.VOICE) {
                VoiceItem voiceItem = (VoiceItem) clips.get(i);
                voiceItem.release();
            } else if (segmentRenderer.getClip().getType() == ElementType.SOUND) {
                SoundItem soundItem = (SoundItem) clips.get(i);
                soundItem.release();
            }
        }
        // In order: save, clear the selection id, refresh the engine, then clear the tracks and
        // rebuild them from the stores.
        project.saveStep();
        selectionData.setValue(-1);
        project.getEngine().refresh();
        segmentContainer.getSegmentManager().clearTracks();
        rebuildSegments();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Counts highlighted tracks and, as a side effect, sets firstSelected and lastSelected for the
     * callers that test the count. Example: one highlighted track reporting 2 and active tracks
     * reporting 0 and 4 give a count of 1, firstSelected 2 and lastSelected 4.
     */
    public int countSelected() {
        lastSelected = 0;
        int count = 0;
        List<Track> segments = segmentContainer.getSegmentManager().getTracks();
        for (Track track : segments) {
            if (track.isHighlighted()) {
                firstSelected = track.getIndex();
                ++count;
            }
            if (track.isLeftActive()) {
                lastSelected = Math.max(lastSelected, track.getIndex());
            }
        }
        return count;
    }

    /**
     * Returns the live list, not a copy. It is null until the first rebuild and is cleared in
     * place on every later one.
     */
    public List<Element> getItems() {
        return items;
    }
}
