/*
 * Holds the animated sticker clips of one role on an NvsVideoTrack and carries out the edits on
 * them: loading from a draft, adding at the playhead, duplicating, swapping assets, splitting,
 * copying, removing and freezing a frame into a still image. Each edit creates an
 * NvsTrackAnimatedSticker on the track, wraps it in an AnimatedStickerClip that calls back through
 * StickerHost, and places the clip in the clips list, mostly ordered by start. Clip times are in
 * units one thousandth of the track's, so comparisons with the track multiply them by 1000. The
 * pendingClip field hands a new clip from helpers and install callbacks back to the public method,
 * which resets it before and after use. TrackHost supplies the playhead, view size and history,
 * and most edits end with commitTimeline or a history onChanged call.
 */
package com.brareto.animation_video.sticker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.meicam.sdk.NvsAnimatedSticker;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.draft.MotionDraft;
import com.brareto.animation_video.engine.draft.RoleDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.assetpack.PlaceholderImages;
import com.brareto.animation_video.assetpack.StickerUtils;
import com.brareto.animation_video.util.AssetFileUtils;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * StickerTrack — RoleItem implementation holding the animated sticker clips of one role.
 */
public class StickerTrack implements RoleItem, AnimatedStickerClip.StickerHost {

    /**
     * Set from the constructor's name argument and returned by getPackageName.
     */
    private final String id;
    /**
     * Set from the constructor's packageId argument and returned by getName.
     */
    private final String name;
    private final String assetPath;
    /**
     * The video track that every sticker of this role is added to and removed from.
     */
    private final NvsVideoTrack timeline;
    private final TrackHost host;
    /**
     * Clip list; insertSorted and repeatTimeClip insert by start time, and "last clip" in the
     * helpers means the last entry of this list.
     */
    private final List<MotionItem> clips;
    /**
     * Scratch slot shared by the add, duplicate and replace paths; each public caller sets it to
     * null first, reads it after the helpers or callback, then clears it again so no stale clip
     * leaks into the next call.
     */
    private AnimatedStickerClip pendingClip;

    /**
     * Services the owning editor provides: undo history, playhead time, total timeline length,
     * preview size, and callbacks for an emptied track and for copying a track.
     */
    public interface TrackHost {
        ChangeListener getHistory();
        long getCurrentTime();
        long getTimelineDuration();
        Point getViewSize();
        void onTrackEmptied(RoleItem track);
        RoleItem copyTrack(RoleItem originalTrack);
    }

    /**
     * Only stores references; no sticker is created until applyDraft or an add method runs.
     */
    public StickerTrack(String name, String packageId, String assetPath, NvsVideoTrack timeline, TrackHost host) {
        this.id = name;
        this.name = packageId;
        this.assetPath = assetPath;
        this.clips = new ArrayList<>();
        this.host = host;
        this.timeline = timeline;
    }

    // ── RoleItem ─────────────────────────────────────────────────────────────

    @Override public String getPackageName() { return id; }
    @Override public String getName() { return name; }
    @Override public String getPath() { return assetPath; }
    @Override public RoleItem getTimeline() { return this; }
    /**
     * Copying is delegated to the host, which builds the new track.
     */
    @Override public RoleItem copy() { return host.copyTrack(this); }

    /**
     * Produces one MotionDraft per clip, in the current list order, wrapped with this track's id,
     * name and path.
     */
    @Override
    public RoleDraft outputDraft() {
        List<MotionDraft> clipDrafts = new ArrayList<>();
        for (MotionItem clip : clips) clipDrafts.add(clip.outputDraft());
        return new RoleDraft(id, name, assetPath, clipDrafts);
    }

    /**
     * Adds one clip per motion of the draft, then recommits the timeline.
     */
    @Override
    public void applyDraft(RoleDraft draft) {
        // Each motion takes one of three paths: a frozen-frame image, a .caf or custom asset, or a
        // sticker package that must be installed first.
        for (MotionDraft motion : draft.motionList) {
            // A non-empty fixedFrame means the motion was frozen into a still image, so the image
            // is loaded as a custom sticker instead of the original asset.
            if (!TextUtils.isEmpty(motion.fixedFrame)) {
                AssetPackLoader.installCustomSticker();
                long inPoint = motion.axis.inPoint;
                long duration = motion.axis.outPoint - inPoint;
                // Length comes from the draft's axis; for example inPoint 2000000 and outPoint
                // 5000000 give a 3000000-long sticker.
                NvsTrackAnimatedSticker nvsSticker = timeline.addCustomAnimatedSticker(inPoint, duration,
                        "6595F262-0140-42EC-908D-C304C1CA3CBF", motion.fixedFrame);
                MotionItem clip = new AnimatedStickerClip(motion.name, motion.asset, nvsSticker, this);
                clips.add(clip);
                clip.applyDraft(motion);
                continue;
            }
            // .caf files and custom assets go through the custom-sticker path synchronously, and
            // their importMode becomes the clip's repeat count.
            if (motion.asset.endsWith(".caf") || AssetFileUtils.isCustomAsset(motion.asset)) {
                AxisDraft axis = motion.axis;
                long inPoint = axis.inPoint;
                long duration = axis.outPoint - inPoint;
                AssetPackLoader.installCustomSticker();
                NvsTrackAnimatedSticker sticker = timeline.addCustomAnimatedSticker(inPoint, duration,
                        "6595F262-0140-42EC-908D-C304C1CA3CBF", motion.asset);
                MotionItem motionItem = new AnimatedStickerClip(motion.name, motion.asset, sticker, this);
                motionItem.setRepeatCount(motion.importMode);
                clips.add(motionItem);
                motionItem.applyDraft(motion);
            } else {
                // Other assets are installed as a package; the clip is only created in onSuccess,
                // and a failure just shows the error as a toast.
                AssetPackLoader.unzipAndInstall(3, motion.assetId, new File(motion.asset), new AssetPackLoader.InstallCallback() {
                    @Override
                    public void onError(String errorInfo) {
                        ToastUtils.show(errorInfo);
                    }

                    @Override
                    public void onSuccess(String assetId) {
                        AxisDraft axis = motion.axis;
                        long duration = axis.outPoint - axis.inPoint;
                        NvsTrackAnimatedSticker nvsSticker = timeline.addAnimatedSticker(axis.inPoint, duration, assetId);
                        // A failed add returns null from the SDK, and then the motion is skipped
                        // without any message.
                        if (nvsSticker != null) {
                            MotionItem clip = new AnimatedStickerClip(motion.name, motion.asset, nvsSticker, StickerTrack.this);
                            clips.add(clip);
                            clip.applyDraft(motion);
                        }
                    }
                });
            }
        }
        // Runs after the loop, so it only sees clips that were added by the time the loop ends.
        commitTimeline();
    }

