/*
 * Reports the result of splitAudio: the ordered segment paths, or that an FFmpeg cut failed.
 */
package com.brareto.audio_compose.j.f;

import java.util.List;

public interface SegmentCallback {

    void onSegmentsReady(List<String> segmentPaths);

    void onSplitError();
}
