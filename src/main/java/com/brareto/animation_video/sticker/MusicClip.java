/*
 * Wraps one NvsAudioClip on an NvsAudioTrack as a MusicItem. setStart, setEnd, setOffset and
 * withPaths never edit the clip in place: each one reads the file path, trims and gain, removes
 * the clip and adds a new one. Because of this, the clip field is replaced after each edit and any
 * reference held elsewhere goes stale. Step arguments are multiplied by 1000 to get SDK time.
 * Copying, row lookup and removal bookkeeping go through MusicClipOwner.
 */
package com.brareto.animation_video.sticker;

import android.text.TextUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVolume;
import com.brareto.animation_video.engine.draft.MusicDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.item.MusicItem;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;

public class MusicClip implements MusicItem {
    /**
     * Taken from the same counter that BaseSticker uses, so stickers and music clips draw their
     * ids from one sequence.
     */
    private final int id;
    private final MusicClipOwner owner;
    private NvsAudioTrack track;
    private String name;
    private NvsAudioClip clip;
    /**
     * In steps. It holds the source file's length plus the clip's in point at the time it was
     * computed, and getDuration adds the in point to it.
     */
    private long duration;

    public interface MusicClipOwner {
        MusicItem copyClip(MusicItem fromPaths, NvsAudioClip nvsClip);

        int rowIndexOf(MusicItem musicClip);

        void release(MusicItem musicClip, NvsAudioClip nvsClip);
    }

    public MusicClip(NvsAudioTrack track, NvsAudioClip clip, String name, MusicClipOwner owner) {
        this.track = track;
        this.clip = clip;
        this.name = name;
        this.owner = owner;
        id = BaseSticker.idCounter.addAndGet(1);
        // A 30,000,000 file placed at 5,000,000 gives (30,000,000 + 5,000,000) / 1000 = 35,000.
        duration = (NvsStreamingContext.getAVInfoFromFile(this.clip.getFilePath(), 0).getDuration() + this.clip.getInPoint()) / 1000;
    }

