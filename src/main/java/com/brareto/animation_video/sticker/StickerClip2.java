/*
 * Adapts one NvsTrackAnimatedSticker as a StickerItem and delegates each concern to a helper.
 * Transform and visibility go to an AnimatedStickerItem, keyframes go to StickerKeyframes, and the
 * in, out and period animations go to StickerAnimationController. The keyframe and animation
 * helpers read the sticker's live in and out points, so they see every range change. The time
 * setters convert item positions by multiplying by 1000, let the keyframe track adjust, and call
 * the owner's timeline listener. A dirty flag, set by selectClip and cleared by mirrorClip,
 * decides whether getPoints first syncs the keyframes at the playhead.
 */
package com.brareto.animation_video.sticker;

import android.graphics.PointF;

import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.brareto.animation_video.engine.draft.StickerDraft;
import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.audio.caption.StickerAnimationController;
import com.brareto.animation_video.keyframe.KeyframeTrack;
import com.brareto.animation_video.keyframe.StickerKeyframes;
import com.brareto.animation_video.sticker2.AnimatedStickerItem;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.animation_video.timeline.ChangeListener;

import java.util.List;

/**
 * 贴纸片段的功能集，承载内部包含的功能
 */
public class StickerClip2 extends BaseSticker implements StickerItem {

    private final NvsTrackAnimatedSticker sticker;
    private final StickerAnimationController animation;
    private final BaseSticker transform;
    private final KeyframeTrack keyFrames;
    private final String assetPath;
    private final String previewPath;
    private final StickerOwner owner;

    public StickerClip2(String assetPath, String previewPath, NvsTrackAnimatedSticker clip, StickerOwner owner) {
        this.assetPath = assetPath;
        this.previewPath = previewPath;
        sticker = clip;
        this.owner = owner;
        // Every transform getter and setter below is forwarded to this wrapper around the same
        // engine sticker.
        transform = new AnimatedStickerItem(clip);
        // Both callbacks return the sticker's current in and out points unconverted, reading them
        // at call time, so later moves and trims are seen.
        keyFrames = new StickerKeyframes(clip, new ClipTimes() {
            @Override
            public long getStartSeconds() {
                return clip.getInPoint();
            }

            @Override
            public long getEndSeconds() {
                return clip.getOutPoint();
            }
        });

        animation = new StickerAnimationController(clip, new ClipTimes() {
            @Override
            public long getStartSeconds() {
                return clip.getInPoint();
            }

            @Override
            public long getEndSeconds() {
                return clip.getOutPoint();
            }
        });
        // getId forwards to the transform, which is built above, so the initial track index equals
        // the id.
        setTrackIndex(getId());
    }

    @Override
    public void setTrackIndex(int z) {
        transform.setTrackIndex(z);
    }

    @Override
    public List<PointF> getPoints() {
        // Only while not dirty, the keyframes are synced at the playhead measured from the
        // sticker's in point. Example: position 5000000 with in point 2000000 syncs at 3000000.
        if (!dirty) {
            long relative = owner.getCurrentPosition() - sticker.getInPoint();
            keyFrames.syncKeyframes(relative);
        }
        return transform.getPoints();
    }

    @Override
    public void setInDuration(int duration) {
        animation.setInDuration(duration);
    }

    @Override
    public int getLayer() {
        return transform.getLayer();
    }

    @Override
    public ClipFlags getFlags() {
        return transform.getFlags();
    }

    @Override
    public double getStartTime() {
        return transform.getStartTime();
    }

    @Override
    public double getEndTime() {
        return transform.getEndTime();
    }

    @Override
    public void addItem(String assetId, String uuid) {
        animation.addItem(assetId, uuid);
    }

    /**
     * False until selectClip runs; mirrorClip sets it back to false.
     */
    private boolean dirty;

    @Override
    public void setPosition(double x, double y) {
        transform.setPosition(x, y);
    }

    @Override
    public float getAlpha() {
        return transform.getAlpha();
    }

