// Stand-in for ExoPlayer 2 (not served by any registry): plays through android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

/** Where media bytes come from; MediaPlayer reads file, content and http(s) Uris itself. */
public interface DataSource {
    interface Factory {
    }
}
