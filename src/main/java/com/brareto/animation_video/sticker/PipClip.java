/*
 * Keeps one engine video clip, its track and a list of related items, and routes each request to
 * the object that handles it. Geometry, crop, flips and frame timing go to the transformer. Speed,
 * volume and in/out/trim points go to the clip or to its track by clip index. Copying,
 * duplication, preview, removal, offsetting and bitmap rendering go to the host. An optional
 * Master Keyer effect is installed by setLayer and removed by mirror; its key colour is read back
 * by getTrackIndex and saved as the draft's colour. The paused flag, set by selectClip and cleared
 * by mirrorClip, stops getPoints from syncing keyframes.
 */
package com.brareto.animation_video.sticker;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.MediaType;
import com.brareto.animation_video.engine.draft.PipDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.mode.FrameTiming;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.keyframe.KeyframeTrack;
import com.brareto.animation_video.keyframe.KeyframeTrack2;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.animation_video.sticker2.TransformClipEffect;
import com.brareto.animation_video.timeline.ChangeListener;

import java.util.List;

/**
 * Picture-in-picture clip on its own video track. Public times are the clip's times divided by
 * 1000. Transform changes go through the transformer, and keyframes through KeyframeTrack2.
 */
public class PipClip extends BaseSticker implements PipItem {
    /**
     * Owner callbacks: the factories and removeItem receive the children list along with the clip
     * and track, and getTimelineHost is null-checked before each notification.
     */
    public interface PipHost {
        ChangeListener getTimelineHost();

        long getCurrentTime();

        PipItem createPrevItem(List<PipItem> children, PipItem item, NvsVideoClip clip, NvsVideoTrack track);

        void removeItem(PipItem self, NvsVideoClip clip, List<PipItem> children, NvsVideoTrack track);

        void updateInPoint(long offset, PipItem self, NvsVideoClip clip, NvsVideoTrack track);

        PipItem createLinkedItem(List<PipItem> children, PipItem item, NvsVideoClip clip, NvsVideoTrack track);

        PipItem createNextItem(List<PipItem> children, PipItem item, NvsVideoClip clip, NvsVideoTrack track);

        Bitmap renderBitmap(boolean isVideo, NvsVideoClip clip, BitmapLoader load);
    }

    public interface BitmapLoader {
        Bitmap loadBitmap(int clipWidth, String clipHeight);
    }

    private final boolean isVideo;
    private final Bitmap bitmap;
    /**
     * Keyer added by setLayer; it is null when none is installed, which getTrackIndex reports as
     * colour 0.
     */
    private NvsVideoFx matteFx;
    private final TransformClipEffect transformer;
    private final PipHost host;
    private List<PipItem> children;
    private NvsVideoTrack track;
    private NvsVideoClip clip;
    /**
     * Built on the transformer's transform effect.
     */
    private KeyframeTrack keyFrames;
    private boolean paused;

    /**
     * The transformer is created before the keyframe track because KeyframeTrack2 is built on its
     * transform effect. loadDuration runs last and reads the clip's type and file.
     */
    public PipClip(Bitmap bitmap, NvsVideoTrack track, NvsVideoClip clip, List<PipItem> children, int width, int height, int compWidth, int compHeight, boolean isVideo, PipHost host) {
        this.bitmap = bitmap;
        this.track = track;
        this.clip = clip;
        this.children = children;
        this.transformer = new TransformClipEffect(width, height, compWidth, compHeight, clip);
        this.keyFrames = new KeyframeTrack2(clip, transformer.getTransformFx());
        this.host = host;
        this.isVideo = isVideo;
        loadDuration();
    }

    /**
     * Full source length in clip units, set once by loadDuration and used by getDuration.
     */
    private long duration;

