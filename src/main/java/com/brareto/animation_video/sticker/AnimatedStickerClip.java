/*
 * Wraps one NvsTrackAnimatedSticker as a timeline MotionItem. The sticker is shared by four
 * helpers built around it: StickerKeyframes for keyframes, AnimatedStickerItem for transform
 * values, StickerAnimationController for animation tracks, and StickerProgressController for speed
 * and fixed frames. Public time arguments are in steps, and the sticker's in and out points hold
 * step times 1000, so 2,500 steps is stored as 2,500,000. Edits to the clip's range or position
 * re-trim keyframes, revalidate speed frames and notify the host's history listener when one
 * exists. applyDraft and outputDraft move this state to and from a MotionDraft, and the
 * StickerHost supplies the timeline, the playhead time and the duplicate, reverse and freeze
 * operations.
 */
package com.brareto.animation_video.sticker;

import android.graphics.PointF;

import com.meicam.sdk.NvsAnimatedSticker;
import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.brareto.animation_video.engine.draft.MotionDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.base.TimestampHolder;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.engine.mode.FixFrameType;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.audio.caption.StickerAnimationController;
import com.brareto.animation_video.assetpack.StickerUtils;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.animation_video.keyframe.StickerKeyframes;
import com.brareto.animation_video.keyframe.StickerProgressController;
import com.brareto.animation_video.sticker2.AnimatedStickerItem;
import com.brareto.animation_video.sticker2.BaseSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Most getters and setters forward to the transform helper; time-related calls go to the sticker,
 * keyframes or speed controller, and anything needing other clips goes through the host.
 */
public class AnimatedStickerClip extends BaseSticker implements MotionItem, TimestampHolder {
    private final NvsTrackAnimatedSticker sticker;
    private final StickerHost host;
    private final StickerKeyframes keyFrames;
    private final AnimatedStickerItem transform;
    private final StickerAnimationController animation;
    private final StickerProgressController speed;
    private final String name;
    private final String assetPath;
    /**
     * Set by selectClip and cleared by mirrorClip; while true, getPoints stops resampling animated
     * values from the playhead.
     */
    private boolean frozen;
    private String fixedFrame;
    /**
     * Exposed through getRepeatCount and setRepeatCount; isLooping treats values 1 to 4 as
     * looping.
     */
    private int importMode = 0;

    /**
     * Callbacks for work that needs timeline-wide state, such as copying, reversing, committing
     * changes and reading the playhead.
     */
    public interface StickerHost {
        MotionItem copySticker(MotionItem source, NvsTrackAnimatedSticker sticker);

        MotionItem duplicateAt(long time, String locationId, String sourceId, String targetId);

        void updateSticker(MotionItem sticker, NvsTrackAnimatedSticker track);

        RoleItem getTimeline();

        MotionItem reverseSticker(MotionItem currentSticker, NvsTrackAnimatedSticker track);

        void commitTimeline();

        String getPackageName();

        MotionItem duplicateWithPathsAt(MotionItem sticker, NvsTrackAnimatedSticker track, String locationId, String sourceId, String targetId);

        ChangeListener getHistory();

        long getCurrentTime();

        void clearSelection();

        int freezeCurrentFrame(AnimatedStickerClip world, NvsTrackAnimatedSticker animatedSticker);
    }

    public AnimatedStickerClip(String name, String assetPath, NvsTrackAnimatedSticker sticker, StickerHost host) {
        this.name = name;
        this.assetPath = assetPath;
        this.sticker = sticker;
        this.host = host;
        // flags is not declared in this class; all three of these start out true for every new
        // clip.
        flags.muted = true;
        flags.locked = true;
        flags.enabled = true;
        // Both ClipTimes objects read the in and out points on each call, so trims made later are
        // seen by the keyframe and animation helpers without rebuilding them.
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
        transform = new AnimatedStickerItem(sticker);
        animation = new StickerAnimationController(sticker, new ClipTimes() {
            @Override
            public long getEndSeconds() {
                return sticker.getOutPoint();
            }

            @Override
            public long getStartSeconds() {
                return sticker.getInPoint();
            }
        });
        // setTrackIndex only writes to transform, so this pushes the id already held into it.
        setTrackIndex(getId());
        speed = new StickerProgressController(sticker);
    }

    @Override
    public void setTrackIndex(int trackIndex) {
        transform.setTrackIndex(trackIndex);
    }