    @Override
    public void resetTransform() {
        transform.resetTransform();
    }

    @Override
    public void setOpacity(float opacity) {
        transform.setOpacity(opacity);
    }

    @Override
    public void addTimestamp(long offset) {
        // Item offsets are multiplied by 1000 before they reach the keyframe track;
        // removeTimestamp does the same.
        keyFrames.addKeyframe(offset * 1000);
    }

    @Override
    public void updateItem(String assetId, String uuid) {
        animation.updateItem(assetId, uuid);
    }

    @Override
    public void removeTimestamp(long offset) {
        keyFrames.removeKeyframe(offset * 1000);
    }

    @Override
    public void setPeriodDuration(int duration) {
        animation.setPeriodDuration(duration);
    }

    @Override
    public void replaceItem(String assetId, String uuid) {
        animation.replaceItem(assetId, uuid);
    }

    @Override
    public void applyDraft(StickerDraft draft) {
        if (draft == null) {
            return;
        }
        AxisDraft axis = draft.axis;
        if (axis != null) {
            // The range is first widened to cover both the old and new spans, then set exactly, so
            // no step puts the in point past the out point. Example: current 1000–2000 and axis
            // 3000–4000 go to 1000–4000 and then to 3000–4000.
            sticker.changeOutPoint(Math.max(sticker.getOutPoint(), axis.outPoint));
            sticker.changeInPoint(Math.min(sticker.getInPoint(), axis.inPoint));
            sticker.changeOutPoint(axis.outPoint);
            sticker.changeInPoint(axis.inPoint);
        }
        // This local shadows the field, so the field is reached as this.transform. Draft fields go
        // to the setters as written: visible picks opacity 1 or 0, scale goes to setPivot and
        // translate goes to setSize.
        TransformDraft transform = draft.transform;
        if (transform != null) {
            this.transform.setOpacity(transform.visible ? 1 : 0);
            this.transform.setTrackIndex(transform.z);
            this.transform.setPivot(transform.scaleX, transform.scaleY);
            this.transform.setRotationAngle(transform.rotate);
            this.transform.setSize(transform.translateX, transform.translateY);
            if (transform.mirror) {
                this.transform.resetTransform();
            }
        }
        AnimationDraft animationDraft = draft.animationDraft;
        if (animationDraft != null) {
            animation.applyDraft(animationDraft);
        }
        // Keyframes are applied after the axis, so they are set against the sticker's final range.
        keyFrames.setKeyframeDrafts(draft.keyFrame);
    }

    @Override
    public List<TypedTimeRange> getItems() {
        return animation.getItems();
    }

    @Override
    public void selectClip() {
        // Marks the clip dirty and clears the keyframes, so getPoints stops syncing until
        // mirrorClip runs.
        dirty = true;
        keyFrames.clearKeyframes();
    }

    @Override
    public void setStart(long inPoint) {
        long point = inPoint * 1000;
        if (point == sticker.getInPoint()) {
            return;
        }
        sticker.changeInPoint(point);
        // Runs after the in point changes, so the keyframe track sees the new range through its
        // callbacks; setEnd does the same for the out point.
        keyFrames.trimKeyframes();
        if (owner.getTimelineListener() != null) {
            owner.getTimelineListener().onChanged();
        }
    }

    @Override
    public long getEnd() {
        return sticker.getOutPoint() / 1000;
    }

    @Override
    public float getScale() {
        return transform.getScale();
    }

    @Override
    public void release() {
        // Only the owner is called; it receives the engine sticker so it can take it off the
        // track.
        owner.removeClip(this, sticker);
    }

