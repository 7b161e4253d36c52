/*
 * Builds timeline track elements from the editor's stores and items. A single item is either
 * wrapped in a BoundWrapper, with a supplier for its name, path or image, and returned as a
 * TrackItem, or handed to a dedicated Clip subclass. Group methods collect several item lists and
 * let TimelineGrouper split them into overlapping sets. Each set becomes one disabled summary
 * element that spans from the earliest start to the latest end. Every element shares the timeline
 * given at construction.
 */
package com.brareto.animation_video.editor.clip;

import android.graphics.Bitmap;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.item.BackgroundItem2;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.MusicItem;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.PaletteItem;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.engine.item.SpecialEffectItem;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;
import com.brareto.animation_video.engine.item.store.CaptionStore;
import com.brareto.animation_video.engine.item.store.DraftStore;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.engine.item.store.MaterialStore;
import com.brareto.animation_video.engine.item.store.PaintBoardStore;
import com.brareto.animation_video.engine.item.store.PipStore;
import com.brareto.animation_video.engine.item.store.StickerStore;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.engine.util.SimpleTimeRange;
import com.brareto.animation_video.engine.util.TimelineGrouper;

import java.util.ArrayList;
import java.util.List;

/**
 * 元素工厂类，负责根据不同类型创建相应的时间轴元素
 */

public class ElementFactory {
    /**
     * Converter handed to each element created; the helper methods also take it as a parameter,
     * and every caller passes this field.
     */
    private final TimeConverter timeline;

    public ElementFactory(TimeConverter timeline) {
        this.timeline = timeline;
    }

    /**
     * Shortcut for elements that report trims to nobody, because the TrackItem gets a null
     * listener.
     */
    private <T> TrackItem<T> createElement(BoundWrapper<T> boundWrapper, TimeConverter timeline) {
        return createElementWithListener(boundWrapper, timeline, null);
    }

    /**
     * The listener may be null; TrackItem checks for it before notifying.
     */
    private <T> TrackItem<T> createElementWithListener(BoundWrapper<T> boundWrapper, TimeConverter timeline, TrackItem.ElementListener listener) {
        return new TrackItem<>(boundWrapper, timeline, listener);
    }

    /**
     * Merges music, sound and voice items into one list, so overlapping items of different kinds
     * fall into the same summary group. totalDuration and totalSplit are used only when no group
     * is formed, as the start and end of a placeholder.
     */
    public List<TrackItem<Boolean>> createAudioElements(DraftStore store, long totalDuration, long totalSplit) {
        List<MusicItem> musicItems = store.getMusicItems();
        List<SoundItem> soundItems = store.getSoundItems();
        List<VoiceItem> voiceItems = store.getVoiceItems();
        List<TimeRange2> items = new ArrayList<>();
        items.addAll(musicItems);
        items.addAll(soundItems);
        items.addAll(voiceItems);
        // Each returned list becomes exactly one element, in the order the grouper returns them.
        List<List<TimeRange2>> groupList = TimelineGrouper.groupOverlapping(items);
        List<TrackItem<Boolean>> elements = new ArrayList<>();
        for (List<TimeRange2> group : groupList) {
            // min starts at Long.MAX_VALUE so the first item sets it; for items [100, 300] and
            // [250, 500] the bound becomes [100, 500]. Because max starts at 0, ends below zero
            // leave it at 0.
            long min = Long.MAX_VALUE;
            long max = 0;
            for (TimeRange2 item : group) {
                min = Math.min(min, item.getStart());
                max = Math.max(max, item.getEnd());
            }
            TimeRange2 bound = new SimpleTimeRange(min, max);
            // The supplier returns true for bounds built from real audio items, in contrast to the
            // false placeholder below.
            TrackItem<Boolean> item = createElement(new BoundWrapper<>(bound, () -> true), this.timeline);
            item.setType(ElementType.AUDIO);
            // Summary elements are disabled so isDraggable reports false for them.
            item.setEnabled(false);
            elements.add(item);
        }
        // Runs when there are no audio items or grouping returned nothing, so the returned list
        // always holds at least one element.
        if (elements.isEmpty()) {
            // Here totalDuration is the start and totalSplit the end of the placeholder range.
            TimeRange2 bound = new SimpleTimeRange(totalDuration, totalSplit);
            TrackItem<Boolean> item = createElement(new BoundWrapper<>(bound, () -> false), this.timeline);
            item.setType(ElementType.AUDIO);
            item.setEnabled(false);
            elements.add(item);
        }
        return elements;
    }

