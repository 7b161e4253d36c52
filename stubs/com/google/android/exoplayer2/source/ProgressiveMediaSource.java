// Stand-in for ExoPlayer 2 (not served by any registry): plays through android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

/** One media file read from start to end. */
public final class ProgressiveMediaSource implements MediaSource {
    private final MediaItem mediaItem;

    ProgressiveMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public static final class Factory implements MediaSourceFactory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            // The data source factory goes unused; MediaPlayer later reads the item's Uri itself.
            return new ProgressiveMediaSource(mediaItem);
        }
    }
}