    @Override
    public List<PointF> getPoints() {
        if (!frozen) {
            long relative = host.getCurrentTime() - sticker.getInPoint();
            float x = (float) sticker.getFloatValAtTime("Sticker TransX", relative);
            float y = (float) sticker.getFloatValAtTime("Sticker TransY", relative);
            float scale = (float) sticker.getFloatValAtTime("Sticker Scale", relative);
            float rotation = (float) sticker.getFloatValAtTime("Sticker RotZ", relative);
            sticker.setFloatVal("Sticker TransX", x);
            sticker.setFloatVal("Sticker TransY", y);
            sticker.setScale(scale);
            sticker.setRotationZ(rotation);
        }
        return transform.getPoints();
    }

    @Override
    public boolean isLooping() {
        // Modes 1 through 4 count as looping; 0 and any other value do not.
        return importMode == 1 || importMode == 2 || importMode == 3 || importMode == 4;
    }

    @Override
    public void setRange(long timelineStartSteps, long timelineEndSteps) {
        RoleItem role = host.getTimeline();
        List<MotionItem> laterItems = new ArrayList<>();
        for (MotionItem item : role.getMotionItems()) {
            // Items that start before this clip's old end are neither collected nor moved.
            if (item == this || item.getStart() < getEnd()) {
                continue;
            }
            laterItems.add(item);
        }
        long oldEnd = getEnd();
        speed.setDurationFrames(timelineStartSteps, timelineEndSteps);
        for (MotionItem item : laterItems) {
            // Each later item is shifted by how far this clip's end moved.
            item.setOffset(getEnd() - oldEnd);
        }
        // The history listener is optional; when the host returns null, the change is made without
        // a notification.
        if (host.getHistory() != null) {
            host.getHistory().onChanged();
        }
    }

    @Override
    public void setStart(long timelineStartSteps) {
        speed.moveSecondFrame(timelineStartSteps);
    }

    @Override
    public int getLayer() {
        return transform.getLayer();
    }

    @Override
    public ClipFlags getFlags() {
        return flags;
    }

    @Override
    public double getStartTime() {
        return transform.getStartTime();
    }

    @Override
    public void start() {
        host.updateSticker(this, sticker);
    }

    /**
     * Toggles the sticker's horizontal mirror, so a second call puts it back; resetTransform does
     * the same.
     */
    @Override
    public void release() {
        sticker.setHorizontalFlip(!sticker.getHorizontalFlip());
    }

    @Override
    public double getEndTime() {
        return transform.getEndTime();
    }

    public void setTranslate(double x, double y) {
        transform.setPosition(x, y);
    }

    @Override
    public float getScale() {
        return transform.getScale();
    }

    @Override
    public int getRepeatCount() {
        return importMode;
    }

    @Override
    public int freezeCurrentFrame() {
        return host.freezeCurrentFrame(this, sticker);
    }

    @Override
    public String getPath() {
        return host.getPackageName();
    }

    @Override
    public MotionItem duplicateWithRange(long start, String locationId, String sourceId, String targetId) {
        return host.duplicateAt(start, locationId, sourceId, targetId);
    }

    @Override
    public void resetTransform() {
        sticker.setHorizontalFlip(!sticker.getHorizontalFlip());
    }

    @Override
    public void setAlpha(float opacity) {
        transform.setAlpha(opacity);
    }

    @Override
    public void addTimestamp(long keyframeTimeSteps) {
        // Keyframe times are stored in sticker units, so a keyframe at 40 steps is added at
        // 40,000.
        keyFrames.addKeyframe(keyframeTimeSteps * 1000);
    }

    @Override
    public void applyDraft(MotionDraft draft) {
        fixedFrame = draft.fixedFrame;
        if (draft.transform != null) {
            transform.setVisible(draft.transform.visible);
            transform.setAlpha(draft.transform.alpha);
            transform.setTrackIndex(draft.transform.z);
            transform.setRotationAngle(draft.transform.rotate);
            transform.setPosition(draft.transform.translateX, draft.transform.translateY);
            // The draft's scaleX and scaleY go to setPivot, and the same method serves the public
            // setPivot.
            transform.setPivot(draft.transform.scaleX, draft.transform.scaleY);
            if (draft.transform.mirror) {
                transform.resetTransform();
            }
        }
        if (draft.axis != null) {
            sticker.changeOutPoint(draft.axis.outPoint);
            sticker.changeInPoint(draft.axis.inPoint);
        }
        animation.applyDraft(draft.animation);
        keyFrames.setKeyframeDrafts(draft.keyFrame);
        // The ratios are kept on the keyframe track so that outputDraft can write them back
        // unchanged.
        keyFrames.scale = draft.scaleRatio;
        keyFrames.positionScale = draft.transRatio;
        speed.configure(draft.speed, draft.fixFrameProperty);
    }

