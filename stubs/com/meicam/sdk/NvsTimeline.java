// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** Video and audio tracks laid out on one time axis (microseconds). */
public class NvsTimeline {
    private final NvsVideoResolution videoRes;
    private final NvsRational videoFps;
    private final NvsAudioResolution audioRes;
    private final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    private final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineVideoFx> videoFxs = new ArrayList<>();
    private final List<NvsTrackAnimatedSticker> stickers = new ArrayList<>();
    private boolean renderOrderByZValue;
    private String watermarkFilePath;

    NvsTimeline(NvsVideoResolution videoRes, NvsRational videoFps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.videoFps = videoFps;
        this.audioRes = audioRes;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        for (NvsTrack track : audioTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        for (NvsTrackAnimatedSticker sticker : stickers) {
            duration = Math.max(duration, sticker.getOutPoint());
        }
        return duration;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public NvsRational getVideoFps() {
        return videoFps;
    }

    public NvsAudioResolution getAudioRes() {
        return audioRes;
    }

    public boolean changeVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return false;
        }
        videoRes.imageWidth = videoWidth;
        videoRes.imageHeight = videoHeight;
        return true;
    }

    /** Adds a picture over the whole timeline; only one, a new one replaces the last. */
    public boolean addWatermark(String watermarkFilePath, int displayWidth, int displayHeight, float opacity,
                                int position, int marginX, int marginY) {
        if (watermarkFilePath == null || !new java.io.File(watermarkFilePath).isFile()) {
            return false;
        }
        // Only the path is kept here: the display size, opacity, position and margins are ignored
        // and nothing is drawn, whereas the Meishe engine lays the watermark over its rendered
        // frames using those values.
        this.watermarkFilePath = watermarkFilePath;
        return true;
    }

    public void deleteWatermark() {
        watermarkFilePath = null;
    }

    public void enableRenderOrderByZValue(boolean enable) {
        renderOrderByZValue = enable;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack(this, videoTracks.size());
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        return insertAudioTrack(audioTracks.size());
    }

    public NvsAudioTrack insertAudioTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex > audioTracks.size()) {
            return null;
        }
        NvsAudioTrack track = new NvsAudioTrack(this, trackIndex);
        audioTracks.add(trackIndex, track);
        reindex(audioTracks);
        return track;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public int audioTrackCount() {
        return audioTracks.size();
    }

    public NvsVideoTrack getVideoTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < videoTracks.size() ? videoTracks.get(trackIndex) : null;
    }

    public NvsAudioTrack getAudioTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < audioTracks.size() ? audioTracks.get(trackIndex) : null;
    }

    public boolean removeVideoTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= videoTracks.size()) {
            return false;
        }
        videoTracks.remove(trackIndex);
        reindex(videoTracks);
        return true;
    }

    public boolean removeAudioTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= audioTracks.size()) {
            return false;
        }
        audioTracks.remove(trackIndex);
        reindex(audioTracks);
        return true;
    }

    public boolean moveVideoTrack(int trackIndex, int destTrackIndex) {
        if (trackIndex < 0 || trackIndex >= videoTracks.size() || destTrackIndex < 0 || destTrackIndex >= videoTracks.size()) {
            return false;
        }
        videoTracks.add(destTrackIndex, videoTracks.remove(trackIndex));
        reindex(videoTracks);
        return true;
    }

    private static void reindex(List<? extends NvsTrack> tracks) {
        for (int i = 0; i < tracks.size(); i++) {
            tracks.get(i).index = i;
        }
    }

    public NvsTrackAnimatedSticker addAnimatedSticker(long inPoint, long duration, String packageId) {
        NvsTrackAnimatedSticker sticker = new NvsTrackAnimatedSticker(inPoint, duration, packageId, null);
        stickers.add(sticker);
        return sticker;
    }

    public NvsTrackAnimatedSticker addCustomAnimatedSticker(long inPoint, long duration, String packageId, String customImagePath) {
        NvsTrackAnimatedSticker sticker = new NvsTrackAnimatedSticker(inPoint, duration, packageId, customImagePath);
        stickers.add(sticker);
        return sticker;
    }

    public boolean removeAnimatedSticker(NvsTrackAnimatedSticker sticker) {
        return stickers.remove(sticker);
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String videoFxName) {
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(videoFxName, null, inPoint, duration);
        videoFxs.add(fx);
        return fx;
    }

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String videoFxPackageId) {
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(null, videoFxPackageId, inPoint, duration);
        videoFxs.add(fx);
        return fx;
    }

    public boolean removeTimelineVideoFx(NvsTimelineVideoFx fx) {
        return videoFxs.remove(fx);
    }
}
