// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NvsVideoTrack extends NvsTrack {
    private final Map<NvsClip, NvsVideoTransition> transitions = new HashMap<>();
    final List<NvsTrackAnimatedSticker> stickers = new ArrayList<>();
    final List<NvsTrackCaption> captions = new ArrayList<>();

    NvsVideoTrack(NvsTimeline timeline, int index) {
        super(timeline, index);
    }

    @Override
    NvsClip newClip(String filePath, long inPoint, long trimIn, long trimOut, NvsAVFileInfo info) {
        int type = info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE
                ? NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE : NvsVideoClip.VIDEO_CLIP_TYPE_AV;
        return new NvsVideoClip(this, filePath, inPoint, trimIn, trimOut, type);
    }

    public NvsVideoClip appendClip(String filePath) {
        return (NvsVideoClip) appendClipInternal(filePath, 0, -1);
    }

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        return (NvsVideoClip) appendClipInternal(filePath, trimIn, trimOut);
    }

    public NvsVideoClip insertClip(String filePath, int clipIndex) {
        return (NvsVideoClip) insertClipInternal(filePath, 0, -1, clipIndex);
    }

    public NvsVideoClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        return (NvsVideoClip) insertClipInternal(filePath, trimIn, trimOut, clipIndex);
    }

    public NvsVideoClip addClip(String filePath, long inPoint) {
        return (NvsVideoClip) addClipInternal(filePath, inPoint, 0, -1);
    }

    public NvsVideoClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        return (NvsVideoClip) addClipInternal(filePath, inPoint, trimIn, trimOut);
    }

    public NvsVideoClip getClipByIndex(int clipIndex) {
        return (NvsVideoClip) clipAt(clipIndex);
    }

    @Override
    public boolean removeClip(int clipIndex, boolean keepSpace) {
        NvsClip clip = clipAt(clipIndex);
        transitions.remove(clip);
        return super.removeClip(clipIndex, keepSpace);
    }

    @Override
    public boolean removeAllClips() {
        transitions.clear();
        return super.removeAllClips();
    }

    /** The transition between clip srcClipIndex and the next one; null name removes it. */
    public NvsVideoTransition setBuiltinTransition(int srcClipIndex, String transitionName) {
        return putTransition(srcClipIndex, transitionName, null);
    }

    public NvsVideoTransition setPackagedTransition(int srcClipIndex, String packageId) {
        return putTransition(srcClipIndex, null, packageId);
    }

    private NvsVideoTransition putTransition(int srcClipIndex, String name, String packageId) {
        NvsClip clip = clipAt(srcClipIndex);
        if (clip == null || srcClipIndex >= clips.size() - 1) {
            return null;
        }
        if (name == null && packageId == null) {
            transitions.remove(clip);
            return null;
        }
        NvsVideoTransition transition = new NvsVideoTransition(name, packageId);
        transitions.put(clip, transition);
        return transition;
    }

    public NvsVideoTransition getTransitionBySourceClipIndex(int srcClipIndex) {
        NvsClip clip = clipAt(srcClipIndex);
        return clip == null ? null : transitions.get(clip);
    }

    public NvsTrackAnimatedSticker addAnimatedSticker(long inPoint, long duration, String packageId) {
        return addSticker(new NvsTrackAnimatedSticker(inPoint, duration, packageId, null));
    }

    public NvsTrackAnimatedSticker addCustomAnimatedSticker(long inPoint, long duration, String packageId, String customImagePath) {
        return addSticker(new NvsTrackAnimatedSticker(inPoint, duration, packageId, customImagePath));
    }

    private NvsTrackAnimatedSticker addSticker(NvsTrackAnimatedSticker sticker) {
        stickers.add(sticker);
        return sticker;
    }

    public boolean removeAnimatedSticker(NvsTrackAnimatedSticker sticker) {
        return stickers.remove(sticker);
    }

    public NvsTrackCaption addModularCaption(String text, long inPoint, long duration) {
        NvsTrackCaption caption = new NvsTrackCaption(text, inPoint, duration);
        captions.add(caption);
        return caption;
    }

    public boolean removeCaption(NvsTrackCaption caption) {
        return captions.remove(caption);
    }

    @Override
    public long getDuration() {
        long duration = super.getDuration();
        for (NvsTrackAnimatedSticker s : stickers) {
            duration = Math.max(duration, s.getOutPoint());
        }
        for (NvsTrackCaption c : captions) {
            duration = Math.max(duration, c.getOutPoint());
        }
        return duration;
    }
}