    /**
     * The background item itself is the range, so timing edits reach it; its path is read on each
     * call and dragging is off.
     */
    public TrackItem<String> createBackgroundElement(BackgroundItem2 backgroundItem) {
        TrackItem<String> item = createElement(new BoundWrapper<>(backgroundItem, backgroundItem::getPath), this.timeline);
        item.setType(ElementType.BACKGROUND);
        item.setEnabled(false);
        return item;
    }

    /**
     * Arguments are passed on by position: totalEnd becomes the constructor's totalSize, totalSize
     * its width and duration its height.
     */
    public CameraMovementElement createCameraMovementElement(long totalEnd, CameraMovementStore cameraMovementStore, int totalSize, int duration) {
        return new CameraMovementElement(totalEnd, cameraMovementStore, this.timeline, totalSize, duration);
    }

    public CaptionElement createCaptionElement(CaptionItem caption, TrackItem.ElementListener listener) {
        return new CaptionElement(caption, this.timeline, listener);
    }

    /**
     * Collects layer items from every caption row and groups overlaps across rows. Each group
     * becomes one disabled CAPTION element whose supplier wraps its members' texts in group order.
     */
    public List<TrackItem<List<String>>> createCaptionGroups(CaptionStore store) {
        List<TimeRange2> allItems = new ArrayList<>();
        List<TrackLayer> captionRows = store.getCaptionRows();
        for (TrackLayer row : captionRows) {
            allItems.addAll(row.getLayerItems());
        }
        List<List<TimeRange2>> groupedItems = TimelineGrouper.groupOverlapping(allItems);
        List<TrackItem<List<String>>> trackItems = new ArrayList<>();
        for (List<TimeRange2> group : groupedItems) {
            long drawableStart = Long.MAX_VALUE;
            long drawableEnd = 0;
            List<String> texts = new ArrayList<>();
            for (TimeRange2 children : group) {
                drawableStart = Math.min(drawableStart, children.getStart());
                drawableEnd = Math.max(drawableEnd, children.getEnd());
                // Every layer item in a caption row must be a CaptionItem, or this cast throws
                // ClassCastException.
                texts.add(((CaptionItem) children).getText());
            }
            TimeRange2 bound = new SimpleTimeRange(drawableStart, drawableEnd);
            // Built directly with a null listener, just as createElement would do.
            TrackItem<List<String>> captionItem = new TrackItem<>(
                    new BoundWrapper<>(bound, new ListFirstSupplier<>(texts)), this.timeline, null);
            captionItem.setType(ElementType.CAPTION);
            captionItem.setEnabled(false);
            trackItems.add(captionItem);
        }
        return trackItems;
    }

    /**
     * Special effects, filters and palettes are grouped together, and the resulting COLOR_FX
     * elements only show spans.
     */
    public List<TrackItem<Void>> createColorFxGroups(EffectStore store) {
        List<TimeRange2> items = new ArrayList<>();
        items.addAll(store.getSpecialEffectItems());
        items.addAll(store.getFilterItems());
        items.addAll(store.getPaletteItems());
        List<List<TimeRange2>> groups = TimelineGrouper.groupOverlapping(items);
        List<TrackItem<Void>> elements = new ArrayList<>();
        for (List<TimeRange2> items1 : groups) {
            long min = Long.MAX_VALUE;
            long max = 0;
            for (TimeRange2 clip : items1) {
                min = Math.min(min, clip.getStart());
                max = Math.max(max, clip.getEnd());
            }
            TimeRange2 bound = new SimpleTimeRange(min, max);
            // The Void-typed supplier receives no data from the members.
            TrackItem<Void> item = createElement(new BoundWrapper<>(bound, EmptyFirstSupplier.<Void>instance()), this.timeline);
            item.setType(ElementType.COLOR_FX);
            item.setEnabled(false);
            elements.add(item);
        }
        return elements;
    }

    /**
     * The filter item itself is the range, so timing edits go to the filter; its name is supplied
     * as the value.
     */
    public TrackItem<String> createFilterElement(FilterItem item) {
        TrackItem<String> filter = createElement(new BoundWrapper<>(item, item::getName), this.timeline);
        filter.setType(ElementType.FILTER);
        return filter;
    }

    /**
     * Builds a fixed hint spanning 6000 units from totalSize with a constant text value; it is
     * typed CAMERA_MOVEMENT and cannot be dragged.
     */
    public TrackItem<String> createCameraHintElement(long totalSize) {
        TrackItem<String> cameraHint = createElement(new BoundWrapper<>(new SimpleTimeRange(totalSize, 6000L + totalSize), () -> "提示：选择镜头，双指缩放画布调整镜头大小"), this.timeline);
        cameraHint.setEnabled(false);
        cameraHint.setType(ElementType.CAMERA_MOVEMENT);
        return cameraHint;
    }