    @Override public List<MotionItem> getMotionItems() { return clips; }
    @Override public ChangeListener getHistory() { return host.getHistory(); }
    @Override public long getCurrentTime() { return host.getCurrentTime(); }

    public boolean hasClips() { return !clips.isEmpty(); }

    /**
     * Empties the whole track: every sticker is removed from the video track before the list is
     * cleared, then the host and history are told.
     */
    @Override
    public void clearSelection() {
        for (MotionItem clip : clips) {
            // Every entry is cast to AnimatedStickerClip, so the list must hold only that type.
            timeline.removeAnimatedSticker(((AnimatedStickerClip) clip).getSticker());
        }
        clips.clear();
        host.onTrackEmptied(this);
        if (host.getHistory() != null) host.getHistory().onChanged();
    }

    // ── Sticker selection / duplication ──────────────────────────────────────

    /**
     * Adds a sticker at the current playhead position, limited to the gap before the next clip
     * and to at most 3 seconds.
     * Returns the new clip, or null if it was blocked or is still being installed.
     */
    public MotionItem addStickerAtPlayhead(String label, String packageId, String assetPath, int repeatCount) {
        // Clears any clip left from an earlier call so that a blocked or failed add returns null.
        pendingClip = null;
        // .caf and GIF/WebP files become custom stickers right away; other assets need a package
        // install first.
        if (assetPath.endsWith(".caf") || ImageUtils.isGifOrWebp(assetPath)) {
            long playhead = host.getCurrentTime();
            // Larger than any real gap, so with no later clip the 3000000 cap below decides the
            // length.
            long freeDuration = 4611686018427387903L;
            for (MotionItem existing : clips) {
                // The edges are exclusive, so a playhead exactly at a clip's start or end is not
                // blocked.
                if (playhead > existing.getStart() * 1000L && playhead < existing.getEnd() * 1000L) {
                    ToastUtils.showShort("当前位置不能添加动作");
                    return pendingClip;
                }
                // Tracks the nearest later clip start; for example playhead 5000000 and a clip
                // starting at 6500 (6500000) leave a gap of 1500000.
                if (existing.getStart() * 1000L > playhead) {
                    freeDuration = Math.min(freeDuration, existing.getStart() * 1000L - playhead);
                }
            }
            // The gap from the example, 1500000, is below the cap and becomes the length; a
            // 4000000 gap would be cut to 3000000.
            long duration = Math.min(freeDuration, 3000000L);
            AssetPackLoader.installCustomSticker();
            NvsTrackAnimatedSticker nvsSticker = timeline.addCustomAnimatedSticker(
                    playhead, duration, "6595F262-0140-42EC-908D-C304C1CA3CBF", assetPath);
            // On a null sticker pendingClip is still null, so null is returned.
            if (nvsSticker == null) return pendingClip;
            pendingClip = new AnimatedStickerClip(label, assetPath, nvsSticker, this);
            pendingClip.setRepeatCount(repeatCount);
            // Must run after pendingClip is set, because insertSorted reads and inserts that
            // field.
            insertSorted(nvsSticker);
        } else {
            // The same gap check is repeated inside onSuccess, since the playhead and clip list
            // are read at install time.
            AssetPackLoader.unzipAndInstall(3, packageId, new File(assetPath), new AssetPackLoader.InstallCallback() {
                @Override public void onSuccess(String path) {
                    long playhead = host.getCurrentTime();
                    long freeDuration = 4611686018427387903L;
                    for (MotionItem existing : clips) {
                        if (playhead > existing.getStart() * 1000L && playhead < existing.getEnd() * 1000L) {
                            ToastUtils.showShort("当前位置不能添加动作");
                            return;
                        }
                        if (existing.getStart() * 1000L > playhead) {
                            freeDuration = Math.min(freeDuration, existing.getStart() * 1000L - playhead);
                        }
                    }
                    long duration = Math.min(freeDuration, 3000000L);
                    // This path adds the sticker by packageId rather than by the file path.
                    NvsTrackAnimatedSticker nvsSticker = timeline.addAnimatedSticker(playhead, duration, packageId);
                    if (nvsSticker == null) return;
                    pendingClip = new AnimatedStickerClip(label, assetPath, nvsSticker, StickerTrack.this);
                    insertSorted(nvsSticker);
                }
                @Override public void onError(String message) { ToastUtils.showShort(message); }
            });
        }
        // If onSuccess has not run by the time unzipAndInstall returns, pendingClip is still null
        // and null is returned.
        AnimatedStickerClip result = pendingClip;
        pendingClip = null;
        if (host.getHistory() != null) host.getHistory().onChanged();
        return result;
    }

