/*
 * Puts image stickers onto video track 0 of the timeline and keeps the MaterialItem for each one
 * in materialClips. Every add path copies the source image through ImageResizer into the material
 * cache folder, installs the custom sticker package, and adds a custom animated sticker under one
 * fixed package id string; a StickerClip then wraps the returned sticker with this class as its
 * host. StickerTrackManager owns row placement, while this class owns the engine stickers and the
 * flat clip list. Removal comes back through notifyChanged, which drops the sticker, its row slot
 * and its list entry.
 */
package com.brareto.animation_video.timeline;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.engine.draft.MaterialDraft;
import com.brareto.animation_video.engine.draft.row.MaterialRowDraft;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.store.MaterialStore;
import com.brareto.animation_video.sticker.StickerClip;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.util.ImageResizer;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds image material stickers on video track 0. setTrackManager must run before indexOf, copy or
 * setMaterials; the StickerTrackManager constructor does this.
 */
public class MaterialStickerManager implements MaterialStore, StickerClip.ClipHost {
    private final NvsTimeline timeline;
    /**
     * Flat list of every live material clip in creation order; outputDraft and
     * getLongestMaterialDuration read it and notifyChanged removes from it.
     */
    private final List<MaterialItem> materialClips;
    private StickerTrackManager trackManager;

    /**
     * Not final because clear sets it to null; every notification below checks for null first.
     */
    private ChangeListener timelineListener;

    public MaterialStickerManager(NvsTimeline timeline, ChangeListener timelineListener) {
        this.timeline = timeline;
        this.timelineListener = timelineListener;
        materialClips = new ArrayList<>();
    }

    /**
     * Returns null when materialPath is null; otherwise the sticker starts at the playhead and
     * spans 3000000, the same window StickerTrackManager books as 3000 after dividing times by
     * 1000.
     */
    private MaterialItem createMaterialClip(boolean cameraSticker, String materialPath, String previewPath) {
        MaterialItem clip = null;
        if (materialPath != null) {
            long currentTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
            clip = createMaterialSticker(cameraSticker, materialPath, previewPath, currentTime, 3000000);
        }
        return clip;
    }

    /**
     * When the engine returns no sticker, null is returned and materialClips and the listener are
     * left untouched. Only this add path fires onChanged; setMaterials does not.
     */
    private MaterialItem createMaterialSticker(boolean cameraSticker, String materialFilePath, String previewFilePath, long currentTime, long span2) {
        MaterialItem clip = null;
        AssetPackLoader.installCustomSticker();
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        final File outDir = CacheDirs.createFilesFile("material");
        // The cache file takes the source's file name, so two sources with the same name map to
        // one output file.
        File outFile = new File(outDir, FileUtils.getFileName(materialFilePath));
        File outputFile = ImageResizer.resize(1200, new File(materialFilePath), outFile);
        NvsTrackAnimatedSticker animatedSticker = videoTrack.addCustomAnimatedSticker(currentTime, span2, "6595F262-0140-42EC-908D-C304C1CA3CBF", outputFile.getAbsolutePath());
        if (animatedSticker != null) {
            clip = new StickerClip(cameraSticker, outputFile.getAbsolutePath(), previewFilePath, animatedSticker, this);
            materialClips.add(clip);
            if (timelineListener != null) {
                timelineListener.onChanged();
            }
        }
        return clip;
    }

    @Override
    public long getLongestMaterialDuration() {
        long duration = 0;
        for (MaterialItem materialNode : materialClips) {
            duration = Math.max(duration, materialNode.getDuration());
        }
        return duration;
    }

    @Override
    public int indexOf(MaterialItem clip) {
        // findTrackIndex returns -1 when no row holds the id, so a clip that is in no row reports
        // row 0.
        int index = trackManager.findTrackIndex(clip.getId());
        return Math.max(index, 0);
    }

    @Override
    public ChangeListener getChangeListener() {
        return timelineListener;
    }

    @Override
    public void clear() {
        // The listener is dropped first so that notifyChanged, if reached while items are
        // released, fires no onChanged per item.
        this.timelineListener = null;
        // A copy is iterated so that removals from materialClips during release cannot break the
        // loop.
        List<MaterialItem> materialNodes = new ArrayList<>(materialClips);
        for (MaterialItem materialNode : materialNodes) {
            materialNode.release();
        }
    }

