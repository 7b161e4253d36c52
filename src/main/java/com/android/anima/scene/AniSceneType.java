/*
 * Builds the scene's frame ranges once, in the constructor, and answers which ranges cover a
 * frame; specs keeps each part's data under the same index as its range.
 */
package com.android.anima.scene;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline of a scene: one frame range per spec, one after another. A ShotStyle spec lasts its
 * duration and starts the next part its overlap before its end; any other spec lasts a second. Both
 * are scaled by the part's time ratio (1 when none is given).
 */
public class AniSceneType {
    private final List<?> specs;
    private final ArrayList<FrameRange> ranges = new ArrayList<>();
    private int frameCount;

    public AniSceneType(List<?> specs, int framesPerSecond, List<Float> timeRatios) {
        this.specs = specs;
        int start = 0;
        for (int i = 0; i < specs.size(); i++) {
            // A missing ratio counts as 1.
            float ratio = timeRatios != null && i < timeRatios.size() ? timeRatios.get(i) : 1f;
            Object spec = specs.get(i);
            float seconds = spec instanceof ShotStyle ? ((ShotStyle) spec).getDuration() : 1f;
            float overlap = spec instanceof ShotStyle ? ((ShotStyle) spec).getOverlap() : 0f;
            // Example at 30 fps: a 2 s duration with ratio 1.5 gives round(90) = 90 frames, and
            // every part lasts at least one frame.
            int length = Math.max(Math.round(seconds * ratio * framesPerSecond), 1);
            ranges.add(new FrameRange(start, start + length).setIndex(i));
            // The count is the end of the latest part, not the sum of the lengths, because parts
            // overlap.
            frameCount = Math.max(frameCount, start + length);
            // The next part starts the overlap's frames before this one ends, but at least one
            // frame later: 90 frames with a 0.5 s overlap at ratio 1 start the next part 75 frames
            // on.
            start += Math.max(length - Math.round(overlap * ratio * framesPerSecond), 1);
        }
    }

    public List<FrameRange> getRanges() {
        return ranges;
    }

    /** The parts on screen at the frame, earlier parts first. */
    public ArrayList<FrameRange> framesAt(int frame) {
        ArrayList<FrameRange> at = new ArrayList<>();
        for (FrameRange range : ranges) {
            if (range.contains(frame)) {
                at.add(range);
            }
        }
        return at;
    }

    public Object specFor(FrameRange range) {
        return specs.get(range.getIndex());
    }

    public int frameCount() {
        return frameCount;
    }
}