    public MaterialElement createMaterialElement(MaterialItem item, TrackItem.ElementListener listener) {
        return new MaterialElement(item, this.timeline, listener);
    }

    /**
     * Materials and stickers share one grouping pass, so overlapping items of both kinds merge
     * into one MATERIAL_GROUP element.
     */
    public List<TrackItem<List<String>>> createMaterialGroups(MaterialStore materialStore, StickerStore stickerStore) {
        List<TimeRange2> allItems = new ArrayList<>();
        allItems.addAll(materialStore.getMaterialItems());
        allItems.addAll(stickerStore.getStickerItems());
        List<List<TimeRange2>> groupedItems = TimelineGrouper.groupOverlapping(allItems);
        List<TrackItem<List<String>>> trackItems = new ArrayList<>();
        for (List<TimeRange2> group : groupedItems) {
            long drawableStart = Long.MAX_VALUE;
            long drawableEnd = 0;
            List<String> paths = new ArrayList<>();
            for (TimeRange2 children : group) {
                drawableStart = Math.min(drawableStart, children.getStart());
                drawableEnd = Math.max(drawableEnd, children.getEnd());
                // Members of neither type still widen the bound but add no path, so paths can be
                // shorter than the group.
                if (children instanceof MaterialItem) {
                    paths.add(((MaterialItem) children).getPath());
                } else if (children instanceof StickerItem) {
                    paths.add(((StickerItem) children).getPath());
                }
            }
            TimeRange2 bound = new SimpleTimeRange(drawableStart, drawableEnd);
            TrackItem<List<String>> item = new TrackItem<>(new BoundWrapper<>(bound, new ListSecondSupplier<>(paths)), this.timeline, null);
            item.setType(ElementType.MATERIAL_GROUP);
            item.setEnabled(false);
            trackItems.add(item);
        }
        return trackItems;
    }

    /**
     * Motion elements take no listener, and MotionElement ignores trims.
     */
    public MotionElement createMotionElement(MotionItem item) {
        return new MotionElement(item, this.timeline);
    }

    /**
     * Like the pip, painter, sound and voice elements below, this keeps the caller's listener and
     * stays enabled, so it is draggable and reports trims.
     */
    public TrackItem<String> createMusicElement(MusicItem item, TrackItem.ElementListener listener) {
        TrackItem<String> trackItem = createElementWithListener(new BoundWrapper<>(item, item::getName), this.timeline, listener);
        trackItem.setType(ElementType.MUSIC);
        return trackItem;
    }

    public TrackItem<Bitmap> createPipElement(PipItem item, TrackItem.ElementListener listener) {
        TrackItem<Bitmap> trackItem = createElementWithListener(new BoundWrapper<>(item, item::getBitmap), this.timeline, listener);
        trackItem.setType(ElementType.PIP);
        return trackItem;
    }

    public TrackItem<String> createPainterElement(PaintBoardItem item, TrackItem.ElementListener listener) {
        TrackItem<String> painterItem = createElementWithListener(new BoundWrapper<>(item, item::getPath), this.timeline, listener);
        painterItem.setType(ElementType.PAINTER);
        return painterItem;
    }

    /**
     * Paint rows are flattened before grouping, so overlaps across rows merge; each member must be
     * a PaintBoardItem for the cast below.
     */
    public List<TrackItem<List<String>>> createPainterGroups(PaintBoardStore paintBoardStore) {
        List<TimeRange2> allItems = new ArrayList<>();
        List<List<PaintBoardItem>> paintRows = paintBoardStore.getPaintRows();
        for (List<PaintBoardItem> paintRow : paintRows) {
            allItems.addAll(paintRow);
        }
        List<List<TimeRange2>> groupedItems = TimelineGrouper.groupOverlapping(allItems);
        List<TrackItem<List<String>>> trackItems = new ArrayList<>();
        for (List<TimeRange2> group : groupedItems) {
            long drawableStart = Long.MAX_VALUE;
            long drawableEnd = 0;
            List<String> paths = new ArrayList<>();
            for (TimeRange2 children : group) {
                drawableStart = Math.min(drawableStart, children.getStart());
                drawableEnd = Math.max(drawableEnd, children.getEnd());
                paths.add(((PaintBoardItem) children).getPath());
            }
            TimeRange2 bound = new SimpleTimeRange(drawableStart, drawableEnd);
            TrackItem<List<String>> paintItem = createElement(new BoundWrapper<>(bound, new ListThirdSupplier<>(paths)), this.timeline);
            paintItem.setType(ElementType.PAINTER_GROUP);
            paintItem.setEnabled(false);
            trackItems.add(paintItem);
        }
        return trackItems;
    }

