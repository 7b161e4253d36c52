/*
 * Splits a sound-effect clip in two at the playhead and keeps the caller's lists in step with the
 * engine. createCopy shortens the existing engine clip so it ends at the playhead and inserts a
 * second clip for the rest on the same track. It wraps that second clip in a SoundClip and appends
 * it to audioClips and to a node group chosen by TrackUtils. removeClip undoes that bookkeeping,
 * and indexOf reports which group holds an item. Both lists are the caller's own objects stored by
 * reference, so every change made here is visible to the caller.
 */
package com.brareto.animation_video.timeline;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.sticker.SoundClip;
import com.brareto.animation_video.sticker.TrackNode;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.List;

public class AudioEffectOperator implements SoundClip.SoundClipOwner {
    private final List<SoundItem> audioClips;
    private final List<List<Node>> clipGroups;
    private final NvsTimeline timeline;

    public AudioEffectOperator(NvsTimeline timeline, List<SoundItem> audioClips, List<List<Node>> clipGroups) {
        this.timeline = timeline;
        this.audioClips = audioClips;
        this.clipGroups = clipGroups;
    }

    @Override
    public SoundItem createCopy(SoundItem old, NvsAudioClip oldAudioClip,
                              NvsAudioTrack oldAudioTrack) {
        long currentPos = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // the split point must stay 100000 (timeline units) away from both clip edges
        if (currentPos < oldAudioClip.getInPoint() + 100000 || currentPos > oldAudioClip.getOutPoint() - 100000) {
            ToastUtils.showShort("当前位置不能添加音效");
            return old;
        }
        // The old trim-out is saved first because the next call overwrites it, and the new clip
        // uses it as its own end. With inPoint 2000000, trimIn 500000 and playhead 3000000, the
        // old clip is trimmed to 1500000 and the new clip covers source 1500000 up to the saved
        // value.
        long trimOut = oldAudioClip.getTrimOut();
        oldAudioClip.changeTrimOutPoint(currentPos - oldAudioClip.getInPoint() + oldAudioClip.getTrimIn(), true);

        NvsAudioClip newAudioClip = oldAudioTrack.insertClip(oldAudioClip.getFilePath(), oldAudioClip.getTrimOut(),
                trimOut, oldAudioClip.getIndex() + 1);
        SoundClip soundClip = new SoundClip(old.getName(), oldAudioTrack, newAudioClip, this);
        soundClip.setVolume(oldAudioClip.getVolumeGain().leftVolume);
        audioClips.add(soundClip);
        List<Node> subGroup = TrackUtils.findFreeTrack(soundClip.getStart() + 1,
                soundClip.getEnd(), clipGroups);
        subGroup.add(new TrackNode(soundClip, subGroup));
        return soundClip;
    }

    private Node findClipById(int id) {
        for (List<Node> clipGroup : clipGroups) {
            for (Node clipItem : clipGroup) {
                if (clipItem.getId() == id) {
                    return clipItem;
                }
            }
        }
        return null;
    }

    @Override
    public void removeClip(SoundItem soundClip, NvsAudioTrack audioTrack) {
        audioClips.remove(soundClip);
        Node clipItem = findClipById(soundClip.getId());
        if (clipItem != null) {
            List<Node> group = clipItem.getChildren();
            group.remove(clipItem);
            if (group.isEmpty()) {
                clipGroups.remove(group);
            }
        }
        if (audioTrack.getClipCount() == 0) {
            timeline.removeAudioTrack(audioTrack.getIndex());
        }
    }

    @Override
    public int indexOf(SoundItem soundClip) {
        for (int i = 0; i < clipGroups.size(); i++) {
            for (Node clipItem : clipGroups.get(i)) {
                if (clipItem.getId() == soundClip.getId()) {
                    return i;
                }
            }
        }
        // Also returns 0 when no node matches, the same value as a hit in the first group.
        return 0;
    }
}
