/*
 * Manages the background clips on video track 0 of a timeline: it inserts, splits and removes
 * them, keeps them in the clips list, and turns them to and from BackgroundDraft lists. Each
 * background is a BackgroundClip wrapping an NvsVideoClip, and positions and ranges on the track
 * come from the lowest and highest track index held by those wrappers, not from list order. A
 * black placeholder clip may sit after the last background to stretch the track to a requested
 * length. Changes go to the ChangeListener through onChanged. Times given to callers are the
 * timeline's microsecond values divided by 1000, so they are milliseconds.
 */
package com.brareto.animation_video.timeline;

import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.meicam.sdk.NvsVideoTransition;
import com.brareto.animation_video.engine.draft.BackgroundDraft;
import com.brareto.animation_video.engine.item.BackgroundItem2;
import com.brareto.animation_video.engine.item.store.BackgroundStore;
import com.brareto.animation_video.sticker.BackgroundClip;
import com.brareto.animation_video.transition.TransitionInfo;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.assetpack.PlaceholderImages;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackgroundTrack implements BackgroundStore, BackgroundClip.ClipHost {

    private final NvsTimeline timeline;
    /**
     * Background items in list order. New inserts go to the end, and splits go right after the
     * source item, so list order can differ from track index order.
     */
    private final List<BackgroundItem2> clips;
    private ChangeListener listener;
    /**
     * Black image clip placed after the last background by setBackgroundDuration. It is null when
     * the backgrounds already reach the requested duration.
     */
    private NvsVideoClip placeholderClip;

    public BackgroundTrack(NvsTimeline timeline, ChangeListener hookView) {
        this.timeline = timeline;
        this.listener = hookView;
        clips = new ArrayList<>();
    }

    @Override
    public void setBackgrounds(List<BackgroundDraft> bgs) {
        if (bgs == null) {
            return;
        }
        // First pass creates every clip so that the transition pass below can look them up by list
        // position.
        for (int i = 0; i < bgs.size(); i++) {
            BackgroundDraft draft = bgs.get(i);
            // appendBackground always inserts a new clip after the last background clip, so drafts
            // land on the track in list order.
            BackgroundItem2 item = appendBackground(draft.asset);
            if (item != null) {
                item.applyDraft(draft);
            }
        }
        // Transitions are applied only after all clips exist, because each one is attached to its
        // clip's current track index.
        for (int i = 0; i < bgs.size(); i++) {
            BackgroundDraft draft = bgs.get(i);
            if (draft.transitionId != null) {
                setBackgroundInfo(i, draft.transitionId, draft.transitionAsset);
                setTransitionDuration(i, draft.transitionDuration);
            }
        }
    }

    @Override
    public List<BackgroundItem2> getBackgroundClips() {
        return clips;
    }

    @Override
    public ChangeListener getClipDataSource() {
        return listener;
    }

    @Override
    public long getNowTime() {
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    @Override
    public long getBackgroundOutPoint() {
        // Picks the background clip with the highest track index, ignoring the placeholder. An
        // empty list gives 0.
        NvsClip finalClip = null;
        for (BackgroundItem2 item : clips) {
            BackgroundClip clip = (BackgroundClip) item;
            NvsClip nvsClip = clip.getClip();
            if (finalClip == null) {
                finalClip = nvsClip;
                continue;
            }
            if (finalClip.getIndex() < nvsClip.getIndex()) {
                finalClip = nvsClip;
            }
        }
        return finalClip != null ? finalClip.getOutPoint() / 1000 : 0;
    }

    @Override
    public long getTransitionDuration(int position) {
        // The transition whose source is this clip runs into the next clip. -1 means there is
        // none, and a position outside the list throws from List.get.
        BackgroundClip backgroundClip = (BackgroundClip) getBackgroundClips().get(position);
        int index = backgroundClip.getClip().getIndex();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        NvsVideoTransition transition = track.getTransitionBySourceClipIndex(index);
        return transition != null ? transition.getVideoTransitionDuration() / 1000 : -1;
    }

    @Override
    public long getDuration() {
        // Adds up each item's own length. Gaps, the placeholder and transition overlaps are not
        // counted.
        long duration = 0;
        for (BackgroundItem2 item : clips) {
            duration += item.getEnd() - item.getStart();
        }
        return duration;
    }

    @Override
    public BackgroundItem2 insertBackground(int pos, String filePath) {
        int index = findLastClipIndex();
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        NvsVideoResolution res = timeline.getVideoRes();
        int offset = findFirstClipIndex();
        // The track index is clamped to one past the last background. For example, first=1, last=3
        // and pos=5 give min(6, 4) = 4. Image clips get a 3,000,000 µs (3 s) length.
        NvsVideoClip clip = videoTrack.insertClip(filePath, 0, 3000000L, Math.min(offset + pos, index + 1));
        if (clip == null) {
            // If the file can't be inserted, a black image is used instead, so the method still
            // returns an item.
            clip = videoTrack.insertClip(PlaceholderImages.blackImagePath, 0, 3000000L, Math.min(pos + findFirstClipIndex(), index + 1));
        }
        if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_AV) {
            // trim video clips out to the full length of their source file
            clip.changeTrimOutPoint(NvsStreamingContext.getAVInfoFromFile(clip.getFilePath(), 0).getDuration(), true);
        }
        BackgroundClip item = new BackgroundClip(videoTrack, clip, res.imageWidth, res.imageHeight, this);
        // The item is added to the end of the list whatever track index it was given.
        clips.add(item);
        if (listener != null) {
            listener.onChanged();
        }
        return item;
    }

    @Override
    public long getBackgroundInPoint() {
        // Mirror of getBackgroundOutPoint: it takes the lowest track index, falls back to the
        // placeholder when there are no backgrounds, and returns 0 when neither exists.
        NvsClip finalClip = null;
        for (BackgroundItem2 item : clips) {
            BackgroundClip clip = (BackgroundClip) item;
            NvsClip nvsClip = clip.getClip();
            if (finalClip == null) {
                finalClip = nvsClip;
                continue;
            }
            if (finalClip.getIndex() > nvsClip.getIndex()) {
                finalClip = nvsClip;
            }
        }
        if (finalClip == null) {
            finalClip = placeholderClip;
        }
        return finalClip != null ? finalClip.getInPoint() / 1000 : 0;
    }

    /**
     * Inserts a new clip after the last background clip.
     */
    @Override
    public BackgroundItem2 appendBackground(String path) {
        // With a non-negative first index, insertBackground's clamp resolves this to last + 1. For
        // example, with no backgrounds on a 3-clip track, first and last are 2, so the clip goes
        // to index 3.
        return insertBackground(findLastClipIndex() + 1, path);
    }

    @Override
    public String getBackgroundName(int position) {
        BackgroundClip backgroundClip = (BackgroundClip) getBackgroundClips().get(position);
        int index = backgroundClip.getClip().getIndex();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        if (track == null) {
            return null;
        }
        // The transition leaving this clip is reported as a builtin name or a package id. Other
        // types, or no transition, give null.
        NvsVideoTransition transition = track.getTransitionBySourceClipIndex(index);
        if (transition != null) {
            int type = transition.getVideoTransitionType();
            if (type == NvsVideoTransition.VIDEO_TRANSITION_TYPE_BUILTIN) {
                return transition.getBuiltinVideoTransitionName();
            } else if (type == NvsVideoTransition.VIDEO_TRANSITION_TYPE_PACKAGE) {
                return transition.getVideoTransitionPackageId();
            }
        }
        return null;
    }

    /**
     * Returns an end time in ms: the placeholder's out point if it exists, as it sits
     * after all background clips, else the last background clip's out point, or 0 for an empty
     * track.
     */
    @Override
    public long getBackgroundTrackEnd() {
        if (placeholderClip != null) {
            return placeholderClip.getOutPoint() / 1000;
        }
        int index = findLastClipIndex();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        if (track == null) {
            return 0;
        }
        if (track.getClipCount() == 0) {
            return 0;
        }
        NvsClip clip = track.getClipByIndex(index);
        if (clip == null) {
            return 0;
        }
        return clip.getOutPoint() / 1000;
    }

    @Override
    public void setTransitionDuration(int position, long dur) {
        BackgroundClip backgroundClip = (BackgroundClip) getBackgroundClips().get(position);
        int index = backgroundClip.getClip().getIndex();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        NvsVideoTransition transition = track.getTransitionBySourceClipIndex(index);
        if (transition != null) {
            // The duration is converted from ms to µs.
            transition.setVideoTransitionDuration(dur * 1000, 1);
        }
    }

    @Override
    public void setBackgroundDuration(long dur) {
        // Compares the request with the out point of the highest-index background clip.
        int index = findLastClipIndex();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        NvsClip clip = track.getClipByIndex(index);
        long duration = clip != null ? clip.getOutPoint() / 1000 : 0;
        if (dur > duration) {
            if (placeholderClip == null) {
                insertPlaceholderClip();
            }
            // The trim is measured from the placeholder's in point so that it ends exactly at dur.
            // For example, if the backgrounds end at 6000 ms and dur is 9000, the in point is
            // 6,000,000 µs, the trim out is 3,000,000 µs and the out point is 9,000,000 µs.
            placeholderClip.changeTrimOutPoint(dur * 1000 - placeholderClip.getInPoint(), true);
        } else if (placeholderClip != null) {
            removePlaceholderClip();
        }
    }

    @Override
    public void setBackgroundInfo(int position, String name, String in) {
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        BackgroundClip backgroundClip = (BackgroundClip) getBackgroundClips().get(position);
        int index = backgroundClip.getClip().getIndex();
        // A null name removes any transition after this clip, and the source is left unchanged.
        if (name == null) {
            track.setBuiltinTransition(index, null);
            return;
        }
        clips.get(position).setSource(in);
        // in selects the kind: null means a builtin transition by name, empty means an already
        // installed package id, and anything else is a pack file to install first.
        if (in == null) {
            track.setBuiltinTransition(index, name);
        } else if (in.isEmpty()) {
            track.setPackagedTransition(index, name);
        } else {
            // Installation reports back through the callback. The packaged transition is set only
            // in onSuccess, using the id it returns, and a failure only shows a short toast.
            AssetPackLoader.unzipAndInstall(1, name, new File(in), new AssetPackLoader.InstallCallback() {
                @Override
                public void onError(String message) {
                    ToastUtils.showShort("读取资源包异常");
                }

                @Override
                public void onSuccess(String attachment) {
                    track.setPackagedTransition(index, attachment);
                }
            });
        }
    }

    @Override
    public void removeClip(BackgroundItem2 video) {
        // Only the list entry is dropped here. After notifying, every transition on the track is
        // cleared.
        clips.remove(video);
        if (listener != null) {
            listener.onChanged();
        }
        resetTransitions();
    }

    @Override
    public List<BackgroundDraft> outputDraft() {
        List<BackgroundDraft> list = new ArrayList<>();
        // Transition data is looked up by list position, so each draft carries the transition
        // leaving its own clip.
        for (int i = 0; i < clips.size(); i++) {
            BackgroundItem2 bgl = clips.get(i);
            BackgroundDraft draft = bgl.outputDraft();
            draft.transitionAsset = bgl.getLink();
            draft.transitionId = getBackgroundName(i);
            draft.transitionDuration = getTransitionDuration(i);
            list.add(draft);
        }
        return list;
    }

    @Override
    public BackgroundItem2 cloneClip(BackgroundItem2 video, NvsVideoClip nvsVideoClip) {
        long now = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // The playhead must be more than 100 µs inside the item. For a 0–3000 ms item, that means
        // between 100 and 2,999,900 µs. Otherwise a toast is shown and null is returned.
        long min = video.getStart() * 1000 + 100;
        long max = video.getEnd() * 1000 - 100;
        if (now <= min || now >= max) {
            ToastUtils.showShort("当前位置无法分割");
            return null;
        }
        int position = 0;
        // Matches by id. The last match wins, and position stays 0 if nothing matches.
        for (int i = 0; i < clips.size(); i++) {
            if (video.getId() == clips.get(i).getId()) {
                position = i;
            }
        }
        // The draft and transition are read before any track edits, while the source clip still
        // holds its transition.
        BackgroundDraft draft = video.outputDraft();
        draft.transitionAsset = video.getLink();
        draft.transitionId = getBackgroundName(position);
        draft.transitionDuration = getTransitionDuration(position);
        NvsVideoResolution res = timeline.getVideoRes();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        // The copy of the same file goes right after the source. Its trim covers the part from the
        // playhead to the source's out point. For example, with out=5,000,000 and now=2,000,000,
        // the copy is 3,000,000 µs long.
        NvsVideoClip nvsClip = track.insertClip(nvsVideoClip.getFilePath(), 0, nvsVideoClip.getOutPoint() - now, nvsVideoClip.getIndex() + 1);
        if (nvsClip == null) {
            return null;
        }
        // The draft's axis is overwritten with the copy's real timing so that applyDraft does not
        // restore the source's range.
        draft.axis.inPoint = nvsClip.getInPoint();
        draft.axis.outPoint = nvsClip.getOutPoint();
        draft.axis.trimIn = nvsClip.getTrimIn();
        draft.axis.trimOut = nvsClip.getTrimOut();
        BackgroundItem2 result = new BackgroundClip(track, nvsClip, res.imageWidth, res.imageHeight, this);
        result.applyDraft(draft);
        clips.add(position + 1, result);
        String name = draft.transitionId;
        // The source's transition moves to the copy, which now sits before the next clip, and the
        // source loses it. Without a transition, any transition on the copy is cleared.
        if (name != null) {
            setBackgroundInfo(position + 1, name, draft.transitionAsset);
            setTransitionDuration(position + 1, draft.transitionDuration);
            track.setBuiltinTransition(nvsVideoClip.getIndex(), null);
        } else {
            track.setBuiltinTransition(nvsClip.getIndex(), null);
        }
        // The source is trimmed last so that it ends at the playhead. In the example above, its
        // trim out becomes 2,000,000 µs.
        nvsVideoClip.changeTrimOutPoint(now - nvsVideoClip.getInPoint(), true);
        if (listener != null) {
            listener.onChanged();
        }
        return result;
    }

    public void release() {
        // The listener is nulled first, so any removeClip call made while items release skips the
        // notification.
        listener = null;
        // A copy is iterated so that items removing themselves from clips during release can't
        // break the loop.
        List<BackgroundItem2> backgrounds = new ArrayList<>(clips);
        for (BackgroundItem2 item : backgrounds) {
            item.release();
        }
        clips.clear();
        if (placeholderClip != null) {
            removePlaceholderClip();
        }
    }

    public int findFirstClipIndex() {
        if (clips.isEmpty()) {
            // With no backgrounds this is the last track index, or -1 on an empty track.
            return timeline.getVideoTrackByIndex(0).getClipCount() - 1;
        } else {
            // The starting value is clipped to at least 0, so the result is never above the last
            // valid index. For example, backgrounds at indexes 2 and 3 of a 5-clip track give 2.
            int offset = Math.max(0, timeline.getVideoTrackByIndex(0).getClipCount() - 1);
            for (BackgroundItem2 item : clips) {
                BackgroundClip clip = (BackgroundClip) item;
                offset = Math.min(offset, clip.getClip().getIndex());
            }
            return offset;
        }
    }

    private void insertPlaceholderClip() {
        int index = findLastClipIndex();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        // The placeholder goes directly after the last background clip.
        placeholderClip = track.insertClip(PlaceholderImages.blackImagePath, index + 1);
        // Pan and scan, motion mode and motion animation are set so the black frame stays still.
        placeholderClip.setPanAndScan(0, 0);
        placeholderClip.setImageMotionMode(0);
        placeholderClip.setImageMotionAnimationEnabled(false);
        // All transitions between track clips are removed once the placeholder is in.
        for (int i = 0; i < track.getClipCount() - 1; ++i) {
            track.setBuiltinTransition(i, null);
        }
    }

    private int findLastClipIndex() {
        if (clips.isEmpty()) {
            // Same fallback as findFirstClipIndex: with no backgrounds, the last track index is
            // used.
            return timeline.getVideoTrackByIndex(0).getClipCount() - 1;
        } else {
            int firstClip = 0;
            for (BackgroundItem2 item : clips) {
                BackgroundClip clip = (BackgroundClip) item;
                firstClip = Math.max(firstClip, clip.getClip().getIndex());
            }
            return firstClip;
        }
    }

    private void removePlaceholderClip() {
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        // The index and the transition leaving the placeholder are read before the clip is
        // removed.
        int index = placeholderClip.getIndex();
        TransitionInfo info = TransitionInfo.fromTransition(track.getTransitionBySourceClipIndex(placeholderClip.getIndex()));
        track.setBuiltinTransition(placeholderClip.getIndex(), null);
        track.removeClip(placeholderClip.getIndex(), false);
        placeholderClip = null;
        String name = info.name;
        if (name != null) {
            // move the placeholder's transition to the clip before it
            NvsVideoTransition transition;
            // A type of 0 is set as builtin and any other type as packaged. The saved duration is
            // kept.
            if (info.type == 0) {
                transition = track.setBuiltinTransition(index - 1, name);
            } else {
                transition = track.setPackagedTransition(index - 1, name);
            }
            transition.setVideoTransitionDuration(info.duration, 1);
        }
        // Ends by clearing every transition on the track.
        resetTransitions();
    }

    private void resetTransitions() {
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        // Each clip except the last can lead a transition, so the loop stops one short of the
        // count.
        for (int i = 0; i < track.getClipCount() - 1; ++i) {
            track.setBuiltinTransition(i, null);
        }
    }
}
