// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

/** What a player engine reports to the view that drives it. */
public interface PlayerEventListener {
    void onPrepared();

    void onCompletion();

    void onError();

    void onBufferingUpdate(int percent);
}
