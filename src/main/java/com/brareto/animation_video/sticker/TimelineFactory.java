/*
 * Builds an NvsTimeline from a width, height and frame rate. It always uses stereo 44100 audio and
 * square pixels, and turns on render order by z value. create is a one-call shorthand for building
 * a factory and calling build.
 */
package com.brareto.animation_video.sticker;

import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

public class TimelineFactory {
    private final int width;
    private final int height;
    private final int frameRate;
    private int sampleRate;
    private int channelCount;

    public TimelineFactory(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        // Audio defaults: no code here changes them after construction.
        sampleRate = 44100;
        channelCount = 2;
    }

    public static NvsTimeline create(int width, int height, int frameRate) {
        return new TimelineFactory(width, height, frameRate).build();
    }

    private NvsAudioResolution buildAudioResolution() {
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = sampleRate;
        audioEditRes.channelCount = channelCount;
        return audioEditRes;
    }

    private NvsVideoResolution buildVideoResolution(int width, int height) {
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = width;
        resolution.imageHeight = height;
        // A 1:1 pixel aspect ratio, so image width and height map directly to pixels.
        resolution.imagePAR = new NvsRational(1, 1);
        return resolution;
    }

    public NvsTimeline build() {
        NvsVideoResolution videoEditRes = buildVideoResolution(width, height);
        NvsAudioResolution audioEditRes = buildAudioResolution();
        // The frame rate becomes a whole-number rational, e.g. 30 gives 30/1.
        NvsRational videoFps = new NvsRational(frameRate, 1);
        NvsTimeline timeline = NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, audioEditRes);
        // Turned on so that clips render in order of their z value.
        timeline.enableRenderOrderByZValue(true);
        return timeline;
    }


}
