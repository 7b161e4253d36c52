/*
 * Presents one animated sticker on a track as an editable material item, turning the item's
 * millisecond time calls into the sticker's in and out points, which are 1000 times finer.
 * Transform calls go to an AnimatedStickerItem, in, out and period animation go to a
 * StickerAnimationController, and keyframes go to a StickerKeyframes track. All three are built
 * over the same sticker and are rebuilt together by resetSticker. The host supplies the playhead
 * time, the row index, copying and change notification. Time edits made through setStart, setEnd
 * and setOffset also adjust keyframes and then notify the host's listener.
 */
package com.brareto.animation_video.sticker;

import android.graphics.PointF;

import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.brareto.animation_video.engine.draft.MaterialDraft;
import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.audio.caption.StickerAnimationController;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.animation_video.keyframe.KeyframeTrack;
import com.brareto.animation_video.keyframe.StickerKeyframes;
import com.brareto.animation_video.sticker2.AnimatedStickerItem;
import com.brareto.animation_video.sticker2.BaseSticker;

import java.util.List;

public class StickerClip extends BaseSticker implements MaterialItem {
    private String asset;
    private String previewPath;
    private boolean sceneMaterial;
    private boolean hasCrop;
    /**
     * Every helper below is built over this sticker, so replacing it outside resetSticker would
     * leave them working on the old one.
     */
    private NvsTrackAnimatedSticker sticker;

    /**
     * Receives the transform calls; its id, layer, flags and points are reported as this clip's
     * own.
     */
    private BaseSticker transformer;
    private StickerAnimationController animator;
    private KeyframeTrack keyFrames;

    /**
     * Set by selectClip and cleared by mirrorClip; while it is set, getPoints reads points without
     * syncing keyframes first.
     */
    private boolean suspended;

    private final ClipHost host;

    public StickerClip(boolean hasCrop, String asset, String previewPath,
                       NvsTrackAnimatedSticker sticker, ClipHost host) {
        this.hasCrop = hasCrop;
        this.asset = asset;
        this.previewPath = previewPath;
        this.sticker = sticker;
        this.host = host;
        transformer = new AnimatedStickerItem(sticker);
        // These callbacks read the sticker's in and out points on every call, so the keyframe
        // track and animator see later trims and moves.
        keyFrames = new StickerKeyframes(sticker, new ClipTimes() {
            @Override
            public long getEndSeconds() {
                return sticker.getOutPoint();
            }

            @Override
            public long getStartSeconds() {
                return sticker.getInPoint();
            }
        });
        animator = new StickerAnimationController(sticker, new ClipTimes() {
            @Override
            public long getEndSeconds() {
                return sticker.getOutPoint();
            }

            @Override
            public long getStartSeconds() {
                return sticker.getInPoint();
            }
        });
        // New clips start on track index 0; resetSticker does not repeat this.
        setTrackIndex(0);
    }

    @Override
    public void setTrackIndex(int i) {
        transformer.setTrackIndex(i);
    }

    @Override
    public List<PointF> getPoints() {
        if (!suspended) {
            // The playhead is turned into an offset from the in point: with the playhead at
            // 3,000,000 and the in point at 1,000,000, the track is synced at 2,000,000 before the
            // corner points are read.
            long offset = host.currentTime() - sticker.getInPoint();
            keyFrames.syncKeyframes(offset);
        }
        return transformer.getPoints();
    }

    public int getTrackType() {
        return 104;
    }

    @Override
    public void setInDuration(int duration) {
        animator.setInDuration(duration);
    }

    @Override
    public void addItem(String path, String assetName) {
        animator.addItem(path, assetName);
    }

    @Override
    public void updateItem(String path, String assetName) {
        animator.updateItem(path, assetName);
    }

    @Override
    public void replaceItem(String path, String assetName) {
        animator.replaceItem(path, assetName);
    }

    @Override
    public MaterialItem rename(String name) {
        // Copying and renaming are left to the host, which is handed both this clip and its
        // sticker.
        return host.copyWithName(this, sticker, name);
    }

    @Override
    public MaterialItem copy() {
        return host.copy(this, sticker);
    }

    @Override
    public void update() {
        host.notifyChanged(this, sticker);
    }

    @Override
    public List<Long> getTimestamps() {
        return keyFrames.getKeyframeTimes();
    }

    @Override
    public int getPeriodDuration() {
        return animator.getPeriodDuration();
    }

    @Override
    public void setPeriodDuration(int duration) {
        animator.setPeriodDuration(duration);
    }

    @Override
    public void setOutDuration(int duration) {
        animator.setOutDuration(duration);
    }

