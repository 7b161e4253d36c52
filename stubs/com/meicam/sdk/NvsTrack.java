// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** An ordered row of clips on a timeline; times in microseconds. */
public abstract class NvsTrack {
    /** Length a still image gets when no trim is given. */
    static final long DEFAULT_IMAGE_DURATION = 4000000L;

    final NvsTimeline timeline;
    int index;
    final List<NvsClip> clips = new ArrayList<>();

    NvsTrack(NvsTimeline timeline, int index) {
        this.timeline = timeline;
        this.index = index;
    }

    abstract NvsClip newClip(String filePath, long inPoint, long trimIn, long trimOut, NvsAVFileInfo info);

    public int getIndex() {
        return index;
    }

    public int getClipCount() {
        return clips.size();
    }

    public long getDuration() {
        long duration = 0;
        for (NvsClip clip : clips) {
            duration = Math.max(duration, clip.getOutPoint());
        }
        return duration;
    }

    NvsClip clipAt(int clipIndex) {
        return clipIndex >= 0 && clipIndex < clips.size() ? clips.get(clipIndex) : null;
    }

    /** Full length of the file, or the still-image default; -1 when it is no media. */
    static long mediaDuration(NvsAVFileInfo info) {
        if (info == null) {
            return -1;
        }
        return info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE ? DEFAULT_IMAGE_DURATION : info.getDuration();
    }

    NvsClip placeClip(String filePath, long inPoint, long trimIn, long trimOut, int position, boolean ripple) {
        NvsAVFileInfo info = NvsStreamingContext.getAVInfoFromFile(filePath, 0);
        long full = mediaDuration(info);
        if (full < 0) {
            return null;
        }
        if (trimOut < 0) {
            trimIn = 0;
            trimOut = full;
        }
        if (trimOut <= trimIn) {
            return null;
        }
        NvsClip clip = newClip(filePath, inPoint, trimIn, trimOut, info);
        if (info.getAVFileType() != NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
            clip.mediaDuration = full;
        }
        if (position < 0) {
            position = 0;
            while (position < clips.size() && clips.get(position).inPoint <= inPoint) {
                position++;
            }
        }
        clips.add(position, clip);
        if (ripple) {
            shiftAfter(position, clip.getOutPoint() - clip.getInPoint());
        }
        reindex();
        return clip;
    }

    NvsClip appendClipInternal(String filePath, long trimIn, long trimOut) {
        return placeClip(filePath, getDuration(), trimIn, trimOut, clips.size(), false);
    }

    /** An index out of range goes to the nearest end (the editor inserts its first clip at -1). */
    NvsClip insertClipInternal(String filePath, long trimIn, long trimOut, int clipIndex) {
        clipIndex = Math.max(0, Math.min(clipIndex, clips.size()));
        long inPoint = clipIndex < clips.size() ? clips.get(clipIndex).inPoint : getDuration();
        return placeClip(filePath, inPoint, trimIn, trimOut, clipIndex, true);
    }

    NvsClip addClipInternal(String filePath, long inPoint, long trimIn, long trimOut) {
        return placeClip(filePath, Math.max(0, inPoint), trimIn, trimOut, -1, false);
    }

    public boolean removeClip(int clipIndex, boolean keepSpace) {
        NvsClip clip = clipAt(clipIndex);
        if (clip == null) {
            return false;
        }
        clips.remove(clipIndex);
        if (!keepSpace) {
            shiftAfter(clipIndex - 1, clip.getInPoint() - clip.getOutPoint());
        }
        reindex();
        return true;
    }

    public boolean removeAllClips() {
        clips.clear();
        return true;
    }

    /** Puts the clip at a new in point, keeping its length; the clips are kept in time order. */
    public boolean moveClip(int clipIndex, long newInPoint, boolean magneticAttach, boolean allowOverlap) {
        NvsClip clip = clipAt(clipIndex);
        if (clip == null) {
            return false;
        }
        clip.inPoint = Math.max(0, newInPoint);
        clips.sort((a, b) -> Long.compare(a.inPoint, b.inPoint));
        reindex();
        return true;
    }

    public long changeInPoint(int clipIndex, long newInPoint) {
        NvsClip clip = clipAt(clipIndex);
        return clip == null ? -1 : clip.changeInPoint(newInPoint);
    }

    public long changeOutPoint(int clipIndex, long newOutPoint) {
        NvsClip clip = clipAt(clipIndex);
        return clip == null ? -1 : clip.changeOutPoint(newOutPoint);
    }

    void onClipChanged(NvsClip clip, long oldOutPoint, boolean affectSibling) {
        if (affectSibling) {
            shiftAfter(clips.indexOf(clip), clip.getOutPoint() - oldOutPoint);
        }
    }

    private void shiftAfter(int position, long delta) {
        for (int i = position + 1; i < clips.size(); i++) {
            clips.get(i).inPoint += delta;
        }
    }

    private void reindex() {
        for (int i = 0; i < clips.size(); i++) {
            clips.get(i).index = i;
        }
    }
}
