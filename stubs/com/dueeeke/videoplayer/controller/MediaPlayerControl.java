// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.controller;

/** What a controller may ask of the video view. */
public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    int getBufferedPercentage();

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();

    void setLock(boolean isLocked);

    void retry();

    void refresh();
}