    /**
     * Inserts a pending sticker into the clips list at the correct position,
     * copying translation/scale/rotation/z-order/flip from the last clip if available,
     * otherwise fitting the sticker into the view.
     */
    private void insertSorted(NvsTrackAnimatedSticker nvsSticker) {
        // A new clip inherits translation, rotation, depth and flip from the last clip, so
        // consecutive motions of the role stay in place.
        if (!clips.isEmpty()) {
            AnimatedStickerClip lastClip = (AnimatedStickerClip) clips.get(clips.size() - 1);
            NvsTrackAnimatedSticker lastSticker = lastClip.getSticker();
            PointF lastTranslation = lastSticker.getTranslation();
            nvsSticker.setTranslation(lastTranslation);
            // Scale goes through computeScaleRatio because the two stickers can have different
            // original sizes.
            float prevScale = StickerUtils.computeScaleRatio(lastSticker, nvsSticker);
            nvsSticker.setScale(prevScale);
            nvsSticker.setRotationZ(lastSticker.getRotationZ());
            nvsSticker.setZValue(lastSticker.getZValue());
            nvsSticker.setHorizontalFlip(lastSticker.getHorizontalFlip());
        } else {
            Point viewSize = host.getViewSize();
            // The first clip of the role is instead shrunk to fit the preview, using the sticker's
            // bounding vertices.
            List<PointF> boundingRect = nvsSticker.getBoundingRectangleVertices();
            // Width comes from the x difference of vertices 2 and 0 and height from the y
            // difference of vertices 0 and 2.
            float spriteWidth = boundingRect.get(2).x - boundingRect.get(0).x;
            float spriteHeight = boundingRect.get(0).y - boundingRect.get(2).y;
            // For example a 1500 by 1000 sprite in a 1080 by 1920 view gives 0.72 and 1.92, so the
            // scale becomes 0.72.
            float fitScaleX = viewSize.x / spriteWidth;
            float fitScaleY = viewSize.y / spriteHeight;
            // Only shrinks; a sprite that already fits keeps its default scale.
            if (fitScaleX < 1 || fitScaleY < 1) {
                pendingClip.setScale(Math.min(fitScaleX, fitScaleY));
            }
        }
        // Places the clip before the first clip with a later start; equal starts go after the
        // existing ones.
        boolean inserted = false;
        for (int i = 0; i < clips.size(); i++) {
            if (pendingClip.getStart() < clips.get(i).getStart()) {
                clips.add(i, pendingClip);
                inserted = true;
                break;
            }
        }
        // Appends when no later clip exists, with contains guarding against adding the same clip
        // twice.
        if (!inserted && !clips.contains(pendingClip)) clips.add(pendingClip);
    }

    /**
     * Adds a 3000000-long copy of an asset at startTime, given in clip units, and returns the new
     * clip or null.
     */
    @Override
    public MotionItem duplicateAt(long startTime, String packageName, String packageId, String assetPath) {
        pendingClip = null;
        if (assetPath.endsWith(".caf") || ImageUtils.isGifOrWebp(assetPath)) {
            // startTime is in clip units: it is multiplied by 1000 for the timeline, and 3000 clip
            // units matches the 3000000 sticker length.
            if (getHistory() != null) getHistory().onTimeChanged(startTime + 3000L);
            NvsTrackAnimatedSticker nvsSticker = timeline.addCustomAnimatedSticker(
                    startTime * 1000L, 3000000L, "6595F262-0140-42EC-908D-C304C1CA3CBF", assetPath);
            if (nvsSticker == null) return pendingClip;
            // The repeat value records the source: 1 for .caf, 2 for an image; installed packages
            // pass 0.
            repeatTimeClip(nvsSticker, assetPath, packageName, assetPath.endsWith(".caf") ? 1 : 2);
        } else {
            AssetPackLoader.unzipAndInstall(3, packageId, new File(assetPath), new AssetPackLoader.InstallCallback() {
                @Override public void onSuccess(String path) {
                    if (getHistory() != null) getHistory().onTimeChanged(startTime + 3000L);
                    // This path adds the sticker by the installed path handed to onSuccess.
                    NvsTrackAnimatedSticker nvsSticker = timeline.addAnimatedSticker(startTime * 1000L, 3000000L, path);
                    if (nvsSticker == null) return;
                    repeatTimeClip(nvsSticker, assetPath, packageName, 0);
                }
                @Override public void onError(String message) { ToastUtils.showShort(message); }
            });
        }
        // Like addStickerAtPlayhead, null is returned if the install callback has not run yet.
        AnimatedStickerClip result = pendingClip;
        pendingClip = null;
        if (host.getHistory() != null) host.getHistory().onChanged();
        return result;
    }

