/*
 * Splits a voice clip at the playhead into two engine clips on the same track and mirrors the
 * result in shared lists. copyClip trims the original so it ends at the playhead and inserts the
 * remainder as a new clip right after it. It wraps that clip in an AudioClipItem and adds it to
 * audioClips and to a node group from TrackUtils. remove reverses the list and group bookkeeping
 * and drops the engine track once it holds no clips. indexOf maps an item to the position of its
 * group.
 */
package com.brareto.animation_video.timeline;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.sticker.AudioClipItem;
import com.brareto.animation_video.sticker.TimelineNode;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.List;

public class AudioSplitOperator implements AudioClipItem.Owner {
    private final List<VoiceItem> audioClips;
    private final List<List<Node>> clipGroups;
    private final NvsTimeline timeline;

    public AudioSplitOperator(NvsTimeline timeline, List<VoiceItem> audioClips, List<List<Node>> clipGroups) {
        this.timeline = timeline;
        this.audioClips = audioClips;
        this.clipGroups = clipGroups;
    }

    @Override
    public VoiceItem copyClip(VoiceItem old, NvsAudioClip oldAudioClip) {
        long currentPos = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // the split point must stay 100000 (timeline units) away from both clip edges
        if (currentPos < oldAudioClip.getInPoint() + 100000 || currentPos > oldAudioClip.getOutPoint() - 100000) {
            ToastUtils.showShort("当前位置不可分割音频");
            return old;
        }
        long trimOut = oldAudioClip.getTrimOut();
        oldAudioClip.changeTrimOutPoint(currentPos - oldAudioClip.getInPoint() + oldAudioClip.getTrimIn(), true);
        // The item must be an AudioClipItem; its track receives the new clip at the index just
        // after the trimmed one.
        NvsAudioTrack oldAudioTrack = ((AudioClipItem) old).getTrack();
        NvsAudioClip newAudioClip = oldAudioTrack.insertClip(oldAudioClip.getFilePath(), oldAudioClip.getTrimOut(),
                trimOut, oldAudioClip.getIndex() + 1);
        AudioClipItem clip = new AudioClipItem(oldAudioClip.getFilePath(), oldAudioTrack, newAudioClip, this);
        // Copies only the left-channel gain of the original clip to the new item.
        clip.setVolume(oldAudioClip.getVolumeGain().leftVolume);
        audioClips.add(clip);
        List<Node> subGroup = TrackUtils.findFreeTrack(clip.getStart() + 1,
                clip.getEnd(), clipGroups);
        subGroup.add(new TimelineNode(clip, subGroup));
        return clip;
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
    public int indexOf(VoiceItem voiceItem) {
        for (int i = 0; i < clipGroups.size(); i++) {
            for (Node clipItem : clipGroups.get(i)) {
                if (clipItem.getId() == voiceItem.getId()) {
                    return i;
                }
            }
        }
        // Returns 0 when no node matches, the same value as a hit in the first group.
        return 0;
    }

    @Override
    public void remove(VoiceItem voiceItem) {
        audioClips.remove(voiceItem);
        Node clipItem = findClipById(voiceItem.getId());
        if (clipItem != null) {
            List<Node> group = clipItem.getChildren();
            // The node is removed from the list its getChildren returns, and that list is dropped
            // from clipGroups once it is empty.
            group.remove(clipItem);
            if (group.isEmpty()) {
                clipGroups.remove(group);
            }
        }
        AudioClipItem audioClip = (AudioClipItem) voiceItem;
        if (audioClip.getTrack().getClipCount() == 0) {
            timeline.removeAudioTrack(audioClip.getTrack().getIndex());
        }
    }
}
