/*
 * Wraps one animated sticker from the editing engine as a paint-board item. Geometry and
 * visibility go to an AnimatedStickerItem, in/out/period animation settings go to a
 * StickerAnimationController, and keyframes go to a StickerKeyframes track. Public times are the
 * sticker's in and out points divided by 1000, and setters multiply by 1000 before writing back.
 * Time-range edits trim or shift the keyframes, then notify the host's change listener when one is
 * present. A paused flag, set by selectClip and cleared by mirrorClip, decides whether getPoints
 * syncs keyframes to the playhead before returning the transform's points.
 */
package com.brareto.animation_video.sticker;

import android.graphics.PointF;

import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.brareto.animation_video.engine.draft.PaintBoardDraft;
import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.animation_video.keyframe.KeyframeTrack;
import com.brareto.animation_video.keyframe.StickerKeyframes;
import com.brareto.animation_video.sticker2.AnimatedStickerItem;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.animation_video.audio.caption.StickerAnimationController;

import java.util.List;

public class AnimatedStickerClip2 extends BaseSticker implements PaintBoardItem {
    /**
     * Callbacks the clip needs from its owner: a change listener that may be null, the playhead
     * time, a factory that copy uses, and onChanged, which release calls.
     */
    public interface StickerHost {
        ChangeListener getChangeListener();

        long getCurrentTime(); // us

        PaintBoardItem getNextItem(AnimatedStickerClip2 clip, NvsTrackAnimatedSticker sticker);

        void onChanged(AnimatedStickerClip2 clip, NvsTrackAnimatedSticker sticker);
    }

    private final String filePath;
    private final NvsTrackAnimatedSticker sticker;
    private final KeyframeTrack keyFramesTrack;
    private final StickerAnimationController animation;
    private final AnimatedStickerItem transform;
    /**
     * Owner used for notifications, the playhead and copies; setters dereference it without a null
     * check.
     */
    private final StickerHost host;
    private List<PaintBoardItem> children;
    /**
     * True between selectClip and mirrorClip; while true, getPoints returns the transform's points
     * without syncing keyframes.
     */
    private boolean paused;

    /**
     * Both ClipTimes callbacks read the sticker's in and out points on each call instead of
     * copying them, so the animation controller and keyframe track see bounds later changed by
     * setStart, setEnd or setOffset. The initial layer is the value getId returns.
     */
    public AnimatedStickerClip2(String filePath, NvsTrackAnimatedSticker sticker, List<PaintBoardItem> children, StickerHost host) {
        this.filePath = filePath;
        this.sticker = sticker;
        this.host = host;
        this.children = children;
        this.transform = new AnimatedStickerItem(sticker);
        this.animation = new StickerAnimationController(
                sticker,
                new ClipTimes() {
                    @Override
                    public long getEndSeconds() {
                        return sticker.getOutPoint();
                    }

                    @Override
                    public long getStartSeconds() {
                        return sticker.getInPoint();
                    }
                }
        );
        this.keyFramesTrack = new StickerKeyframes(
                sticker,
                new ClipTimes() {
                    @Override
                    public long getEndSeconds() {
                        return sticker.getOutPoint();
                    }

                    @Override
                    public long getStartSeconds() {
                        return sticker.getInPoint();
                    }
                }
        );
        setTrackIndex(getId());
    }


    public int getTypeId() {
        return 107;
    }

    @Override
    public void setAlpha(float skewX) {
        this.transform.setAlpha(skewX);
    }

    @Override
    public int getInDuration() {
        return animation.getInDuration();
    }