    /**
     * @param repeatNum 0 for an installed sticker package, 1 for a .caf asset, 2 for an image
     */
    private void repeatTimeClip(NvsTrackAnimatedSticker nvsSticker, String assetPath, String name, int repeatNum) {
        // Reads the last clip before the isEmpty check below, so clips must not be empty when this
        // is called.
        AnimatedStickerClip lastAnimation = (AnimatedStickerClip) clips.get(clips.size() - 1);
        NvsTrackAnimatedSticker lastSticker = lastAnimation.getSticker();
        // For example if the last sticker has scale 1.2 and the ratio is 2, the new sticker gets
        // 0.6.
        float scaleRatio = StickerUtils.computeScaleRatio(nvsSticker, lastSticker);
        float translationRatio = StickerUtils.computeTranslationRatio(nvsSticker, lastSticker);
        if (!clips.isEmpty()) {
            // A last clip without keyframes passes on its static transform; one with keyframes
            // passes on the values interpolated at its end time, so the new motion starts where
            // the last one stopped.
            if (lastAnimation.getTimestamps().isEmpty()) {
                nvsSticker.setScale(lastSticker.getScale() / scaleRatio);
                nvsSticker.setTranslation(lastSticker.getTranslation());
                nvsSticker.setRotationZ(lastSticker.getRotationZ());
            } else {
                float lastTransX = (float) lastSticker.getFloatValAtTime("Sticker TransX", lastAnimation.getEnd() * 1000L);
                float lastTransY = (float) lastSticker.getFloatValAtTime("Sticker TransY", lastAnimation.getEnd() * 1000L);
                float lastRotZ = (float) lastSticker.getFloatValAtTime("Sticker RotZ", lastAnimation.getEnd() * 1000L);
                nvsSticker.setFloatVal("Sticker TransX", lastTransX);
                nvsSticker.setFloatVal("Sticker TransY", lastTransY);
                nvsSticker.setFloatVal("Sticker Scale", lastSticker.getScale() / scaleRatio);
                nvsSticker.setRotationZ(lastRotZ);
            }
            nvsSticker.setHorizontalFlip(lastSticker.getHorizontalFlip());
        }
        pendingClip = new AnimatedStickerClip(name, assetPath, nvsSticker, this);
        // The keyframe track's position and scale factors are scaled by the same ratios so later
        // keyframe edits match the new sticker size.
        pendingClip.getKeyFrameTrack().positionScale = translationRatio * lastAnimation.getKeyFrameTrack().positionScale;
        pendingClip.getKeyFrameTrack().scale = scaleRatio * lastAnimation.getKeyFrameTrack().scale;
        pendingClip.setRepeatCount(repeatNum);
        nvsSticker.setZValue(lastSticker.getZValue());
        // Same ordered insertion as insertSorted, for the clip created here.
        boolean inserted = false;
        for (int i = 0; i < clips.size(); i++) {
            if (pendingClip.getStart() < clips.get(i).getStart()) {
                clips.add(i, pendingClip);
                inserted = true;
                break;
            }
        }
        if (!inserted && !clips.contains(pendingClip)) clips.add(pendingClip);
    }

    /**
     * Replaces oldClip with a sticker built from newAssetPath, keeping its time range, transform
     * and keyframes.
     */
    @Override
    public MotionItem duplicateWithPathsAt(MotionItem oldClip, NvsTrackAnimatedSticker oldSticker, String newName, String packageId, String newAssetPath) {
        pendingClip = null;
        // A non-zero repeat count or the custom package id means the new asset is loaded as a
        // custom sticker at once; otherwise its package is installed first.
        if (oldClip.getRepeatCount() != 0 || TextUtils.equals("6595F262-0140-42EC-908D-C304C1CA3CBF", packageId)) {
            AssetPackLoader.installCustomSticker();
            // In and out are copied from the old sticker, so the new one covers the same range.
            NvsTrackAnimatedSticker nvsSticker = timeline.addCustomAnimatedSticker(
                    oldSticker.getInPoint(), oldSticker.getOutPoint() - oldSticker.getInPoint(), "6595F262-0140-42EC-908D-C304C1CA3CBF", newAssetPath);
            if (nvsSticker == null) return pendingClip;
            replaceClip(oldClip, newName, nvsSticker, newAssetPath, oldSticker);
        } else {
            AssetPackLoader.unzipAndInstall(3, packageId, new File(newAssetPath), new AssetPackLoader.InstallCallback() {
                @Override public void onSuccess(String path) {
                    NvsTrackAnimatedSticker nvsSticker = timeline.addAnimatedSticker(oldSticker.getInPoint(), oldSticker.getOutPoint() - oldSticker.getInPoint(), packageId);
                    if (nvsSticker == null) return;
                    replaceClip(oldClip, newName, nvsSticker, newAssetPath, oldSticker);
                }
                @Override public void onError(String message) { ToastUtils.showShort(message); }
            });
        }
        // Null is returned when the install callback has not run yet or the sticker failed to be
        // created.
        AnimatedStickerClip result = pendingClip;
        pendingClip = null;
        commitTimeline();
        return result;
    }

