// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

/** The default engine, on the platform MediaPlayer. */
public class AndroidMediaPlayer extends AbstractPlayer {
    private static final String TAG = "AndroidMediaPlayer";

    protected final Context mContext;
    protected MediaPlayer mMediaPlayer;
    private int bufferedPercent;
    private boolean prepared;

    public AndroidMediaPlayer(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Only the prepared, completion, error and buffering events are forwarded in this stub; no
     * info or video-size listener is set on the MediaPlayer, so nothing reports render start or
     * the video's dimensions to the view.
     */
    @Override
    public void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPrepared();
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onCompletion();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
            return true;
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercent = percent;
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onBufferingUpdate(percent);
            }
        });
    }

    @Override
    public void setDataSource(String path) {
        try {
            mMediaPlayer.setDataSource(path);
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + path, e);
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    /**
     * Before onPrepared has fired, this stub drops start without any error, whereas a platform
     * MediaPlayer started before it is prepared moves to its error state.
     */
    @Override
    public void start() {
        if (prepared) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void reset() {
        prepared = false;
        bufferedPercent = 0;
        mMediaPlayer.reset();
    }

    @Override
    public void release() {
        prepared = false;
        mMediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return prepared && mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (prepared) {
            mMediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercent;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            mMediaPlayer.setDisplay(holder);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot use the surface", e);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }
}
