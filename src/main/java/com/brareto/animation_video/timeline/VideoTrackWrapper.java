/*
 * Pairs an engine video track with a list of scene items under the Marker interface; it only
 * stores both references given to its constructor.
 */
package com.brareto.animation_video.timeline;

import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.Marker;
import com.brareto.animation_video.engine.item.SceneItem;

import java.util.List;

public class VideoTrackWrapper implements Marker {
    private final NvsVideoTrack videoTrack;
    private final List<SceneItem> clips;

    public VideoTrackWrapper(NvsVideoTrack videoTrack, List<SceneItem> clips) {
        this.videoTrack = videoTrack;
        this.clips = clips;
    }
}