    /**
     * Moves the old clip's settings onto a new clip for newSticker, then swaps the two in the list
     * and on the track.
     */
    private void replaceClip(MotionItem oldClip, String newName, NvsTrackAnimatedSticker newSticker, String animationPath, NvsTrackAnimatedSticker oldSticker) {
        pendingClip = new AnimatedStickerClip(newName, animationPath, newSticker, this);
        MotionDraft draft = oldClip.outputDraft();
        // The frozen-frame image is dropped unless the new sticker is itself a custom sticker.
        if (!TextUtils.equals(newSticker.getAnimatedStickerPackageId(), "6595F262-0140-42EC-908D-C304C1CA3CBF")) {
            draft.fixedFrame = null;
        }
        // The draft is rebased on the new sticker's in point before applyDraft.
        draft.axis.inPoint = newSticker.getInPoint();
        syncDraftScale((AnimatedStickerClip) oldClip, pendingClip, draft);
        pendingClip.applyDraft(draft);
        // Inserting at the old index before removing the old clip keeps the new clip in the old
        // clip's slot; an unknown old clip is appended.
        int existIndex = clips.indexOf(oldClip);
        if (existIndex >= 0) clips.add(existIndex, pendingClip);
        else clips.add(pendingClip);
        timeline.removeAnimatedSticker(oldSticker);
        clips.remove(oldClip);
    }

    /** Keeps the new clip's scale proportional to the old one when swapping assets. */
    private void syncDraftScale(AnimatedStickerClip oldClip, AnimatedStickerClip newClip, MotionDraft draft) {
        // The ratios compare the new sticker with the old so the draft's scale values can be
        // carried over.
        NvsAnimatedSticker oldSticker = oldClip.getSticker();
        NvsTrackAnimatedSticker newSticker = newClip.getSticker();
        float scaleRatio = StickerUtils.computeScaleRatio(newSticker, oldSticker);
        float translationRatio = StickerUtils.computeTranslationRatio(newSticker, oldSticker);
        // The fixed scale is only rewritten when there are no keyframes; keyframed clips get only
        // scaleRatio and transRatio.
        if (oldClip.getKeyFrameList().isEmpty()) {
            draft.transform.scaleX = oldSticker.getScale() / scaleRatio;
            draft.transform.scaleY = oldSticker.getScale() / scaleRatio;
        }
        draft.scaleRatio = scaleRatio * oldClip.getKeyFrameTrack().scale;
        draft.transRatio = translationRatio * oldClip.getKeyFrameTrack().positionScale;
    }

    /**
     * Removes one clip and its sticker, tells the host when the track becomes empty, then
     * recommits.
     */
    @Override
    public void updateSticker(MotionItem clip, NvsTrackAnimatedSticker nvsSticker) {
        timeline.removeAnimatedSticker(nvsSticker);
        clips.remove(clip);
        if (clips.isEmpty()) host.onTrackEmptied(this);
        commitTimeline();
        if (host.getHistory() != null) host.getHistory().onChanged();
    }

    /**
     * Splits oldClip at the playhead: a new sticker covers the tail, and the old clip is shortened
     * to end at the cut.
     */
    @Override
    public MotionItem reverseSticker(MotionItem oldClip, NvsTrackAnimatedSticker oldSticker) {
        long tailStart = host.getCurrentTime();
        // The cut must fall more than 100 clip units inside both edges; a clip from 1000 to 5000
        // accepts only playheads strictly between 1100000 and 4900000.
        if (tailStart > (oldClip.getStart() + 100L) * 1000L &&
                tailStart < (oldClip.getEnd() - 100L) * 1000L) {
            // For example end 5000 and playhead 3000000 give a tail of 2000000.
            long tailDuration = oldClip.getEnd() * 1000L - tailStart;
            NvsTrackAnimatedSticker cutSticker;
            MotionDraft originDraft = oldClip.outputDraft();
            // The tail repeats the old sticker's source: a looping clip or a frozen frame becomes
            // a custom sticker, otherwise the old package is reused.
            if (oldClip.isLooping()) {
                cutSticker = timeline.addCustomAnimatedSticker(tailStart, tailDuration, "6595F262-0140-42EC-908D-C304C1CA3CBF",
                        TextUtils.isEmpty(originDraft.fixedFrame) ? originDraft.asset : originDraft.fixedFrame);
            } else if (TextUtils.isEmpty(originDraft.fixedFrame)) {
                cutSticker = timeline.addAnimatedSticker(tailStart, tailDuration, oldSticker.getAnimatedStickerPackageId());
            } else {
                cutSticker = timeline.addCustomAnimatedSticker(tailStart, tailDuration, "6595F262-0140-42EC-908D-C304C1CA3CBF", originDraft.fixedFrame);
            }
            if (cutSticker == null) return null;
            AnimatedStickerClip newClip = new AnimatedStickerClip(oldClip.getName(), oldClip.getRoleName(), cutSticker, this);
            newClip.setRepeatCount(oldClip.getRepeatCount());
            if (originDraft.axis != null) originDraft.axis.inPoint = cutSticker.getInPoint();
            // Keyframes before the cut belong to the head and are removed from the tail's draft.
            Iterator<KeyFrameDraft> it = originDraft.keyFrame.iterator();
            while (it.hasNext()) { KeyFrameDraft kfDraft = it.next(); if (kfDraft.time < cutSticker.getInPoint()) it.remove(); }
            // One frame marker is dropped if it falls before the cut; with two or more markers,
            // all are dropped if either of the first two leaves the tail's axis range.
            boolean frameChanged = originDraft.fixFrameProperty.size() == 1 && originDraft.fixFrameProperty.get(0) < originDraft.axis.inPoint;
            boolean frame2Changed = false;
            if (originDraft.fixFrameProperty.size() >= 2) {
                List<Long> fRange = originDraft.fixFrameProperty;
                frame2Changed = fRange.get(0) < originDraft.axis.inPoint || fRange.get(0) > originDraft.axis.outPoint ||
                        fRange.get(1) < originDraft.axis.inPoint || fRange.get(1) > originDraft.axis.outPoint;
            }
            if (frameChanged || frame2Changed) originDraft.fixFrameProperty.clear();
            newClip.applyDraft(originDraft);
            // The head now ends at the cut; the in point is divided by 1000 to get back to clip
            // units.
            oldClip.setStart(tailStart);
            ((AnimatedStickerClip) oldClip).setOutPoint(cutSticker.getInPoint() / 1000);
            // The tail is inserted by start time like other new clips.
            boolean inserted = false;
            for (int i = 0; i < clips.size(); i++) {
                if (newClip.getStart() < clips.get(i).getStart()) {
                    clips.add(i, newClip);
                    inserted = true;
                    break;
                }
            }
            if (!inserted && !clips.contains(newClip)) clips.add(newClip);
            // Keyframes of the neighbours change after a split, so the track is recommitted before
            // the history update.
            commitTimeline();
            if (host.getHistory() != null) host.getHistory().onChanged();
            return newClip;
        }
        // Reached when the playhead is outside the allowed range; a toast is shown and nothing
        // changes.
        ToastUtils.showShort("当前位置不可分割");
        return null;
    }