    @Override
    public int getClipDuration() {
        return animation.getClipDuration();
    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public void mirrorClip() {
        dirty = false;
        // Clears dirty and applies the keyframes at the owner's position as given, whereas
        // getPoints subtracts the in point first.
        long relative = owner.getCurrentPosition();
        keyFrames.applyKeyframes(relative);
    }

    @Override
    public long getPadding() {
        return 100;
    }

    @Override
    public StickerItem copy() {
        return owner.createClip(this, sticker);
    }

    @Override
    public long getStart() {
        return sticker.getInPoint() / 1000;
    }

    @Override
    public String getPath() {
        return previewPath;
    }

    @Override
    public void setScale(float alpha) {
        transform.setScale(alpha);
    }

    @Override
    public void setPivot(double scaleX, double scaleY) {
        transform.setPivot(scaleX, scaleY);
    }

    @Override
    public float getOpacity() {
        return transform.getOpacity();
    }

    @Override
    public void setAlpha(float radius) {
        transform.setAlpha(radius);
    }

    @Override
    public int getInDuration() {
        return animation.getInDuration();
    }

    @Override
    public void setEnd(long outPoint) {
        long point = outPoint * 1000;
        if (point == sticker.getOutPoint()) {
            return;
        }
        sticker.changeOutPoint(point);
        keyFrames.trimKeyframes();
        if (owner.getTimelineListener() != null) {
            owner.getTimelineListener().onChanged();
        }
    }

    @Override
    public void setSize(double tx, double ty) {
        transform.setSize(tx, ty);
    }

    @Override
    public float getRotationAngle() {
        return transform.getRotationAngle();
    }

    @Override
    public List<Long> getTimestamps() {
        return keyFrames.getKeyframeTimes();
    }

    @Override
    public int getOutDuration() {
        return animation.getOutDuration();
    }

    @Override
    public void setOutDuration(int duration) {
        animation.setOutDuration(duration);
    }

    @Override
    public long getDuration() {
        return Long.MAX_VALUE;
    }

    @Override
    public int getPeriodDuration() {
        return animation.getPeriodDuration();
    }

    @Override
    public void setOffset(long manualDistance) {
        long sourceInPoint = sticker.getInPoint();
        // The keyframes are shifted by the in point's measured change, not by manualDistance ×
        // 1000, so they follow where the engine actually put the sticker.
        sticker.movePosition(manualDistance * 1000);
        long inPoint = sticker.getInPoint();
        long delta = inPoint - sourceInPoint;
        keyFrames.shiftKeyframes(delta);
        if (owner.getTimelineListener() != null) {
            owner.getTimelineListener().onChanged();
        }
    }

    @Override
    public void setRotationAngle(float degree) {
        transform.setRotationAngle(degree);
    }

    public int getTypeCode() {
        return 105;
    }

    @Override
    public void setVisible(boolean visible) {
        transform.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return transform.isVisible();
    }

    @Override
    public int getId() {
        // The id comes from the transform wrapper, not from a counter in this class.
        return transform.getId();
    }

    @Override
    public StickerDraft outputDraft() {
        StickerDraft stickerDraft = new StickerDraft();
        // The row index is asked of the owner each time. The transform draft reads this object in
        // both of its roles.
        stickerDraft.rowIndex = owner.indexOf(this);
        stickerDraft.assetId = sticker.getAnimatedStickerPackageId();
        stickerDraft.asset = assetPath;
        stickerDraft.previewAsset = previewPath;
        stickerDraft.transform = new TransformDraft(this, this);
        stickerDraft.axis = new AxisDraft(this);
        stickerDraft.keyFrame = keyFrames.getKeyframeDrafts();
        stickerDraft.animationDraft = animation.toDraft();
        return stickerDraft;
    }

    /**
     * Implemented by the holder of the stickers; it supplies removal, copying, the row index, the
     * playhead position and the listener the time setters notify.
     */
    public interface StickerOwner {
        void removeClip(StickerItem clip, NvsTrackAnimatedSticker stickerClip);

        ChangeListener getTimelineListener();

        long getCurrentPosition();

        StickerItem createClip(StickerItem clip, NvsTrackAnimatedSticker stickerClip);

        int indexOf(StickerClip2 clip);
    }
}
