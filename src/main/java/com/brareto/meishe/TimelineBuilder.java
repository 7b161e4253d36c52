/*
 * Creates a timeline on the shared streaming context from a width, height and frame rate, with
 * square pixels and fixed 44100 Hz stereo audio. createTimeline constructs a builder and calls
 * build once. Each call to build asks the context for a new timeline from the same settings.
 */
package com.brareto.meishe;

import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

/**
 * Builds an NvsTimeline of the given size and frame rate with 44100 Hz stereo audio.
 */
public class TimelineBuilder {
    private final int width;
    private final int height;
    private final int frameRate;
    /**
     * Set only in the constructor; together with channelCount it gives every timeline 44100 Hz
     * two-channel audio.
     */
    private int sampleRate;
    private int channelCount;

    public TimelineBuilder(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;

        sampleRate = 44100;
        channelCount = 2;
    }

    public static NvsTimeline createTimeline(int width, int height, int frameRate) {
        return new TimelineBuilder(width, height, frameRate).build();
    }

    private NvsAudioResolution buildAudioResolution() {
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = sampleRate;
        audioEditRes.channelCount = channelCount;
        return audioEditRes;
    }

    private NvsVideoResolution buildVideoResolution(int width, int height) {
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = width;
        videoEditRes.imageHeight = height;
        // A 1:1 pixel aspect ratio, so width and height are counted in square pixels.
        videoEditRes.imagePAR = new NvsRational(1, 1);
        return videoEditRes;
    }

    public NvsTimeline build() {
        NvsVideoResolution videoEditRes = buildVideoResolution(width, height);
        NvsAudioResolution audioEditRes = buildAudioResolution();
        // The frame rate becomes frameRate/1, so 30 gives 30/1; since the input is an int,
        // non-integer rates cannot be requested through this class.
        return NvsStreamingContext.getInstance().createTimeline(videoEditRes,
                new NvsRational(frameRate, 1),
                audioEditRes);
    }
}