    /**
     * Places a copy of oldClip directly after it and shifts later clips to make room.
     */
    @Override
    public MotionItem copySticker(MotionItem oldClip, NvsTrackAnimatedSticker oldSticker) {
        // The copy starts at the old out point; for example 2000000 to 5000000 gives a copy from
        // 5000000 with length 3000000.
        long copyStart = oldSticker.getOutPoint();
        long duration = oldSticker.getOutPoint() - oldSticker.getInPoint();
        // The history receives the copy's end in clip units, here 8000000 / 1000 = 8000.
        if (host.getHistory() != null) host.getHistory().onTimeChanged((copyStart + duration) / 1000);
        String oldPackageId = oldSticker.getAnimatedStickerPackageId();
        NvsTrackAnimatedSticker newSticker;
        MotionDraft originDraft = oldClip.outputDraft();
        // The source choice mirrors the split, but custom stickers here use the draft's assetId.
        if (oldClip.isLooping()) {
            AssetPackLoader.installCustomSticker();
            newSticker = timeline.addCustomAnimatedSticker(copyStart, duration, originDraft.assetId, originDraft.fixedFrame != null ? originDraft.fixedFrame : originDraft.asset);
        } else if (originDraft.fixedFrame == null) {
            newSticker = timeline.addAnimatedSticker(copyStart, duration, oldPackageId);
        } else {
            AssetPackLoader.installCustomSticker();
            newSticker = timeline.addCustomAnimatedSticker(copyStart, duration, originDraft.assetId, originDraft.fixedFrame);
        }
        // No clip is shifted or changed when the sticker cannot be created.
        if (newSticker == null) return null;
        AnimatedStickerClip newClip = new AnimatedStickerClip(oldClip.getName(), oldClip.getRoleName(), newSticker, this);
        newClip.setRepeatCount(oldClip.getRepeatCount());
        newClip.setFixedFrame(originDraft.fixedFrame);
        // Base translation and rotation are copied as is; scale is adjusted by the size ratio
        // between the two stickers.
        float scaleRatio = StickerUtils.computeScaleRatio(oldSticker, newSticker);
        newSticker.setFloatVal("Sticker TransX", oldSticker.getFloatVal("Sticker TransX"));
        newSticker.setFloatVal("Sticker TransY", oldSticker.getFloatVal("Sticker TransY"));
        newSticker.setFloatVal("Sticker Scale", oldSticker.getScale() * scaleRatio);
        newSticker.setFloatVal("Sticker RotZ", oldSticker.getFloatVal("Sticker RotZ"));
        // Keyframes are copied with times moved by the clip length; a keyframe at 2500000 becomes
        // 5500000.
        List<TimelineItems> oldItems = ((AnimatedStickerClip) oldClip).getKeyFrameList();
        List<TimelineItems> newItems = newClip.getKeyFrameList();
        for (TimelineItems source : oldItems) {
            TimelineItems copy = new TimelineItems();
            copy.startTime = source.startTime + duration;
            for (TimelineItems.TimedItem timedItem : source.items) {
                TimelineItems.TimedItem newItem = new TimelineItems.TimedItem(timedItem.text, timedItem.weight);
                copy.items.add(newItem);
            }
            newItems.add(copy);
        }
        newSticker.setZValue(oldSticker.getZValue());
        newSticker.setHorizontalFlip(oldSticker.getHorizontalFlip());
        // Every clip ending after the copy's start is offset by the copy's length in clip units,
        // 3000 in the example; the new clip is not in the list yet, so it is not shifted.
        for (int i = 0; i < clips.size(); i++) {
            MotionItem clip = clips.get(i);
            if (clip.getEnd() * 1000L > copyStart) clip.setOffset(duration / 1000L);
        }
        // The draft is rebased on the copy's range, and its frame markers move by the same length.
        if (originDraft.axis != null) {
            originDraft.axis.inPoint = newSticker.getInPoint();
            originDraft.axis.outPoint = newSticker.getOutPoint();
        }
        if (originDraft.fixFrameProperty != null && originDraft.axis != null) {
            long offset = originDraft.axis.outPoint - originDraft.axis.inPoint;
            for (int i = 0; i < originDraft.fixFrameProperty.size(); i++) {
                long frame = originDraft.fixFrameProperty.get(i);
                originDraft.fixFrameProperty.set(i, frame + offset);
            }
        }
        newClip.applyDraft(originDraft);
        // Inserted just after the original; if oldClip is not in the list indexOf gives -1, so the
        // index is 0 and the copy is appended.
        int insertIndex = clips.indexOf(oldClip) + 1;
        if (insertIndex > 0) clips.add(insertIndex, newClip);
        else clips.add(newClip);
        commitTimeline();
        return newClip;
    }