    /**
     * Carries no value and no listener, but stays enabled, unlike the grouped COLOR_FX summaries.
     */
    public TrackItem<Void> createPaletteElement(PaletteItem paletteItem) {
        TrackItem<Void> paletteElement = createElement(new BoundWrapper<>(paletteItem, EmptySecondSupplier.<Void>instance()), this.timeline);
        paletteElement.setType(ElementType.PALETTE);
        return paletteElement;
    }

    /**
     * Same pattern as painter groups, but gathers each pip's bitmap; every row entry must be a
     * PipItem.
     */
    public List<TrackItem<List<Bitmap>>> createPipGroups(PipStore store) {
        List<TimeRange2> allItems = new ArrayList<>();
        List<List<PipItem>> pipRows = store.getPipRows();
        for (List<PipItem> pipRow : pipRows) {
            allItems.addAll(pipRow);
        }
        List<List<TimeRange2>> groupedItems = TimelineGrouper.groupOverlapping(allItems);
        List<TrackItem<List<Bitmap>>> trackItems = new ArrayList<>();
        for (List<TimeRange2> group : groupedItems) {
            long drawableStart = Long.MAX_VALUE;
            long drawableEnd = 0;
            List<Bitmap> images = new ArrayList<>();
            for (TimeRange2 children : group) {
                drawableStart = Math.min(drawableStart, children.getStart());
                drawableEnd = Math.max(drawableEnd, children.getEnd());
                images.add(((PipItem) children).getBitmap());
            }
            TimeRange2 bound = new SimpleTimeRange(drawableStart, drawableEnd);
            TrackItem<List<Bitmap>> pipItem = createElement(new BoundWrapper<>(bound, new ListFourthSupplier<>(images)), this.timeline);
            pipItem.setType(ElementType.PIP_GROUP);
            pipItem.setEnabled(false);
            trackItems.add(pipItem);
        }
        return trackItems;
    }

    /**
     * Groups the motion items of all roles together, so overlapping motions of different roles
     * share one ROLE element. Its value wraps the role paths, one per motion, so a role with
     * several motions in a group appears more than once.
     */
    public List<TrackItem<List<String>>> createRoleElements(List<RoleItem> roleItems) {
        List<TimeRange2> items = new ArrayList<>();
        for (RoleItem roleItem : roleItems) {
            items.addAll(roleItem.getMotionItems());
        }
        List<List<TimeRange2>> groups = TimelineGrouper.groupOverlapping(items);
        List<TrackItem<List<String>>> elements = new ArrayList<>();
        for (List<TimeRange2> items1 : groups) {
            long min = Long.MAX_VALUE;
            long max = 0;
            List<String> paths = new ArrayList<>();
            for (TimeRange2 range : items1) {
                MotionItem motionItem = (MotionItem) range;
                min = Math.min(min, motionItem.getStart());
                max = Math.max(max, motionItem.getEnd());
                // getRole must return a non-null role for every motion, or this throws
                // NullPointerException.
                paths.add(motionItem.getRole().getPath());
            }
            TimeRange2 bound = new SimpleTimeRange(min, max);
            TrackItem<List<String>> item = new TrackItem<>(new BoundWrapper<>(bound, new ListFifthSupplier<>(paths)), this.timeline, null);
            item.setType(ElementType.ROLE);
            item.setEnabled(false);
            elements.add(item);
        }
        return elements;
    }

    public TrackItem<String> createSoundElement(SoundItem item, TrackItem.ElementListener listener) {
        TrackItem<String> soundItem = createElementWithListener(new BoundWrapper<>(item, item::getName), this.timeline, listener);
        soundItem.setType(ElementType.SOUND);
        return soundItem;
    }

    public TrackItem<String> createSpecialEffectElement(SpecialEffectItem effectItem) {
        TrackItem<String> specialEffect = createElement(new BoundWrapper<>(effectItem, effectItem::getName), this.timeline);
        specialEffect.setType(ElementType.SPECIAL_EFFECT);
        return specialEffect;
    }

    /**
     * Sticker clips are built by their own class, which receives the listener.
     */
    public StickerClip createStickerElement(StickerItem stickerItem, TrackItem.ElementListener listener) {
        return new StickerClip(stickerItem, this.timeline, listener);
    }

    /**
     * Voice items supply no value, so the element only shows the span.
     */
    public TrackItem<Void> createVoiceElement(VoiceItem voice, TrackItem.ElementListener listener) {
        TrackItem<Void> trackItem = createElementWithListener(new BoundWrapper<>(voice, EmptyThirdSupplier.<Void>instance()), this.timeline, listener);
        trackItem.setType(ElementType.VOICE);
        return trackItem;
    }
}
