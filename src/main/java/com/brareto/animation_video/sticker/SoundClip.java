/*
 * Wraps one NvsAudioClip on an NvsAudioTrack as a SoundItem, converting between engine positions
 * and item positions by a factor of 1000. A SoundClipOwner supplies the row index for drafts,
 * builds copies and is told when the clip goes away. setOffset and withPaths rebuild the clip by
 * removing it from the track and adding it again, carrying the volume over. The clip field
 * therefore points to a new engine object afterwards, and getClip returns that new object.
 */
package com.brareto.animation_video.sticker;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVolume;
import com.brareto.animation_video.engine.draft.SoundDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.sticker2.BaseSticker;

public class SoundClip implements SoundItem {
    private NvsAudioTrack track;
    private final SoundClipOwner owner;
    private NvsAudioClip clip;
    private long length;
    /**
     * Each instance takes the next value from the counter shared through BaseSticker.
     */
    private final int id = BaseSticker.idCounter.addAndGet(1);
    private String name;

    public SoundClip(String name, NvsAudioTrack track, NvsAudioClip clip, SoundClipOwner owner) {
        this.name = name;
        this.track = track;
        this.owner = owner;
        this.clip = clip;
        // Source file length in clip units. It is fixed here and recomputed only in withPaths, and
        // getDuration depends on it.
        length = NvsStreamingContext.getAVInfoFromFile(clip.getFilePath(), 0).getDuration();
    }

    @Override
    public SoundDraft outputDraft() {
        SoundDraft soundDraft = new SoundDraft();
        // The row index comes from the owner; this clip does not store it.
        soundDraft.rowIndex = owner.indexOf(this);
        soundDraft.name = name;
        soundDraft.volume = getVolume();
        soundDraft.asset = clip.getFilePath();
        soundDraft.axis = new AxisDraft(this);
        return soundDraft;
    }

    @Override
    public long getFadeIn() {
        return clip.getTrimOut() / 1000;
    }

    @Override
    public long getFadeOut() {
        return clip.getTrimIn() / 1000;
    }

    @Override
    public void applyDraft(SoundDraft draft) {
        setVolume(draft.volume);
    }

    @Override
    public void setStart(long inPoint) {
        // Example: setStart(2500) asks for 2500000. If the clip already starts there, the track is
        // not touched.
        long trimmedInPoint = inPoint * 1000;
        if (trimmedInPoint == clip.getInPoint()) {
            return;
        }
        track.changeInPoint(clip.getIndex(), trimmedInPoint);
    }

    @Override
    public long getEnd() {
        return clip.getOutPoint() / 1000;
    }

    @Override
    public void release() {
        // The clip is taken off the track before the owner is told, so the owner never sees it
        // still on the track.
        track.removeClip(clip.getIndex(), false);
        owner.removeClip(this, track);
    }

    public NvsAudioTrack getTrack() {
        return track;
    }

    @Override
    public long getOffset() {
        // Example: in point 5000000 and trim in 1000000 give (5000000 − 1000000) / 1000 = 4000.
        return (clip.getInPoint() - clip.getTrimIn()) / 1000;
    }

    @Override
    public long getPadding() {
        return 100;
    }

    @Override
    public SoundItem copy() {
        return owner.createCopy(this, clip, track);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setTrack(NvsAudioTrack item) {
        this.track = item;
    }

    @Override
    public long getStart() {
        return clip.getInPoint() / 1000;
    }

    public NvsAudioClip getClip() {
        return clip;
    }

    public void setClip(NvsAudioClip clip) {
        this.clip = clip;
    }

    @Override
    public float getVolume() {
        NvsVolume vol = clip.getVolumeGain();
        // Only the left channel is read, because setVolume writes the same gain to both channels.
        // A null gain reads as 0.
        return vol != null ? vol.leftVolume : 0;
    }

    @Override
    public void setEnd(long outPoint) {
        long trimmedOutPoint = outPoint * 1000;
        if (trimmedOutPoint == clip.getOutPoint()) {
            return;
        }
        track.changeOutPoint(clip.getIndex(), trimmedOutPoint);
    }

    @Override
    public void setVolume(float volume) {
        clip.setVolumeGain(volume, volume);
    }

    @Override
    public long getDuration() {
        // Adds the source left after the trim out to the out point. Example: length 10000000, trim
        // out 6000000 and out point 8000000 give (8000000 + 4000000) / 1000 = 12000.
        long trimmedLength = length - clip.getTrimOut();
        return (clip.getOutPoint() + trimmedLength) / 1000;
    }

    @Override
    public void setOffset(long manualDistance) {
        // The in point moves by manualDistance × 1000 while the trims stay as they are. Trims,
        // volume and path are all read before the old clip is removed.
        long inPoint = clip.getInPoint() + manualDistance * 1000;
        long trimIn = clip.getTrimIn();
        long trimOut = clip.getTrimOut();
        float vol = getVolume();
        String path = clip.getFilePath();
        track.removeClip(clip.getIndex(), true);
        clip = track.addClip(path, inPoint, trimIn, trimOut);
        // The new clip does not inherit the old gain, so the saved volume is written back.
        clip.setVolumeGain(vol, vol);
    }

    @Override
    public SoundItem withPaths(String name, String path) {
        this.name = name;
        // The new file is placed at the old in point with no trims passed, and the saved volume is
        // reapplied.
        long inPoint = clip.getInPoint();
        float vol = getVolume();
        track.removeClip(clip.getIndex(), true);
        clip = track.addClip(path, inPoint);
        if (this.clip == null) {
            // the old clip is already gone from the track, only the owner is told
            owner.removeClip(this, track);
            return null;
        } else {
            // Length is recomputed from the new file so getDuration reflects it.
            length = NvsStreamingContext.getAVInfoFromFile(clip.getFilePath(), 0).getDuration();
            setVolume(vol);
            return this;
        }
    }

    /**
     * Implemented by whatever holds the clips; a SoundClip calls it to remove itself, to copy
     * itself and to find its row.
     */
    public interface SoundClipOwner {
        void removeClip(SoundItem clip, NvsAudioTrack audioTrack);

        /**
         * 创建它的copy
         */
        SoundItem createCopy(SoundItem clip, NvsAudioClip audioClip, NvsAudioTrack track);

        int indexOf(SoundItem clip);
    }
}
