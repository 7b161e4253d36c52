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

/**
 * Animated sticker on the timeline, wrapping one NvsTrackAnimatedSticker. Times passed in and
 * returned here are the sticker's own times divided by 1000. The host's current time is in sticker
 * units.
 */
public class AnimatedStickerClip2 extends BaseSticker implements PaintBoardItem {
    public interface StickerHost {
        ChangeListener getPendingAnimation();

        long getCurrentTime(); // us

        PaintBoardItem getNextItem(AnimatedStickerClip2 clip, NvsTrackAnimatedSticker sticker);

        void onChanged(AnimatedStickerClip2 clip, NvsTrackAnimatedSticker sticker);
    }

    private final String filePath;
    private final NvsTrackAnimatedSticker sticker;
    private final KeyframeTrack keyFramesTrack;
    private final StickerAnimationController animation;
    private final AnimatedStickerItem transform;
    private final StickerHost callback;
    private List<PaintBoardItem> children;
    private boolean paused;

    public AnimatedStickerClip2(String filePath, NvsTrackAnimatedSticker sticker, List<PaintBoardItem> children, StickerHost callback) {
        this.filePath = filePath;
        this.sticker = sticker;
        this.callback = callback;
        this.children = children;
        this.transform = new AnimatedStickerItem(sticker);
        // Both helpers read the in and out points from the sticker on every call, so they follow
        // later trims and moves without being told.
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
        // The starting layer is this item's id.
        setZIndex(getId());
    }


    @Override
    public int getTypeId() {
        return 107;
    }

    @Override
    public void setShear(float skewX) {
        this.transform.setRotation(skewX);
    }

    @Override
    public int getAnimationLoop() {
        return animation.getInDuration();
    }

    /**
     * Takes the public unit. For example, 2500 becomes an out point of 2,500,000 on the sticker.
     */
    @Override
    public void setOutPoint(long sec) {
        long value = sec * 1000L;
        // An unchanged value returns here, so keyframes are not trimmed and no listener is
        // notified.
        if (value == sticker.getOutPoint()) return;
        sticker.changeOutPoint(value);
        // Keyframes are trimmed only after the sticker holds the new range.
        keyFramesTrack.trimKeyframes();
        // The pending-animation listener may be null. It is fetched again for the call.
        if (callback.getPendingAnimation() != null) {
            callback.getPendingAnimation().onChanged();
        }
    }

    @Override
    public void setAnimationParam(String key, String value) {
        animation.applyOutAnimation(key, value);
    }

    @Override
    public void setRotation(float rotation) {
        this.transform.scaleBy(rotation);
    }

    @Override
    public void setZIndex(int layer) {
        this.transform.setZIndex(layer);
    }

    @Override
    public float getOpacity4() {
        return this.transform.getScaleY();
    }

