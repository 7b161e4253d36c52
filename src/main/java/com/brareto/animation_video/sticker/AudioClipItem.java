/*
 * Wraps one NvsAudioClip on an NvsAudioTrack as a timeline voice item, converting between clip
 * times and item times by a factor of 1000. Position and trim edits go through the track using the
 * clip's current index, while the Owner supplies the row index for drafts, removal from its list
 * and copying. setClip and setTrack can swap the references, and setOffset itself replaces the
 * clip, so getClip returns the new clip afterwards.
 */
package com.brareto.animation_video.sticker;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.animation_video.engine.draft.VoiceDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.sticker2.BaseSticker;

public class AudioClipItem implements VoiceItem {
    /**
     * Drawn from the counter shared with BaseSticker, so stickers and audio items take ids from
     * one sequence.
     */
    private final int uniqueId;
    private final String label;
    private final Owner owner;

    private NvsAudioTrack track;
    private NvsAudioClip clip;
    private long length;

    public AudioClipItem(String label, NvsAudioTrack track, NvsAudioClip clip, Owner owner) {
        this.uniqueId = BaseSticker.idCounter.addAndGet(1);
        this.label = label;
        this.track = track;
        this.owner = owner;
        this.clip = clip;
        // Source file length, read once here; setClip and setOffset leave it unchanged.
        length = NvsStreamingContext.getAVInfoFromFile(clip.getFilePath(), 0).getDuration();
    }

    @Override
    public VoiceDraft outputDraft() {
        VoiceDraft voiceDraft = new VoiceDraft();
        // rowIndex is whatever the owner reports for this item; volume and path are read from the
        // current clip.
        voiceDraft.rowIndex = owner.indexOf(this);
        voiceDraft.volume = getVolume();
        voiceDraft.filePath = clip.getFilePath();
        voiceDraft.axis = new AxisDraft(this);
        return voiceDraft;
    }

    @Override
    public long getFadeIn() {
        return clip.getTrimOut() / 1000L;
    }

    @Override
    public long getFadeOut() {
        return clip.getTrimIn() / 1000L;
    }

    public void setClip(NvsAudioClip clip) {
        this.clip = clip;
    }

    public void setTrack(NvsAudioTrack track) {
        this.track = track;
    }

    @Override
    public void setStart(long start) {
        // An in point that already matches skips the track call. The track edits by clip index, so
        // the index must still point at this clip.
        long newLeft = start * 1000;
        if (newLeft == clip.getInPoint()) return;
        track.changeInPoint(clip.getIndex(), newLeft);
    }

    @Override
    public long getEnd() {
        return clip.getOutPoint() / 1000L;
    }

    @Override
    public void release() {
        // Removes the clip from the track by index first, then tells the owner to drop this item.
        track.removeClip(clip.getIndex(), true);
        owner.remove(this);
    }

    public NvsAudioClip getClip() {
        return clip;
    }

    @Override
    public long getOffset() {
        // Gives the timeline position of the file's start: an in point of 5,000,000 with 2,000,000
        // trimmed off the front gives 3000.
        return (clip.getInPoint() - clip.getTrimIn()) / 1000L;
    }

    @Override
    public VoiceItem copy() {
        return owner.copyClip(this, clip);
    }

    @Override
    public int getId() {
        return uniqueId;
    }

    @Override
    public long getStart() {
        return clip.getInPoint() / 1000L;
    }

    @Override
    public String getPath() {
        return label;
    }

    public NvsAudioTrack getTrack() {
        return track;
    }

    @Override
    public float getVolume() {
        // Reports only the left channel's gain; with no gain object, the clip counts as full
        // volume 1.0.
        return clip.getVolumeGain() == null ? 1.0f : clip.getVolumeGain().leftVolume;
    }

    @Override
    public void setEnd(long end) {
        long newRight = (end) * 1000;
        if (newRight == clip.getOutPoint()) return;
        track.changeOutPoint(clip.getIndex(), newRight);
    }

    @Override
    public void applyDraft(VoiceDraft draft) {
        // Only the volume is restored; the draft's path and axis are not applied here.
        setVolume(draft.volume);

    }

    public interface Owner {
        int indexOf(VoiceItem item);

        void remove(VoiceItem item);

        VoiceItem copyClip(VoiceItem item, NvsAudioClip clip);
    }

    @Override
    public void setVolume(float volume) {
        clip.setVolumeGain(volume, volume);
    }

    @Override
    public long getDuration() {
        // Gives the latest end the clip could reach if extended to the file's end. With length
        // 10,000,000, trim out 6,000,000 and out point 8,000,000, the tail is 4,000,000 and the
        // result is 12000.
        long outTail = length - clip.getTrimOut();
        long outMax = clip.getOutPoint() + outTail;

        return outMax / 1000L;
    }

    @Override
    public long getPadding() {
        // A fixed 100, whatever the clip.
        return 100;
    }

    @Override
    public void setOffset(long offset) {
        // The shift is scaled like other times. Trims, volume and path are captured before the old
        // clip is removed.
        long newInPoint = clip.getInPoint() + offset * 1000L;
        long trimIn = clip.getTrimIn();
        long trimOut = clip.getTrimOut();
        float volume = getVolume();
        String path = clip.getFilePath();
        // re-add the clip at the shifted position, keeping its trims and volume
        track.removeClip(clip.getIndex(),true);
        // The clip returned by addClip replaces the field and then gets the captured volume.
        clip = track.addClip(path,newInPoint,trimIn,trimOut);
        clip.setVolumeGain(volume,volume);
    }


}