    @Override
    public boolean isReady() {
        // Only a case-sensitive .jpg, .jpeg or .png suffix counts, so "A.PNG" gives false; asset
        // must not be null here.
        return asset.endsWith(".jpg") ||
                asset.endsWith(".jpeg") ||
                asset.endsWith(".png");
    }

    @Override
    public int getOutDuration() {
        return animator.getOutDuration();
    }

    @Override
    public MaterialDraft outputDraft() {
        // Snapshot for saving: flags, the host's row index for this clip, both paths, transform,
        // time axis, animation settings and keyframes.
        MaterialDraft itemDraft = new MaterialDraft();
        itemDraft.hasCrop = hasCrop;
        itemDraft.rowIndex = host.indexOf(this);
        itemDraft.asset = asset;
        itemDraft.previewPath = previewPath;
        itemDraft.transform = new TransformDraft(transformer, this);
        itemDraft.axis = new AxisDraft(this);
        itemDraft.animationDraft = animator.toDraft();
        itemDraft.keyFrame = keyFrames.getKeyframeDrafts();
        itemDraft.isSceneMaterial = sceneMaterial;
        return itemDraft;
    }

    /**
     * Points the clip at a new sticker and path: hasCrop is forced true, both paths become path,
     * and the transformer, keyframe track and animator are rebuilt over the new sticker.
     */
    public void resetSticker(NvsTrackAnimatedSticker sticker, String path) {
        hasCrop = true;
        this.sticker = sticker;
        this.asset = path;
        this.previewPath = path;
        transformer = new AnimatedStickerItem(sticker);
        keyFrames = new StickerKeyframes(sticker, new ClipTimes() {
            @Override
            public long getEndSeconds() {
                return sticker.getOutPoint();
            }

            @Override
            public long getStartSeconds() {
                return sticker.getInPoint();
            }
        });
        animator = new StickerAnimationController(sticker, new ClipTimes() {
            @Override
            public long getEndSeconds() {
                return sticker.getOutPoint();
            }

            @Override
            public long getStartSeconds() {
                return sticker.getInPoint();
            }
        });
    }

    @Override
    public void applyDraft(MaterialDraft draft) {
        // A null draft leaves the clip unchanged.
        if (draft == null) {
            return;
        }
        sceneMaterial = draft.isSceneMaterial;
        hasCrop = draft.hasCrop;
        AxisDraft axisDraft = draft.axis;
        if (axisDraft != null) {
            // The range is widened first so the in point never passes the out point part way
            // through. With the sticker at 0 to 5,000,000 and a draft of 6,000,000 to 8,000,000,
            // the range goes to 0 to 8,000,000 and then to 6,000,000 to 8,000,000. Setting the in
            // point first would have put it at 6,000,000, past the old out point of 5,000,000.
            sticker.changeOutPoint(Math.max(sticker.getOutPoint(), axisDraft.outPoint));
            sticker.changeInPoint(Math.min(sticker.getInPoint(), axisDraft.inPoint));
            sticker.changeOutPoint(axisDraft.outPoint);
            sticker.changeInPoint(axisDraft.inPoint);
        }
        TransformDraft transformDraft = draft.transform;
        if (transformDraft != null) {
            transformer.setVisible(transformDraft.visible);
            transformer.setAlpha(transformDraft.alpha);
            transformer.setTrackIndex(transformDraft.z);
            transformer.setPivot(transformDraft.scaleX, transformDraft.scaleY);
            transformer.setAlpha(transformDraft.rotate);
            transformer.setPosition(transformDraft.translateX, transformDraft.translateY);
            if (transformDraft.mirror) {
                transformer.resetTransform();
            }
        }
        AnimationDraft animationDraft = draft.animationDraft;
        if (animationDraft != null) {
            animator.applyDraft(animationDraft);
        }
        // This runs even when the draft has no axis or transform part, so the keyframe list always
        // comes from the draft.
        keyFrames.setKeyframeDrafts(draft.keyFrame);
    }

    @Override
    public void selectClip() {
        // Stops the syncing done in getPoints and empties the keyframe track.
        suspended = true;
        keyFrames.clearKeyframes();
    }

    @Override
    public void mirrorClip() {
        suspended = false;
        // Resumes syncing and applies keyframes at the host's current playhead time.
        long time = host.currentTime();
        keyFrames.applyKeyframes(time);
    }

    @Override
    public void release() {
        transformer.resetTransform();
    }

    @Override
    public List<TypedTimeRange> getItems() {
        return animator.getItems();
    }

    @Override
    public boolean isSelected() {
        return sceneMaterial;
    }

    @Override
    public void setSelected(boolean selected) {
        sceneMaterial = selected;
    }

    @Override
    public int getClipDuration() {
        return animator.getClipDuration();
    }

    @Override
    public String getPath() {
        return previewPath;
    }