    @Override
    public void setInPoint(long sec) {
        long value = sec * 1000L;
        if (value == sticker.getInPoint()) return;
        sticker.changeInPoint(value);
        keyFramesTrack.trimKeyframes();
        if (callback.getPendingAnimation() != null) {
            callback.getPendingAnimation().onChanged();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.transform.setVisible(visible);
    }

    @Override
    public long getEndTime() {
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
    public List<TypedTimeRange> getAnimationFrames() {
        return animation.getAnimations();
    }

    @Override
    public ClipFlags getFlags() {
        return this.transform.getFlags();
    }

    /**
     * Pausing clears the applied keyframes and stops getVertices from syncing them. resume applies
     * them again.
     */
    @Override
    public void pause() {
        this.paused = true;
        keyFramesTrack.clearKeyframes();
    }

    @Override
    public void setAnimationLoop(int loop) {
        animation.setInDuration(loop);
    }

    @Override
    public double getScaleY() {
        return this.transform.getTranslateY();
    }

    @Override
    public double getScaleX() {
        return this.transform.getTranslateX();
    }

    /**
     * Only notifies the host with this clip and its sticker. Nothing is removed here.
     */
    @Override
    public void release() {
        callback.onChanged(this, sticker);
    }

    @Override
    public void setAnimationExtra(String type, String name) {
        animation.applyPeriodAnimation(type, name);
    }

    /**
     * Integer division truncates: in 0 and out 2,500,700 give 2500. The cast to int assumes the
     * result fits.
     */
    @Override
    public int getDuration() {
        return (int) ((sticker.getOutPoint() - sticker.getInPoint()) / 1000L);
    }

    @Override
    public void setAnimationTag(String type, String name) {
        animation.applyInAnimation(type, name);
    }

    @Override
    public float getSkew() {
        return this.transform.getRotation();
    }

    @Override
    public void setChildren(List<PaintBoardItem> children) {
        this.children = children;
    }

    @Override
    public long getMinDuration() {
        return 0L;
    }

    /**
     * Applies keyframes at the host's absolute current time, while getVertices passes time
     * relative to the in point.
     */
    @Override
    public void resume() {
        this.paused = false;
        long currentTime = callback.getCurrentTime();
        this.keyFramesTrack.applyKeyframes(currentTime);
    }

    @Override
    public long getMaxDuration() {
        return 100L;
    }

    @Override
    public void flipHorizontal() {
        this.transform.flipHorizontal();
    }

    @Override
    public void setKeyFrameEnd(long timeStamp) {
        // Converted to sticker units before it reaches the keyframe track.
        keyFramesTrack.setKeyFrameEnd(timeStamp * 1000L);
    }

    @Override
    public boolean isVisible() {
        return transform.isVisible();
    }

    @Override
    public void setKeyFrameStart(long timeStamp) {
        keyFramesTrack.setKeyFrameStart(timeStamp * 1000L);
    }

    @Override
    public float getBlur() {
        return this.transform.getScaleX();
    }

    @Override
    public void setAnimationRepeat(int repeat) {
        animation.setPeriodDuration(repeat);
    }

    @Override
    public int getAnimationRepeat() {
        return animation.getPeriodDuration();
    }

    @Override
    public List<Long> getKeyFrames() {
        return keyFramesTrack.getKeyframeTimes();
    }

    @Override
    public void setScale(double width, double height) {
        this.transform.setTranslate(width, height);
    }

    @Override
    public int getAnimationType() {
        return animation.getOutDuration();
    }

    @Override
    public void setAnimationType(int type) {
        animation.setOutDuration(type);
    }

    /**
     * Restores state from a draft. Axis values are in sticker units, not in the divided public
     * unit.
     */
    @Override
    public void applyDraft(PaintBoardDraft draft) {
        AxisDraft axis = draft.axis;
        if (axis != null) {
            // Widening first keeps a range that covers both the old and the new interval, so the
            // in point never passes the out point midway. Example: going from 0–1,000,000 to
            // 2,000,000–3,000,000, out goes to 3,000,000 while in stays 0, then in moves to
            // 2,000,000.
            sticker.changeOutPoint(Math.max(sticker.getOutPoint(), axis.outPoint));
            sticker.changeInPoint(Math.min(sticker.getInPoint(), axis.inPoint));
            sticker.changeOutPoint(axis.outPoint);
            sticker.changeInPoint(axis.inPoint);
        }
        TransformDraft transform = draft.transform;
        // Rotation and translation are relative calls applied on top of the current state. The
        // other fields are set outright.
        if (transform != null) {
            this.transform.setVisible(transform.visible);
            this.transform.setOpacity(transform.alpha);
            this.transform.setZIndex(transform.z);
            this.transform.setScale(transform.scaleX, transform.scaleY);
            this.transform.rotateBy(transform.rotate);
            this.transform.translateBy(transform.translateX, transform.translateY);
            // Flipping happens only when the draft asks for a mirror. False leaves the current
            // orientation.
            if (transform.mirror) {
                this.transform.flipHorizontal();
            }
        }

        AnimationDraft animation = draft.animation;
        if (animation != null) {
            this.animation.applyDraft(animation);
        }
        // Passed even when null, so a draft with no keyframes hands null to the track.
        keyFramesTrack.setKeyframeDrafts(draft.keyFrame);
    }

    @Override
    public long getMaxTime() {
        return Long.MAX_VALUE;
    }

    /**
     * The host builds the copy from this clip and its sticker.
     */
    @Override
    public PaintBoardItem copy() {
        return callback.getNextItem(this, sticker);
    }

    @Override
    public long getStartTime() {
        return sticker.getInPoint() / 1000L;
    }

    /**
     * The keyframe shift uses the in point read back after the move, not the requested value, so
     * keyframes follow where the sticker actually lands. Example: with in at 1,000,000,
     * moveTo(3000) shifts them by 2,000,000.
     */
    @Override
    public void moveTo(long sec) {
        long oldPos = sticker.getInPoint();
        sticker.movePosition(sec * 1000L);
        long newPos = sticker.getInPoint();
        long diff = newPos - oldPos;
        keyFramesTrack.shiftKeyframes(diff);
        if (callback.getPendingAnimation() != null) {
            callback.getPendingAnimation().onChanged();
        }
    }

    @Override
    public void setSkew(float skewX) {
        this.transform.rotateBy(skewX);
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
     * While not paused, keyframes are synced to the host time minus the in point, which is
     * negative before the sticker starts. While paused, the transform is returned as it stands.
     */
    @Override
    public List<PointF> getVertices() {
        if (!paused) {
            long ts = callback.getCurrentTime() - sticker.getInPoint();
            keyFramesTrack.syncKeyframes(ts);
        }
        return this.transform.getVertices();
    }

    @Override
    public void setPosition(double x, double y) {
        this.transform.translateBy(x, y);
    }

    @Override
    public void setSize(double width, double height) {
        // Not applicable for animated stickers
    }

    /**
     * The file path goes into the draft along with the transform, axis, animation and keyframes.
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