    /**
     * Audio-video clips take the length from the file's AV info; any other type, such as an image,
     * gets 600,000,000 units (10 × 60,000,000).
     */
    private void loadDuration() {
        if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_AV) {
            duration = NvsStreamingContext.getAVInfoFromFile(clip.getFilePath(), 0).getDuration();
        } else {
            duration = 10 * 60000000L;
        }
    }

    @Override
    public void setAlpha(float shear) {
        this.transformer.setAlpha(shear);
    }

    @Override
    public void setTrackIndex(int zIndex) {
        this.transformer.setTrackIndex(zIndex);
    }

    /**
     * While not paused, keyframes are synced to the host time minus the clip's in point. While
     * paused, the transformer's vertices are returned as they stand.
     */
    @Override
    public List<PointF> getPoints() {
        if (!paused) {
            long ts = host.getCurrentTime() - clip.getInPoint();
            keyFrames.syncKeyframes(ts);
        }
        return this.transformer.getPoints();
    }

    /**
     * This double overload sets playback speed; the float overload scales the transformer. A
     * float argument selects the float one.
     */
    @Override
    public void setRotation(double scale) {
        if (clip.getSpeed() != scale) {
            clip.changeSpeed(scale, true);
            if (host.getTimelineHost() != null) {
                host.getTimelineHost().onChanged();
            }
        }
    }

    /**
     * Returns the trim-out point divided by 1000, e.g. 4,000,000 gives 4000.
     */
    @Override
    public long getFadeIn() {
        return clip.getTrimOut() / 1000L;
    }

    /**
     * Clip types other than audio-video and image map to UNKNOWN.
     */
    @Override
    public MediaType getMediaType() {
        switch (clip.getVideoType()) {
            case NvsVideoClip.VIDEO_CLIP_TYPE_AV:
                return MediaType.VIDEO;
            case NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE:
                return MediaType.IMAGE;
        }
        return MediaType.UNKNOWN;
    }

    @Override
    public int getZIndex() {
        return this.transformer.getLayer();
    }

    @Override
    public ClipFlags getFlags() {
        // Enabled and locked are forced true on the object the transformer returns.
        ClipFlags flags = this.transformer.getFlags();
        flags.enabled = true;
        flags.locked = true;
        return flags;
    }

    @Override
    public void clear() {
        this.transformer.flipVertical();
    }

    @Override
    public double getStartTime() {
        return this.transformer.getStartTime();
    }

    @Override
    public void setMode(FrameTiming mode) {
        this.transformer.setParams(mode);
    }

    @Override
    public double getEndTime() {
        return this.transformer.getEndTime();
    }

    @Override
    public void setPosition(double scaleX, double scaleY) {
        this.transformer.setPosition(scaleX, scaleY);
    }

    /**
     * Removes the keyer by its current index and drops the reference; without a keyer, it does
     * nothing.
     */
    @Override
    public void mirror() {
        if (matteFx != null) {
            this.clip.removeFx(matteFx.getIndex());
            matteFx = null;
        }
    }

    /**
     * Images report 600,000, which is loadDuration's image default divided by 1000; other clips
     * return the trim-in point divided by 1000.
     */
    @Override
    public long getFadeOut() {
        if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE) {
            return 10 * 60 * 1000L;
        }
        return clip.getTrimIn() / 1000L;
    }

    @Override
    public float getAlpha() {
        return this.transformer.getAlpha();
    }

    @Override
    public FrameTiming getMode() {
        return this.transformer.getParams();
    }

    @Override
    public void rotate90() {
        this.transformer.flipHorizontal();
    }

    @Override
    public void setOpacity(float opacity) {
        this.transformer.setOpacity(opacity);
    }

    @Override
    public void addTimestamp(long sec) {
        keyFrames.addKeyframe(sec * 1000L);
    }

    @Override
    public void removeTimestamp(long sec) {
        keyFrames.removeKeyframe(sec * 1000L);
    }

    public Bitmap renderBitmap(BitmapLoader loader) {
        return this.host.renderBitmap(isVideo, clip, loader);
    }

    public NvsVideoTrack getTrack() {
        return track;
    }

    /**
     * Pauses keyframe syncing until mirrorClip and calls clearKeyframes on the track.
     */
    @Override
    public void selectClip() {
        this.paused = true;
        keyFrames.clearKeyframes();
    }

    /**
     * The in point changes through the track by the clip's index, e.g. setStart(1500) writes
     * 1,500,000. An unchanged value returns before any trim or notification.
     */
    @Override
    public void setStart(long sec) {
        long value = sec * 1000L;
        if (value == clip.getInPoint()) return;
        track.changeInPoint(clip.getIndex(), value);
        keyFrames.trimKeyframes();
        if (host.getTimelineHost() != null) {
            host.getTimelineHost().onChanged();
        }
    }

    @Override
    public long getEnd() {
        return clip.getOutPoint() / 1000L;
    }

    @Override
    public float getScale() {
        return this.transformer.getScale();
    }

    /**
     * Removal is left to the host, which receives the clip, the children and the track.
     */
    @Override
    public void release() {
        host.removeItem(this, clip, children, track);
    }

    @Override
    public void setCropInfo(CropInfo info) {
        this.transformer.setCropInfo(info);
    }

    @Override
    public void setChildren(List<PipItem> children) {
        this.children = children;
    }

    /**
     * Distance from the trim-in point to the in point in public units: in 5,000,000 with trim-in
     * 2,000,000 gives 3000.
     */
    @Override
    public long getOffset() {
        return (clip.getInPoint() - clip.getTrimIn()) / 1000L;
    }

    /**
     * Resumes syncing and applies keyframes at the host's absolute time, whereas getPoints passes
     * time relative to the in point.
     */
    @Override
    public void mirrorClip() {
        this.paused = false;
        long ts = host.getCurrentTime();
        keyFrames.applyKeyframes(ts);
    }

    @Override
    public long getPadding() {
        return 100;
    }

    /**
     * copy, duplicate and getPreviewItem each ask the host for a new item through a different
     * factory: createPrevItem, createNextItem and createLinkedItem.
     */
    @Override
    public PipItem copy() {
        return host.createPrevItem(children, this, clip, track);
    }

    @Override
    public PipItem duplicate() {
        return host.createNextItem(children, this, clip, track);
    }

    @Override
    public long getStart() {
        return clip.getInPoint() / 1000L;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setScale(float v) {
        this.transformer.setScale(v);
    }

    @Override
    public void setPivot(double width, double height) {
        this.transformer.setPivot(width, height);
    }

    @Override
    public float getOpacity() {
        return this.transformer.getOpacity();
    }

    @Override
    public double getSpeedScale() {
        return clip.getSpeed();
    }

    @Override
    public float getVolume() {
        return clip.getVolumeGain().leftVolume;
    }

    /**
     * Same as setStart, but for the out point, e.g. setEnd(4000) writes 4,000,000.
     */
    @Override
    public void setEnd(long sec) {
        long value = sec * 1000L;
        if (value == clip.getOutPoint()) return;
        track.changeOutPoint(clip.getIndex(), value);
        keyFrames.trimKeyframes();
        if (host.getTimelineHost() != null) {
            host.getTimelineHost().onChanged();
        }
    }

    @Override
    public void setSize(double x, double y) {
        this.transformer.setSize(x, y);
    }

    @Override
    public List<PipItem> getChildren() {
        return children;
    }

    @Override
    public CropInfo getCropInfo() {
        return this.transformer.getCropInfo();
    }

    /**
     * The axis records in, out, trim-in and trim-out in clip units. color holds the keyer colour
     * from getTrackIndex, or 0 when there is no keyer.
     */
    @Override
    public PipDraft outputDraft() {
        PipDraft draft = new PipDraft();
        draft.videoPath = clip.getFilePath();
        draft.isVideo = isVideo;
        draft.volume = getVolume();
        draft.alpha = getOpacity();
        draft.speed = getSpeedScale();
        draft.axis = new AxisDraft(clip.getInPoint(), clip.getOutPoint(), clip.getTrimIn(), clip.getTrimOut());
        draft.axis.trimIn = clip.getTrimIn();
        draft.transform = this.transformer.toDraft();
        draft.color = getTrackIndex();
        draft.keyFrame = keyFrames.getKeyframeDrafts();
        return draft;
    }

    /**
     * An existing keyer is removed first, but the field is cleared only if removal succeeds. A new
     * keyer is then inserted at position 7, and the field points at it. Spill Removal is switched
     * on, which getTrackIndex requires before it reports the key colour.
     */
    @Override
    public void setLayer(int color) {
        if (matteFx != null) {
            if (clip.removeFx(matteFx.getIndex())) {
                matteFx = null;
            }
        }
        matteFx = clip.insertBuiltinFx("Master Keyer", 7);
        matteFx.setBooleanVal("Spill Removal", true);
        matteFx.setFloatVal("Spill Removal Intensity", 0.0);
        matteFx.setFloatVal("Shrink Intensity", 0.5);
        matteFx.setColorVal("Key Color", new ColorBean(color).getNvsColor());
    }

    @Override
    public void reset() {
        this.transformer.reset();
    }

    /**
     * Writes the same gain to both channels; getVolume reads only the left one.
     */
    @Override
    public void setVolume(float gain) {
        clip.setVolumeGain(gain, gain);
    }

    @Override
    public float getRotationAngle() {
        return this.transformer.getRotationAngle();
    }

    @Override
    public List<Long> getTimestamps() {
        return keyFrames.getKeyframeTimes();
    }

    /**
     * Speed goes through setRotation, which notifies only when the speed changes, and runs before
     * the axis. Out is set before in, then trim-in and trim-out, all by the clip's current index.
     * Keyframe drafts are set last on every call.
     */
    @Override
    public void applyDraft(PipDraft draft) {
        Integer color = draft.color;
        // A non-null, non-zero colour installs a keyer; 0 means no keyer was saved.
        if (color != null && color != 0) {
            setLayer(color);
        }
        TransformDraft transform = draft.transform;
        if (transform != null) {
            this.transformer.applyDraft(transform);
        }
        setVolume(draft.volume);
        setOpacity(draft.alpha);
        setRotation(draft.speed);
        if (draft.axis != null) {
            track.changeOutPoint(clip.getIndex(), draft.axis.outPoint);
            track.changeInPoint(clip.getIndex(), draft.axis.inPoint);
            clip.changeTrimInPoint(draft.axis.trimIn, true);
            clip.changeTrimOutPoint(draft.axis.trimOut, true);
        }
        keyFrames.setKeyframeDrafts(draft.keyFrame);
    }

    /**
     * Returns 0 when there is no keyer, its Spill Removal flag is off, or it has no key colour.
     * Otherwise it returns the key colour as an int, the form setLayer takes.
     */
    @Override
    public int getTrackIndex() {
        if (matteFx == null) {
            return 0;
        }
        if (!matteFx.getBooleanVal("Spill Removal")) {
            return 0;
        }
        NvsColor c = matteFx.getColorVal("Key Color");
        if (c == null) {
            return 0;
        }
        return new ColorBean(c).getIntColor();
    }

    /**
     * Out point plus the source left after trim-out, with no speed factor: duration 10,000,000,
     * trim-out 6,000,000 and out 8,000,000 give (8,000,000 + 4,000,000) / 1000 = 12,000.
     */
    @Override
    public long getDuration() {
        long remain = duration - clip.getTrimOut();
        return (clip.getOutPoint() + remain) / 1000L;
    }

    /**
     * A zero offset skips both the host's in-point update and the notification; any other value is
     * passed to the host unscaled.
     */
    @Override
    public void setOffset(long sec) {
        if (sec != 0) {
            host.updateInPoint(sec, this, clip, track);
            if (host.getTimelineHost() != null) {
                host.getTimelineHost().onChanged();
            }
        }
    }

    @Override
    public PipItem getPreviewItem() {
        return host.createLinkedItem(children, this, clip, track);
    }

    @Override
    public void setRotationAngle(float rotationY) {
        this.transformer.setRotationAngle(rotationY);
    }
}
