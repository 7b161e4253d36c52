// Stand-in for ExoPlayer 2 (not served by any registry): plays through android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

/** Repeats the wrapped source endlessly. */
public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public MediaItem getMediaItem() {
        return childSource.getMediaItem();
    }
}