    @Override
    public void setEnd(long timelineEndSteps) {
        speed.setSingleFrame(timelineEndSteps);
    }

    public String getFixedFrame() {
        return fixedFrame;
    }

    @Override
    public void removeTimestamp(long currentFrame) {
        keyFrames.removeKeyframe(currentFrame * 1000);
        keyFrames.clearKeyframes();
        keyFrames.writeKeyframeValues();
        host.commitTimeline();
        boolean hasCustomKeyframes = false;
        for (MotionItem motion : host.getTimeline().getMotionItems()) {
            if (!motion.getTimestamps().isEmpty()) {
                hasCustomKeyframes = true;
                break;
            }
        }
        if (!hasCustomKeyframes) {
            for (MotionItem item : host.getTimeline().getMotionItems()) {
                if (item == this) {
                    continue;
                }
                // Every other motion item on the timeline must be an AnimatedStickerClip, or this
                // cast throws. The scale is the ratio times this sticker's scale.
                NvsAnimatedSticker nvsAnimatedSticker = ((AnimatedStickerClip) item).sticker;
                float scaleRatio = StickerUtils.computeScaleRatio(sticker, nvsAnimatedSticker);
                nvsAnimatedSticker.setTranslation(sticker.getTranslation());
                nvsAnimatedSticker.setScale(sticker.getScale() * scaleRatio);
                nvsAnimatedSticker.setRotationZ(sticker.getRotationZ());
            }
        }
    }

    public StickerKeyframes getKeyFrameTrack() {
        return keyFrames;
    }

    @Override
    public RoleItem getRole() {
        return host.getTimeline();
    }

    public List<TimelineItems> getKeyFrameList() {
        return keyFrames.getKeyframes();
    }

    public NvsTrackAnimatedSticker getSticker() {
        return sticker;
    }

    @Override
    public MotionDraft outputDraft() {
        MotionDraft draft = new MotionDraft();
        draft.name = name;
        draft.fixedFrame = fixedFrame;
        draft.assetId = sticker.getAnimatedStickerPackageId();
        draft.asset = assetPath;
        draft.axis = new AxisDraft(this);
        draft.transform = new TransformDraft(transform, this);
        draft.keyFrame = keyFrames.getKeyframeDrafts();
        draft.animation = animation.toDraft();
        draft.importMode = importMode;
        draft.scaleRatio = keyFrames.scale;
        draft.transRatio = keyFrames.positionScale;
        draft.speed = speed.getScale();
        draft.fixFrameProperty = speed.copyFrameTimes();
        return draft;
    }

    public void resetKeyFrames() {
        keyFrames.writeKeyframeValues();
    }

    @Override
    public Track<TypedTimeRange> getTracks() {
        return animation;
    }

    @Override
    public void selectClip() {
        frozen = true;
        keyFrames.clearKeyframes();
    }

    /**
     * Returns early when the point is unchanged, so no history event fires; otherwise keyframes
     * are trimmed and speed frames are checked against the new range.
     */
    public void setInPoint(long timestampSteps) {
        timestampSteps *= 1000;
        if (timestampSteps == sticker.getInPoint()) {
            return;
        }
        sticker.changeInPoint(timestampSteps);
        keyFrames.trimKeyframes();
        speed.validateFrames();
        if (host.getHistory() != null) {
            host.getHistory().onChanged();
        }
    }

    public void setFixedFrame(String fixedFrame) {
        this.fixedFrame = fixedFrame;
    }

    @Override
    public long getEnd() {
        // Integer division truncates, so an out point of 1,999,999 reports 1,999 steps.
        return sticker.getOutPoint() / 1000;
    }

    @Override
    public float getAlpha() {
        return transform.getAlpha();
    }

    @Override
    public void update() {
        host.updateSticker(this, sticker);
    }