    /**
     * Rebuilds each clip's keyframes so a motion blends into its neighbours; nothing happens
     * unless at least one clip has keyframes.
     */
    @Override
    public void commitTimeline() {
        // maxEnd is the latest clip end in track units, used to stretch each sticker over the full
        // range.
        long maxEnd = 0;
        boolean hasKeyframes = false;
        for (MotionItem clip : clips) {
            maxEnd = Math.max(maxEnd, clip.getEnd() * 1000);
            if (!hasKeyframes && !clip.getTimestamps().isEmpty()) hasKeyframes = true;
        }
        if (!hasKeyframes || clips.isEmpty()) return;
        // For each clip its own sticker is cleared, stretched to 0..maxEnd and given the keyframes
        // of all clips so values can be sampled at the clip's real edges.
        for (int i = 0; i < clips.size(); i++) {
            AnimatedStickerClip motionItem = (AnimatedStickerClip) clips.get(i);
            NvsTrackAnimatedSticker sticker = motionItem.getSticker();
            StickerUtils.clearKeyframes(sticker);
            // The original range is saved so it can be restored after sampling.
            long oldInPoint = sticker.getInPoint();
            long oldOutPoint = sticker.getOutPoint();
            sticker.changeInPoint(0);
            sticker.changeOutPoint(maxEnd);
            // Keyframes of the previous and next clip are shifted to touch this clip's edges;
            // other clips' keyframes keep their times.
            for (int m = 0; m < clips.size(); m++) {
                AnimatedStickerClip mitem = (AnimatedStickerClip) clips.get(m);
                List<TimelineItems> oldItems = mitem.getKeyFrameList();
                long addTime = 0;
                // Previous clip ending at 3000000 and this clip starting at 4000000 give addTime
                // -1000000, moving the previous keyframes 1000000 later.
                if (m == i - 1) addTime = mitem.getSticker().getOutPoint() - oldInPoint;
                // Next clip starting at 6000000 and this clip ending at 5000000 give addTime
                // 1000000, moving the next keyframes 1000000 earlier.
                if (m == i + 1) addTime = mitem.getSticker().getInPoint() - oldOutPoint;
                for (TimelineItems item : oldItems) {
                    for (TimelineItems.TimedItem briefItem : item.items) {
                        sticker.setFloatValAtTime(briefItem.text, briefItem.weight, item.startTime - addTime);
                    }
                }
            }
            // Transform values are sampled at the original in point and out point while the
            // sticker is still stretched.
            float tempOldTransX = (float) sticker.getFloatValAtTime("Sticker TransX", oldInPoint);
            float tempOldTransY = (float) sticker.getFloatValAtTime("Sticker TransY", oldInPoint);
            float tempOldScale = (float) sticker.getFloatValAtTime("Sticker Scale", oldInPoint);
            float tempOldRotZ = (float) sticker.getFloatValAtTime("Sticker RotZ", oldInPoint);
            float tempNewTransX = (float) sticker.getFloatValAtTime("Sticker TransX", oldOutPoint);
            float tempNewTransY = (float) sticker.getFloatValAtTime("Sticker TransY", oldOutPoint);
            float tempNewScale = (float) sticker.getFloatValAtTime("Sticker Scale", oldOutPoint);
            float tempNewRotZ = (float) sticker.getFloatValAtTime("Sticker RotZ", oldOutPoint);
            // The sticker's real range must be restored before the summary keyframes are stored.
            sticker.changeInPoint(oldInPoint);
            sticker.changeOutPoint(oldOutPoint);
            // The clip's keyframes are replaced by exactly two entries, one at the in point and
            // one at the out point.
            List<TimelineItems> keyFrameList = motionItem.getKeyFrameTrack().getKeyframes();
            keyFrameList.clear();
            TimelineItems briefTimelineItem = new TimelineItems();
            briefTimelineItem.startTime = oldInPoint;
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker TransX", tempOldTransX));
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker TransY", tempOldTransY));
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker Scale", tempOldScale));
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker RotZ", tempOldRotZ));
            keyFrameList.add(briefTimelineItem);
            briefTimelineItem = new TimelineItems();
            briefTimelineItem.startTime = oldOutPoint;
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker TransX", tempNewTransX));
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker TransY", tempNewTransY));
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker Scale", tempNewScale));
            briefTimelineItem.items.add(new TimelineItems.TimedItem("Sticker RotZ", tempNewRotZ));
            keyFrameList.add(briefTimelineItem);
            // SDK keyframes are cleared again; the stored list is handed to resetKeyFrames.
            StickerUtils.clearKeyframes(sticker);
            motionItem.resetKeyFrames();
        }
    }

