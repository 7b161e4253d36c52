// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack(NvsTimeline timeline, int index) {
        super(timeline, index);
    }

    @Override
    NvsClip newClip(String filePath, long inPoint, long trimIn, long trimOut, NvsAVFileInfo info) {
        return new NvsAudioClip(this, filePath, inPoint, trimIn, trimOut);
    }

    public NvsAudioClip appendClip(String filePath) {
        return (NvsAudioClip) appendClipInternal(filePath, 0, -1);
    }

    public NvsAudioClip appendClip(String filePath, long trimIn, long trimOut) {
        return (NvsAudioClip) appendClipInternal(filePath, trimIn, trimOut);
    }

    public NvsAudioClip insertClip(String filePath, int clipIndex) {
        return (NvsAudioClip) insertClipInternal(filePath, 0, -1, clipIndex);
    }

    public NvsAudioClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        return (NvsAudioClip) insertClipInternal(filePath, trimIn, trimOut, clipIndex);
    }

    public NvsAudioClip addClip(String filePath, long inPoint) {
        return (NvsAudioClip) addClipInternal(filePath, inPoint, 0, -1);
    }

    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        return (NvsAudioClip) addClipInternal(filePath, inPoint, trimIn, trimOut);
    }

    public NvsAudioClip getClipByIndex(int clipIndex) {
        return (NvsAudioClip) clipAt(clipIndex);
    }
}