    @Override
    public void mirrorClip() {
        frozen = false;
        boolean used = false;
        for (MotionItem motion : host.getTimeline().getMotionItems()) {
            if (!motion.getTimestamps().isEmpty()) {
                used = true;
                break;
            }
        }
        if (!used) {
            for (MotionItem item : host.getTimeline().getMotionItems()) {
                if (item == this) {
                    continue;
                }
                // Like the loop in removeTimestamp, this cast assumes every other motion item is
                // an AnimatedStickerClip.
                NvsAnimatedSticker nvsAnimatedSticker = ((AnimatedStickerClip) item).sticker;
                float scaleRatio = StickerUtils.computeScaleRatio(sticker, nvsAnimatedSticker);
                nvsAnimatedSticker.setTranslation(sticker.getTranslation());
                nvsAnimatedSticker.setScale(sticker.getScale() * scaleRatio);
                nvsAnimatedSticker.setRotationZ(sticker.getRotationZ());
            }
            return;
        }
        long currentTime = host.getCurrentTime();
        keyFrames.applyKeyframesAt(currentTime, true);
        host.commitTimeline();
    }

    @Override
    public String getRoleName() {
        return assetPath;
    }

    @Override
    public MotionItem duplicateWithPaths(String locationId, String sourceId, String targetId) {
        return host.duplicateWithPathsAt(this, sticker, locationId, sourceId, targetId);
    }

    @Override
    public MotionItem copy() {
        return host.copySticker(this, sticker);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getStart() {
        // Truncating division, the same as getEnd.
        return sticker.getInPoint() / 1000;
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        importMode = repeatCount;
    }

    public int getTypeId() {
        return 103;
    }

    @Override
    public FixFrameType getFixFrameType() {
        return speed.getFrameType();
    }

    @Override
    public void stop() {
        host.clearSelection();
    }

    @Override
    public boolean isVisible() {
        return transform.isVisible();
    }

    @Override
    public void setScale(float scale) {
        transform.setScale(scale);
    }

    @Override
    public void setPivot(double scaleX, double scaleY) {
        transform.setPivot(scaleX, scaleY);
    }

    @Override
    public float getOpacity() {
        return transform.getOpacity();
    }

    public void setRotateZ(float degree) {
        transform.setAlpha(degree);
    }

    @Override
    public float getSpeedScale() {
        return speed.getScale();
    }

    public void setOutPoint(long timestampSteps) {
        timestampSteps *= 1000;
        if (timestampSteps == sticker.getOutPoint()) {
            return;
        }
        sticker.changeOutPoint(timestampSteps);
        keyFrames.trimKeyframes();
        speed.validateFrames();
        if (host.getHistory() != null) {
            host.getHistory().onChanged();
        }
    }

    @Override
    public void setPosition(double x, double y) {
        transform.setPosition(x, y);
    }

    @Override
    public void pause() {
        speed.reset();
    }

    @Override
    public void setSpeed(float scale) {
        speed.setScale(scale);
    }

    @Override
    public void setVisible(boolean visible) {
        transform.setVisible(visible);
    }

    @Override
    public float getRotationAngle() {
        return transform.getRotationAngle();
    }

    @Override
    public long getFrameDuration() {
        List<Long> frames = speed.getFrameTimesMs();
        return frames != null && frames.size() >= 2 ? frames.get(1) - frames.get(0) : 0;
    }

    @Override
    public List<Long> getSpeedFrames() {
        return speed.getFrameTimesMs();
    }

    @Override
    public List<Long> getTimestamps() {
        return keyFrames.getKeyframeTimes();
    }

    @Override
    public MotionItem reverse() {
        return host.reverseSticker(this, sticker);
    }

    @Override
    public void setOffset(long delta) {
        long inPointShift = sticker.getInPoint();
        sticker.movePosition(delta * 1000);
        inPointShift = sticker.getInPoint() - inPointShift;
        keyFrames.shiftKeyframes(inPointShift);
        speed.validateFrames();
        if (host.getHistory() != null) {
            host.getHistory().onChanged();
        }
    }

    @Override
    public void setRotationAngle(float degree) {
        transform.setRotationAngle(degree);
    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public long getPadding() {
        return 100;
    }

    @Override
    public long getDuration() {
        // Long.MAX_VALUE reports no upper limit on the clip's length.
        return Long.MAX_VALUE;
    }
}
