/*
 * Keeps the role tracks of one timeline as StickerTrack objects on the timeline's first video
 * track, serving both as the role store and as the host those tracks call back into. Roles arrive
 * from drafts (setRoles, copyTrack) or from a new asset (createRole) and are appended to one
 * shared list that getRoleItems exposes directly. onTrackEmptied drops a track from that list,
 * outputDraft turns it back into drafts in list order, and release detaches the listener and stops
 * clips.
 */
package com.brareto.animation_video.timeline;

import android.graphics.Point;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.draft.RoleDraft;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.store.RoleStore;
import com.brareto.animation_video.sticker.StickerTrack;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.util.AssetFileUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoleManager implements RoleStore, StickerTrack.TrackHost {

    private final NvsTimeline timeline;
    /**
     * Every entry added here is a StickerTrack, kept in creation order, which outputDraft
     * preserves.
     */
    private final List<RoleItem> roleTracks;
    private ChangeListener listener;

    public RoleManager(NvsTimeline timeline, ChangeListener listener) {
        this.timeline = timeline;
        this.listener = listener;
        this.roleTracks = new ArrayList<>();
    }

    /**
     * Rebuilds a role from a saved draft on video track 0; the track is listed before the draft is
     * applied, and the change listener is not notified.
     */
    private RoleItem addRole(RoleDraft draft) {
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        StickerTrack roleTrack = new StickerTrack(draft.id, draft.name, draft.thumbAsset, track, this);
        roleTracks.add(roleTrack);
        roleTrack.applyDraft(draft);
        return roleTrack;
    }

    @Override
    public long getLatestRoleEnd() {
        // Largest clip end across all roles, or 0 when there are no roles or clips; clips ending
        // at 1200 and 3400 give 3400.
        long maxEnd = 0;
        for (RoleItem item : roleTracks) {
            List<MotionItem> clips = item.getMotionItems();
            for (MotionItem clip : clips) {
                maxEnd = Math.max(maxEnd, clip.getEnd());
            }
        }
        return maxEnd;
    }

    @Override
    public List<RoleItem> getRoleItems() {
        // Returns the live list, so callers see later additions and removals.
        return roleTracks;
    }

    @Override
    public ChangeListener getHistory() {
        return listener;
    }

    @Override
    public long getCurrentTime() {
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    @Override
    public void setRoles(List<RoleDraft> oldList) {
        // Null or empty input is ignored; existing roles stay and the drafts are appended after
        // them.
        if (oldList == null || oldList.isEmpty()) return;
        for (RoleDraft draft : oldList) {
            addRole(draft);
        }
    }

    @Override
    public Point getViewSize() {
        NvsVideoResolution size = timeline.getVideoRes();
        return new Point(size.imageWidth, size.imageHeight);
    }

    @Override
    public long getTimelineDuration() {
        return timeline.getDuration();
    }

    @Override
    public RoleItem createRole(String id, String name, String assetName, String thumb, String assetPath, String fullPath, int inflateStrategy) {
        int oldSize = roleTracks.size();
        // .caf files and custom assets become a role immediately; any other path is first unpacked
        // and installed, and the role is built only in the install callback, using the installed
        // asset id.
        if (fullPath.endsWith(".caf") || AssetFileUtils.isCustomAsset(fullPath)) {
            StickerTrack roleTrack = new StickerTrack(id, name, thumb, timeline.getVideoTrackByIndex(0), this);
            roleTrack.addStickerAtPlayhead(assetName, assetPath, fullPath, inflateStrategy);
            roleTracks.add(roleTrack);
        } else {
            AssetPackLoader.unzipAndInstall(3, assetPath, new File(fullPath), new AssetPackLoader.InstallCallback() {
                @Override
                public void onError(String errorInfo) {
                    ToastUtils.showText(errorInfo);
                }

                @Override
                public void onSuccess(String assetId) {
                    StickerTrack roleTrack = new StickerTrack(id, name, thumb, timeline.getVideoTrackByIndex(0), RoleManager.this);
                    roleTrack.addStickerAtPlayhead(assetName, assetId, fullPath, inflateStrategy);
                    // A role whose sticker produced no clips is reported with a message and never
                    // listed.
                    if (!roleTrack.hasClips()) {
                        ToastUtils.show("角色素材异常");
                    } else {
                        roleTracks.add(roleTrack);
                    }
                }
            });
        }
        // Fires whether or not a role was actually added.
        if (listener != null) {
            listener.onChanged();
        }
        // Returns the role appended during this call, found at the old size; if the install
        // callback has not added one by now, or it failed, the result is null.
        return oldSize < roleTracks.size() ? roleTracks.get(oldSize) : null;
    }

    @Override
    public void onTrackEmptied(RoleItem track) {
        roleTracks.remove(track);
    }

    @Override
    public RoleItem copyTrack(RoleItem role) {
        // Copies by round-tripping through a draft, so the copy is a new track appended at the
        // end.
        return addRole(role.outputDraft());
    }

    public void release() {
        listener = null;
        // Loops over a copy so changes to roleTracks while clips stop cannot disturb the loop;
        // only the first motion item of each role is stopped.
        for (RoleItem item : new ArrayList<>(roleTracks)) {
            List<MotionItem> clips = item.getMotionItems();
            if (!clips.isEmpty()) {
                clips.get(0).stop();
            }
        }
    }

    @Override
    public List<RoleDraft> outputDraft() {
        List<RoleDraft> list = new ArrayList<>();
        for (RoleItem item : roleTracks) {
            list.add(item.outputDraft());
        }
        return list;
    }
}