    /**
     * Freezes the frame under the playhead: grabs it as a PNG, splits the clip at the playhead,
     * then swaps the tail for the still image; returns the new clip's id or -1.
     */
    @Override
    public int freezeCurrentFrame(AnimatedStickerClip item, NvsTrackAnimatedSticker sticker) {
        // A null path means the playhead was out of range or saving failed, and nothing is split.
        String fixedFrame = grabFixedFrame(item, sticker);
        if (fixedFrame != null) {
            // The split uses the same 100-unit margin as the grab, so it accepts the same
            // playhead.
            AnimatedStickerClip newMotionItem = (AnimatedStickerClip) reverseSticker(item, item.getSticker());
            if (newMotionItem == null) return -1;
            newMotionItem.setFixedFrame(fixedFrame);
            // Passing the custom package id sends duplicateWithPathsAt down its synchronous
            // custom-sticker path, so a result is returned directly.
            MotionItem temp = duplicateWithPathsAt(newMotionItem, newMotionItem.getSticker(),
                    newMotionItem.getName(), "6595F262-0140-42EC-908D-C304C1CA3CBF", fixedFrame);
            if (temp == null) return -1;
            return temp.getId();
        }
        return -1;
    }

    /**
     * Renders the current frame of the sticker into a bitmap and saves it as a PNG.
     *
     * @return the absolute path of the saved PNG, or null if the playhead is outside the clip
     * or saving failed.
     */
    private String grabFixedFrame(AnimatedStickerClip item, NvsTrackAnimatedSticker stickerComponent) {
        // Same range rule as the split: more than 100 clip units inside both edges.
        long currentTime = host.getCurrentTime();
        if (!(currentTime > (item.getStart() + 100) * 1000 && currentTime < (item.getEnd() - 100) * 1000)) {
            ToastUtils.showShort("请将时间轴移动至动作内哦～");
            return null;
        }

        AssetPackLoader.installCustomSticker();
        // Builds a separate NvsTimeline just for the grab; in this method timeline is that local
        // object, not the track field.
        NvsVideoResolution resolution = new NvsVideoResolution();
        RectF orgBound = stickerComponent.getOriginalBoundingRect();
        float proportionHW = Math.abs(orgBound.height()) / Math.abs(orgBound.width());
        resolution.imageWidth = 480;
        // Height follows the sticker's aspect and is rounded down to a multiple of 4; a 300 by 301
        // sticker gives 481.6, cast to 481, then 480.
        resolution.imageHeight = (int) (480 * proportionHW) / 4 * 4;
        resolution.imagePAR = new NvsRational(1, 1);
        NvsAudioResolution audioResolution = new NvsAudioResolution();
        audioResolution.sampleRate = 44100;
        audioResolution.channelCount = 2;
        // 30 fps and 44100 Hz stereo are the settings of this temporary timeline only.
        NvsTimeline timeline = NvsStreamingContext.getInstance().createTimeline(resolution, new NvsRational(30, 1), audioResolution);
        // A transparent image clip fills the track as background for the host's timeline length.
        timeline.appendVideoTrack().appendClip(PlaceholderImages.transparentImagePath, 0, host.getTimelineDuration());
        // Clip length in clip units, multiplied by 1000 below for the temporary timeline.
        long motionDuration = item.getEnd() - item.getStart();
        NvsAnimatedSticker tempSticker;
        // The temporary sticker is chosen like the split's source: looping or custom stickers
        // reuse the frozen frame or role asset, others the same package.
        if (item.isLooping()) {
            AssetPackLoader.installCustomSticker();
            tempSticker = timeline.addCustomAnimatedSticker(0, motionDuration * 1000L,
                    "6595F262-0140-42EC-908D-C304C1CA3CBF",
                    item.getFixedFrame() != null ? item.getFixedFrame() : item.getRoleName());
        } else if ("6595F262-0140-42EC-908D-C304C1CA3CBF".equals(stickerComponent.getAnimatedStickerPackageId())) {
            tempSticker = timeline.addCustomAnimatedSticker(0, motionDuration * 1000L,
                    "6595F262-0140-42EC-908D-C304C1CA3CBF", item.getFixedFrame());
        } else {
            tempSticker = timeline.addAnimatedSticker(0, motionDuration * 1000L, stickerComponent.getAnimatedStickerPackageId());
        }
        // Scales the sticker so its original width fills the 480-pixel frame.
        tempSticker.setScale(480 / tempSticker.getOriginalBoundingRect().width());
        // The time is relative to the clip start; start 2000 and playhead 3500000 grab at 1500000.
        Bitmap bitmap = NvsStreamingContext.getInstance().grabImageFromTimeline(timeline, currentTime - item.getStart() * 1000, new NvsRational(1, 1));
        // Each grab gets a new timestamped PNG in the fixed_motion cache directory.
        File fixedDir = CacheDirs.createCacheFile("fixed_motion");
        File fixedFile = CacheDirs.createTimestampedFile(fixedDir, ".png");
        String fixedFramePath = fixedFile.getAbsolutePath();
        boolean saved = ImageUtils.save(bitmap, fixedFramePath, Bitmap.CompressFormat.PNG);
        // The temporary timeline is removed whether saving succeeded or not.
        NvsStreamingContext.getInstance().removeTimeline(timeline);
        return saved ? fixedFramePath : null;
    }
}