    @Override
    public MusicDraft outputDraft() {
        MusicDraft musicDraft = new MusicDraft();
        musicDraft.rowIndex = owner.rowIndexOf(this);
        musicDraft.volume = getVolume();
        musicDraft.name = name;
        musicDraft.asset = clip.getFilePath();
        musicDraft.axis = new AxisDraft(this);
        return musicDraft;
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
    public MusicItem withPaths(String path, String name) {
        this.name = name;
        long inPoint = clip.getInPoint();
        // This starting value stays in place when no later clip exists, so then only the file
        // length limits the new clip.
        long freeSpace = 4611686018427387903L;
        for (int i = 0; i < track.getClipCount(); i++) {
            long clipStart = track.getClipByIndex(i).getInPoint();
            if (i == clip.getIndex() || clipStart < inPoint) {
                continue;
            }
            freeSpace = Math.min(freeSpace, clipStart - inPoint);
        }
        // On a bad path, a toast is shown and null is returned before anything on the track is
        // touched.
        if (TextUtils.isEmpty(path) || new File(path).length() == 0) {
            ToastUtils.showShort("音乐文件异常");
            return null;
        }
        NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(path, 0);
        if (avFileInfo == null) {
            ToastUtils.showShort("音乐文件异常");
            return null;
        }
        duration = (avFileInfo.getDuration() + clip.getInPoint()) / 1000;
        long validDuration = Math.min(freeSpace, duration * 1000);
        // The old clip is removed before the new one is added; if the add fails, release runs and
        // null is returned.
        track.removeClip(clip.getIndex(), true);
        clip = track.addClip(path, inPoint, 0, validDuration);
        if (clip == null) {
            release();
            return null;
        }
        return this;
    }

    public void setClip(NvsAudioClip clip) {
        this.clip = clip;
    }

    public void setTrack(NvsAudioTrack track) {
        this.track = track;
    }

    @Override
    public void setStart(long timestampSteps) {
        timestampSteps *= 1000;
        if (timestampSteps == clip.getInPoint()) {
            return;
        }
        float volume = clip.getVolumeGain().leftVolume;
        long trimIn = clip.getTrimIn() + (timestampSteps - clip.getInPoint());
        long trimOut = clip.getTrimOut();
        if (trimIn < 0) {
            trimIn = 0;
        }
        if (trimIn >= trimOut) {
            return;
        }
        String filePath = clip.getFilePath();
        track.removeClip(clip.getIndex(), true);
        clip = track.addClip(filePath, timestampSteps, trimIn, trimOut);
        // The left-channel gain read before the removal is set on both channels of the new clip.
        clip.setVolumeGain(volume, volume);
    }

    @Override
    public long getEnd() {
        return clip.getOutPoint() / 1000;
    }

    @Override
    public void release() {
        if (clip != null) {
            track.removeClip(clip.getIndex(), true);
        }
        // The owner is told even when clip is null, and it receives whatever clip reference is
        // current.
        owner.release(this, clip);
    }

    public NvsAudioClip getClip() {
        return clip;
    }

    @Override
    public long getOffset() {
        // This is where the source file's start sits on the timeline: an in point of 5,000,000
        // with trimIn 2,000,000 gives 3,000.
        return (clip.getInPoint() - clip.getTrimIn()) / 1000;
    }

    @Override
    public MusicItem copy() {
        MusicItem item = owner.copyClip(this, clip);
        if (item != null) {
            if (item != this) {
                // When the owner returns a different item, this clip's duration field is
                // recomputed from its current length on the track.
                duration = (clip.getOutPoint() - clip.getInPoint()) / 1000;
            }
            return item;
        }
        return null;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getStart() {
        if (clip != null) {
            return clip.getInPoint() / 1000;
        }
        return 0;
    }

    @Override
    public String getPath() {
        return clip.getFilePath();
    }

    public NvsAudioTrack getTrack() {
        return track;
    }

    @Override
    public float getVolume() {
        NvsVolume volume = clip.getVolumeGain();
        return volume == null ? 0 : volume.leftVolume;
    }

    @Override
    public void setEnd(long timestampSteps) {
        timestampSteps *= 1000;
        if (timestampSteps == clip.getOutPoint()) {
            return;
        }
        float volume = clip.getVolumeGain().leftVolume;
        long inPoint = clip.getInPoint();
        long trimIn = clip.getTrimIn();
        long trimOut = clip.getTrimOut() + (timestampSteps - clip.getOutPoint());
        if (trimIn < 0) {
            trimIn = 0;
        }
        if (trimIn >= trimOut) {
            return;
        }
        String filePath = clip.getFilePath();
        track.removeClip(clip.getIndex(), true);
        clip = track.addClip(filePath, inPoint, trimIn, trimOut);
        clip.setVolumeGain(volume, volume);
    }

    @Override
    public void applyDraft(MusicDraft draft) {
        setVolume(draft.volume);
    }

    @Override
    public void setVolume(float v) {
        clip.setVolumeGain(v, v);
    }

    @Override
    public long getDuration() {
        // With an in point of 5,000 steps and duration 35,000, this returns 40,000.
        return clip.getInPoint() / 1000 + duration;
    }

    @Override
    public void setOffset(long delta) {
        long inPoint = clip.getInPoint() + delta * 1000;
        if (inPoint < 0) {
            return;
        }
        float volume = clip.getVolumeGain().leftVolume;
        long trimIn = clip.getTrimIn();
        long trimOut = clip.getTrimOut();
        // The clip is left as it is when its trims are already empty or inverted.
        if (trimIn >= trimOut) {
            return;
        }
        String filePath = clip.getFilePath();
        track.removeClip(clip.getIndex(), true);
        clip = track.addClip(filePath, inPoint, trimIn, trimOut);
        clip.setVolumeGain(volume, volume);
    }

    @Override
    public long getPadding() {
        return 100;
    }
}