    /**
     * Converts the public value to the sticker's units, e.g. setEnd(2500) writes an out point of
     * 2,500,000. An equal value returns early, so no keyframe trim or notification happens.
     * Keyframes are trimmed only after the out point has moved.
     */
    @Override
    public void setEnd(long sec) {
        long value = sec * 1000L;
        if (value == sticker.getOutPoint()) return;
        sticker.changeOutPoint(value);
        keyFramesTrack.trimKeyframes();
        // The change listener may be null. It is fetched again for the call.
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public void addItem(String key, String value) {
        animation.addItem(key, value);
    }

    @Override
    public void setScale(float rotation) {
        this.transform.setScale(rotation);
    }

    @Override
    public void setTrackIndex(int layer) {
        this.transform.setTrackIndex(layer);
    }

    @Override
    public float getAlpha() {
        return this.transform.getAlpha();
    }

    /**
     * Mirrors setEnd for the in point: setStart(500) writes 500,000, skips all work when the value
     * is unchanged, and trims keyframes after the move before notifying.
     */
    @Override
    public void setStart(long sec) {
        long value = sec * 1000L;
        if (value == sticker.getInPoint()) return;
        sticker.changeInPoint(value);
        keyFramesTrack.trimKeyframes();
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.transform.setVisible(visible);
    }

    /**
     * Integer division drops the remainder, so an out point of 2,500,999 reads back as 2500.
     */
    @Override
    public long getEnd() {
        return sticker.getOutPoint() / 1000L;
    }

    @Override
    public List<PaintBoardItem> getChildren() {
        return children;
    }

    @Override
    public int getZIndex() {
        return this.transform.getLayer();
    }

    @Override
    public List<TypedTimeRange> getItems() {
        return animation.getItems();
    }

    @Override
    public ClipFlags getFlags() {
        return this.transform.getFlags();
    }

    /**
     * Pauses keyframe syncing in getPoints and calls clearKeyframes on the track; mirrorClip
     * undoes the pause.
     */
    @Override
    public void selectClip() {
        this.paused = true;
        keyFramesTrack.clearKeyframes();
    }

    @Override
    public void setInDuration(int duration) {
        animation.setInDuration(duration);
    }

    @Override
    public double getEndTime() {
        return this.transform.getEndTime();
    }

    @Override
    public double getStartTime() {
        return this.transform.getStartTime();
    }

    /**
     * Does no engine cleanup itself; it hands this clip and its sticker to the host's onChanged.
     */
    @Override
    public void release() {
        host.onChanged(this, sticker);
    }

    @Override
    public void updateItem(String type, String name) {
        animation.updateItem(type, name);
    }

    /**
     * Length from in to out, divided by 1000 and narrowed to int, e.g. in 1,000,000 and out
     * 4,500,000 give 3500.
     */
    @Override
    public int getClipDuration() {
        return (int) ((sticker.getOutPoint() - sticker.getInPoint()) / 1000L);
    }

    @Override
    public void replaceItem(String type, String name) {
        animation.replaceItem(type, name);
    }

    @Override
    public float getScale() {
        return this.transform.getScale();
    }

    @Override
    public void setChildren(List<PaintBoardItem> children) {
        this.children = children;
    }

    /**
     * Always 0; together with getPadding's 100 and getDuration's Long.MAX_VALUE, these values are
     * the same for every sticker.
     */
    @Override
    public long getOffset() {
        return 0L;
    }

    /**
     * Resumes syncing in getPoints and applies keyframes at the host's current time as returned,
     * not relative to the in point as getPoints computes it.
     */
    @Override
    public void mirrorClip() {
        this.paused = false;
        long currentTime = host.getCurrentTime();
        this.keyFramesTrack.applyKeyframes(currentTime);
    }

    @Override
    public long getPadding() {
        return 100L;
    }

    @Override
    public void resetTransform() {
        this.transform.resetTransform();
    }

    /**
     * Public timestamps are scaled by 1000 before reaching the keyframe track, e.g. 1500 becomes
     * 1,500,000; addTimestamp does the same.
     */
    @Override
    public void removeTimestamp(long timeStamp) {
        keyFramesTrack.removeKeyframe(timeStamp * 1000L);
    }

    @Override
    public boolean isVisible() {
        return transform.isVisible();
    }

    @Override
    public void addTimestamp(long timeStamp) {
        keyFramesTrack.addKeyframe(timeStamp * 1000L);
    }

    @Override
    public float getRotationAngle() {
        return this.transform.getRotationAngle();
    }

    @Override
    public void setPeriodDuration(int duration) {
        animation.setPeriodDuration(duration);
    }

    @Override
    public int getPeriodDuration() {
        return animation.getPeriodDuration();
    }

    @Override
    public List<Long> getTimestamps() {
        return keyFramesTrack.getKeyframeTimes();
    }

    @Override
    public void setPosition(double width, double height) {
        this.transform.setPosition(width, height);
    }

    @Override
    public int getOutDuration() {
        return animation.getOutDuration();
    }

    @Override
    public void setOutDuration(int duration) {
        animation.setOutDuration(duration);
    }

    /**
     * Axis, transform and animation are each optional, but keyframes are set last on every call
     * with whatever draft.keyFrame holds.
     */
    @Override
    public void applyDraft(PaintBoardDraft draft) {
        AxisDraft axis = draft.axis;
        if (axis != null) {
            // Widening first keeps in before out at every step. Going from [1,000,000, 2,000,000]
            // to [200,000, 500,000], the range first becomes [200,000, 2,000,000], then out drops
            // to 500,000. Setting out directly would have put it before the old in point.
            sticker.changeOutPoint(Math.max(sticker.getOutPoint(), axis.outPoint));
            sticker.changeInPoint(Math.min(sticker.getInPoint(), axis.inPoint));
            sticker.changeOutPoint(axis.outPoint);
            sticker.changeInPoint(axis.inPoint);
        }
        TransformDraft transform = draft.transform;
        if (transform != null) {
            // Draft fields map as written: alpha to opacity, z to the track index, scaleX/scaleY
            // to setPivot and translateX/translateY to setSize.
            this.transform.setVisible(transform.visible);
            this.transform.setOpacity(transform.alpha);
            this.transform.setTrackIndex(transform.z);
            this.transform.setPivot(transform.scaleX, transform.scaleY);
            this.transform.setRotationAngle(transform.rotate);
            this.transform.setSize(transform.translateX, transform.translateY);
            // A set mirror flag runs resetTransform after all the fields above have been written.
            if (transform.mirror) {
                this.transform.resetTransform();
            }
        }

        AnimationDraft animation = draft.animation;
        if (animation != null) {
            this.animation.applyDraft(animation);
        }
        keyFramesTrack.setKeyframeDrafts(draft.keyFrame);
    }

    @Override
    public long getDuration() {
        return Long.MAX_VALUE;
    }

    @Override
    public PaintBoardItem copy() {
        return host.getNextItem(this, sticker);
    }

    @Override
    public long getStart() {
        return sticker.getInPoint() / 1000L;
    }

    /**
     * The keyframe shift uses the in point read back after the move, not the requested value, so
     * keyframes follow where the sticker actually lands. Example: with in at 1,000,000,
     * setOffset(3000) shifts them by 2,000,000.
     */
    @Override
    public void setOffset(long sec) {
        long oldPos = sticker.getInPoint();
        sticker.movePosition(sec * 1000L);
        long newPos = sticker.getInPoint();
        long diff = newPos - oldPos;
        keyFramesTrack.shiftKeyframes(diff);
        if (host.getChangeListener() != null) {
            host.getChangeListener().onChanged();
        }
    }

    @Override
    public void setRotationAngle(float skewX) {
        this.transform.setRotationAngle(skewX);
    }

    @Override
    public void setOpacity(float opacity) {
        this.transform.setOpacity(opacity);
    }

    @Override
    public float getOpacity() {
        return transform.getOpacity();
    }

    /**
     * Unless paused, keyframes are synced relative to the in point, e.g. host time 3,000,000 with
     * in point 1,000,000 syncs at 2,000,000.
     */
    @Override
    public List<PointF> getPoints() {
        if (!paused) {
            long ts = host.getCurrentTime() - sticker.getInPoint();
            keyFramesTrack.syncKeyframes(ts);
        }
        return this.transform.getPoints();
    }

    @Override
    public void setSize(double x, double y) {
        this.transform.setSize(x, y);
    }

    @Override
    public void setPivot(double width, double height) {
        // Not applicable for animated stickers
    }

    /**
     * The axis and transform drafts are built from this item, so they capture the time range and
     * transform as they stand at the call.
     */
    @Override
    public PaintBoardDraft outputDraft() {
        PaintBoardDraft draft = new PaintBoardDraft();
        draft.filePath = filePath;
        draft.transform = new TransformDraft(transform, this);
        draft.axis = new AxisDraft(this);
        draft.animation = animation.toDraft();
        draft.keyFrame = keyFramesTrack.getKeyframeDrafts();
        return draft;
    }

    @Override
    public String getPath() {
        return filePath;
    }
}