    @Override
    public long currentTime() {
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    @Override
    public void setMaterials(List<MaterialRowDraft> materialRows) {
        if (materialRows == null) {
            return;
        }
        for (MaterialRowDraft rowDraft : materialRows) {
            if (rowDraft == null) {
                continue;
            }
            if (rowDraft.materialList == null || rowDraft.materialList.isEmpty()) {
                continue;
            }
            NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
            for (MaterialDraft draft : rowDraft.materialList) {
                AssetPackLoader.installCustomSticker();
                final File outDir = CacheDirs.createFilesFile("material");
                File outFile = new File(outDir, FileUtils.getFileName(draft.asset));
                File outputFile = ImageResizer.resize(1200, new File(draft.asset), outFile);

                NvsTrackAnimatedSticker animatedSticker = videoTrack.addCustomAnimatedSticker(draft.axis.inPoint, draft.axis.outPoint - draft.axis.inPoint, "6595F262-0140-42EC-908D-C304C1CA3CBF", outputFile.getAbsolutePath());
                if (animatedSticker != null) {
                    // draft.hasCrop fills the StickerClip's first flag, the one addMaterial always
                    // passes as false.
                    MaterialItem materialNode = new StickerClip(draft.hasCrop, outputFile.getAbsolutePath(), draft.previewPath, animatedSticker, this);
                    // applyDraft runs before the clip joins the list and its row.
                    materialNode.applyDraft(draft);
                    materialClips.add(materialNode);
                    trackManager.addMaterialToTrack(draft.rowIndex, materialNode);
                }
            }
        }
    }

    /**
     * The draft is read before the old sticker is removed, so the new sticker reuses its in and
     * out points. On success the same item is returned, now bound to the new sticker; the old
     * sticker is removed only then, so on failure null is returned and the item keeps it.
     */
    @Override
    public MaterialItem copyWithName(MaterialItem copy, NvsTrackAnimatedSticker animatedSticker, String asset) {
        MaterialDraft draft = copy.outputDraft();
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        final File outDir = CacheDirs.createFilesFile("material");
        File outFile = new File(outDir, FileUtils.getFileName(asset));
        File outputFile = ImageResizer.resize(1200, new File(asset), outFile);
        AssetPackLoader.installCustomSticker();
        NvsTrackAnimatedSticker newSticker = videoTrack.addCustomAnimatedSticker(draft.axis.inPoint, draft.axis.outPoint - draft.axis.inPoint, "6595F262-0140-42EC-908D-C304C1CA3CBF", outputFile.getAbsolutePath());
        if (newSticker == null) {
            return null;
        }
        // The old sticker is removed only after the new one exists, so a failed add leaves the
        // item usable.
        videoTrack.removeAnimatedSticker(animatedSticker);
        draft.asset = asset;
        // The cast holds for items made by this class, since every one of them is a StickerClip.
        StickerClip clip = (StickerClip) copy;
        clip.resetSticker(newSticker, asset);
        copy.applyDraft(draft);
        return copy;
    }

    @Override
    public MaterialItem copy(MaterialItem copy, NvsTrackAnimatedSticker animatedSticker) {
        AssetPackLoader.installCustomSticker();
        return trackManager.duplicateMaterial(copy);
    }

    @Override
    public List<MaterialItem> getMaterialItems() {
        // Returns the live list, so callers see later adds and removals.
        return materialClips;
    }

    @Override
    public void notifyChanged(MaterialItem clip, NvsTrackAnimatedSticker animatedSticker) {
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        videoTrack.removeAnimatedSticker(animatedSticker);
        if (trackManager != null) {
            trackManager.removeSlotById(clip.getId());
        }
        materialClips.remove(clip);
        if (timelineListener != null) {
            timelineListener.onChanged();
        }
    }

    /**
     * Public add path used by StickerTrackManager; it does not place the clip in a row, the caller
     * does.
     */
    public MaterialItem addMaterial(String materialPath, String previewPath) {
        return createMaterialClip(false, materialPath, previewPath);
    }

    public void setTrackManager(StickerTrackManager trackManager) {
        this.trackManager = trackManager;
    }

    @Override
    public List<MaterialRowDraft> outputDraft() {
        List<MaterialRowDraft> materialRows = new ArrayList<>();

        MaterialRowDraft rowDraft = new MaterialRowDraft();
        rowDraft.materialList = new ArrayList<>();
        for (MaterialItem item : materialClips) {
            rowDraft.materialList.add(item.outputDraft());
        }
        materialRows.add(rowDraft);
        return materialRows;
    }

}
