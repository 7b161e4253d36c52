/*
 * Keeps the timeline's sticker rows: a list of rows, each a list of TreeNode wrappers around
 * material or sticker items. Creation is split: MaterialStickerManager or StickerOperator makes
 * the engine item, then this class picks a row with TrackUtils.findFreeTrack and appends a
 * ClipNode or EffectNode that also holds a reference to its row. The constructor links both
 * managers back to this instance, which they need before placing items or resolving rows. Times
 * given to the row search are engine times divided by 1000.
 */
package com.brareto.animation_video.timeline;

import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.brareto.animation_video.engine.draft.MaterialDraft;
import com.brareto.animation_video.engine.draft.StickerDraft;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.TreeNode;
import com.brareto.animation_video.engine.item.store.ElementStore;
import com.brareto.animation_video.sticker.ClipNode;
import com.brareto.animation_video.sticker.EffectNode;

import java.util.ArrayList;
import java.util.List;

public class StickerTrackManager implements ElementStore {
    private final NvsTimeline timeline;
    /**
     * The outer index is the row number that findTrackIndex and addMaterialToTrack use; rows are
     * padded in on demand and dropped when emptied.
     */
    private final List<List<TreeNode>> tracks;
    private final MaterialStickerManager materialManager;
    private final StickerOperator stickerManager;

    public StickerTrackManager(NvsTimeline timeline, MaterialStickerManager materialManager, StickerOperator stickerManager) {
        this.timeline = timeline;
        this.tracks = new ArrayList<>();
        this.materialManager = materialManager;
        this.stickerManager = stickerManager;

        materialManager.setTrackManager(this);
        stickerManager.setStickerManager(this);
    }

    /**
     * Pads tracks with empty rows until index is valid; e.g. size 1 and index 3 adds 3 rows. A
     * negative index adds nothing and the following get throws.
     */
    private void ensureTrackCount(int index){
        if(index >= tracks.size()){
            int addCount = index - tracks.size() + 1;
            for (int i = 0; i < addCount; i++) {
                List<TreeNode> row = new ArrayList<>();
                tracks.add(row);
            }
        }
    }

    @Override
    public MaterialItem addElement(String materialPath, String previewPath) {
        // The playhead is divided by 1000 so that the window start to start+3000 matches the
        // 3000000 span the material manager gives new clips.
        long startTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000;
        MaterialItem clip = materialManager.addMaterial(materialPath, previewPath);
        if(clip != null){
            // The node is appended to whichever row findFreeTrack returns, and keeps that row as
            // its own reference.
            List<TreeNode> animationRow = TrackUtils.findFreeTrack(startTime, startTime + 3000, tracks);
            ClipNode clipNode = new ClipNode(clip, animationRow);
            animationRow.add(clipNode);
        }
        return clip;
    }

    @Override
    public void setElementInfo(boolean append, int index, TreeNode node) {
        // placeItem gets the node's current children and all rows; a null result leaves the
        // children as they were.
        List<TreeNode> reTracks = TrackUtils.placeItem(append, index, node, node.getChildren(), tracks);
        if(reTracks != null){
            node.setChildren(reTracks);
        }
    }

    @Override
    public StickerItem addStickerFromFile(String assetFilePath, String previewFilePath) {
        long startTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000;
        StickerItem clip = stickerManager.addStickerFromFile(assetFilePath, previewFilePath);
        if(clip != null){
            List<TreeNode> animationRow = TrackUtils.findFreeTrack(startTime, startTime + 3000, tracks);
            EffectNode clipNode = new EffectNode(clip, animationRow);
            animationRow.add(clipNode);
        }
        return clip;
    }

    @Override
    public List<List<TreeNode>> getElementRows() {
        return tracks;
    }

    @Override
    public StickerItem createElement(String flag, String assetFilePath, String previewPath) {
        // Same placement as addStickerFromFile, but the sticker is imported by flag instead of
        // built from a file.
        long startTime = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000;
        StickerItem clip = stickerManager.importSticker(flag, assetFilePath, previewPath);
        if(clip != null){
            List<TreeNode> animationRow = TrackUtils.findFreeTrack(startTime, startTime + 3000, tracks);
            EffectNode clipNode = new EffectNode(clip, animationRow);
            animationRow.add(clipNode);
        }
        return clip;
    }

    /**
     * Used when loading drafts: the row comes from the saved index instead of a free-row search.
     */
    public void addMaterialToTrack(int index, MaterialItem item){
        ensureTrackCount(index);
        List<TreeNode> row = tracks.get(index);
        ClipNode clipNode = new ClipNode(item, row);
        row.add(clipNode);
    }

    public void addStickerToTrack(int index, StickerItem item){
        ensureTrackCount(index);
        List<TreeNode> row = tracks.get(index);
        EffectNode effectNode = new EffectNode(item, row);
        row.add(effectNode);
    }

    /**
     * The new clip is made at the playhead by addMaterial and then given the draft; the row search
     * uses the draft's saved times, e.g. in 2000000 and out 5000000 search 2000 to 5000.
     */
    public MaterialItem duplicateMaterial(MaterialItem materialItem){
        MaterialDraft draft = materialItem.outputDraft();
        MaterialItem  newNode = materialManager.addMaterial(draft.asset, draft.previewPath);
        if(newNode != null){
            newNode.applyDraft(draft);

            long inPoint = draft.axis.inPoint / 1000;
            long outPoint = draft.axis.outPoint / 1000;
            List<TreeNode> animationRow = TrackUtils.findFreeTrack(inPoint, outPoint, tracks);
            ClipNode clipNode = new ClipNode(newNode, animationRow);
            animationRow.add(clipNode);
        }
        return newNode;
    }

    public StickerItem duplicateSticker(StickerItem stickerItem){
        StickerDraft draft = stickerItem.outputDraft();
        StickerItem  newNode;
        // packaged stickers are imported again, custom ones are rebuilt from their file
        if(!TextUtils.isEmpty(draft.assetId) && !TextUtils.equals("6595F262-0140-42EC-908D-C304C1CA3CBF", draft.assetId)){
            newNode = stickerManager.importSticker(draft.assetId, draft.asset, draft.previewAsset);
        }else{
            newNode = stickerManager.addStickerFromFile(draft.asset, draft.previewAsset);
        }
        if(newNode != null){
            long inPoint = draft.axis.inPoint / 1000;
            long outPoint = draft.axis.outPoint / 1000;
            List<TreeNode> animationRow = TrackUtils.findFreeTrack(inPoint, outPoint, tracks);
            EffectNode clipNode = new EffectNode(newNode, animationRow);
            animationRow.add(clipNode);

            // Here applyDraft runs after the row is chosen, the reverse of duplicateMaterial.
            newNode.applyDraft(draft);
        }
        return newNode;
    }

    /**
     * Linear scan; returns the first row holding the id, or -1.
     */
    public int findTrackIndex(int id){
        for (int i = 0; i < tracks.size(); i++) {
            List<TreeNode> row = tracks.get(i);
            for (TreeNode item : row) {
                if(item.getId() == id){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only the first match is removed, and the method returns at once, so neither loop continues
     * over a list it just changed. Dropping an emptied row shifts later rows down: with rows 0, 1
     * and 2 and row 1 emptied, the old row 2 becomes row 1.
     */
    public void removeSlotById(int id) {
        for (List<TreeNode> row : tracks) {
            for (TreeNode item : row) {
                if(item.getId() == id){
                    row.remove(item);
                    if(row.isEmpty()){
                        tracks.remove(row);
                    }
                    return;
                }
            }
        }
    }
}