    @Override
    public int getInDuration() {
        return animator.getInDuration();
    }

    @Override
    public long getStart() {
        // Integer division turns sticker units into milliseconds and truncates, so an in point of
        // 1,500,999 reads as 1500.
        return sticker.getInPoint() / 1000L;
    }

    @Override
    public long getEnd() {
        return sticker.getOutPoint() / 1000L;
    }

    /**
     * Fixed values: no offset, a padding of 100 and an unbounded duration of Long.MAX_VALUE.
     */
    @Override
    public long getOffset() {
        return 0L;
    }

    @Override
    public long getPadding() {
        return 100L;
    }

    @Override
    public long getDuration() {
        return Long.MAX_VALUE;
    }

    @Override
    public int getId() {
        return transformer.getId();
    }

    @Override
    public boolean isVisible() {
        return transformer.isVisible();
    }

    @Override
    public float getOpacity() {
        return transformer.getOpacity();
    }

    @Override
    public float getAlpha() {
        return transformer.getAlpha();
    }

    @Override
    public float getRotationAngle() {
        return transformer.getRotationAngle();
    }

    @Override
    public float getScale() {
        return transformer.getScale();
    }

    @Override
    public void addTimestamp(long millis) {
        // Milliseconds are multiplied by 1000 to reach the sticker's units, matching the division
        // in getStart and getEnd.
        keyFrames.addKeyframe(millis * 1000L);
    }

    @Override
    public void removeTimestamp(long millis) {
        keyFrames.removeKeyframe(millis * 1000L);
    }

    @Override
    public void setStart(long millis) {
        // For example, setStart(1500) sets the in point to 1,500,000, so getStart then returns
        // 1500. Keyframes are trimmed before any listener is told.
        sticker.changeInPoint(millis * 1000L);
        keyFrames.trimKeyframes();
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public void setEnd(long millis) {
        // Same steps as setStart, applied to the out point.
        sticker.changeOutPoint(millis * 1000L);
        keyFrames.trimKeyframes();
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public void setOffset(long millis) {
        // The shift is measured from the in point before and after the move, not taken from the
        // argument, so keyframes follow where the sticker actually went. An in point of 2,000,000
        // that lands at 2,500,000 shifts them by 500,000.
        long oldIn = sticker.getInPoint();
        sticker.movePosition(millis * 1000L);
        long newIn = sticker.getInPoint();
        keyFrames.shiftKeyframes(newIn - oldIn);
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public boolean isLocked() {
        // Reports hasCrop, which the constructor, drafts and resetSticker set.
        return hasCrop;
    }

    @Override
    public ClipEditor getTransform() {
        // Hands out the transformer itself, so edits made through it do not pass through this
        // class.
        return transformer;
    }

    @Override
    public int getLayer() {
        return transformer.getLayer();
    }

    @Override
    public void setVisible(boolean visible) {
        transformer.setVisible(visible);
    }

    @Override
    public void setOpacity(float opacity) {
        transformer.setOpacity(opacity);
    }

    public void setRotation(float angle) {
        transformer.setAlpha(angle);
    }

    @Override
    public void setPosition(double x, double y) {
        transformer.setPosition(x, y);
    }

    @Override
    public void setPivot(double x, double y) {
        transformer.setPivot(x, y);
    }

    public void setScale(double scaleX, double scaleY) {
        transformer.setPivot(scaleX, scaleY);
    }

    @Override
    public double getStartTime() {
        return transformer.getStartTime();
    }

    @Override
    public double getEndTime() {
        return transformer.getEndTime();
    }

    @Override
    public void setScale(float scale) {
        transformer.setScale(scale);
    }

    @Override
    public void setRotationAngle(float angle) {
        transformer.setRotationAngle(angle);
    }

    @Override
    public void setSize(double dx, double dy) {
        transformer.setSize(dx, dy);
    }

    @Override
    public void setAlpha(float alpha) {
        transformer.setAlpha(alpha);
    }

    @Override
    public void resetTransform() {
        transformer.resetTransform();
    }

    @Override
    public ClipFlags getFlags() {
        return transformer.getFlags();
    }

    /**
     * Callbacks into the clip's owner. currentTime must use the same units as the sticker's in
     * point, since getPoints subtracts one from the other.
     */
    public interface ClipHost {
        void notifyChanged(MaterialItem clip, NvsTrackAnimatedSticker trackAnimatedSticker);
        MaterialItem copy(MaterialItem clip, NvsTrackAnimatedSticker trackAnimatedSticker);
        MaterialItem copyWithName(MaterialItem clip, NvsTrackAnimatedSticker trackAnimatedSticker, String name);
        long currentTime();
        ChangeListener getChangeListener();
        int indexOf(MaterialItem item);
    }
}
