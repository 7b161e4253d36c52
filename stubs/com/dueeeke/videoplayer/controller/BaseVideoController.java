// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

/** The control layer laid over the video; subclasses give the layout and react to states. */
public abstract class BaseVideoController extends FrameLayout {
    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected int mDefaultTimeout = 4000;

    protected final Runnable mFadeOut = this::hide;

    /** Refreshes the progress every second while playing. */
    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - pos % 1000);
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void show() {
        mShowing = true;
        removeCallbacks(mFadeOut);
        if (mDefaultTimeout != 0) {
            postDelayed(mFadeOut, mDefaultTimeout);
        }
    }

    public void hide() {
        mShowing = false;
    }

    /** IjkVideoView.STATE_* */
    public void setPlayState(int playState) {
    }

    /** IjkVideoView.PLAYER_* */
    public void setPlayerState(int playerState) {
    }

    /** Shows the position; returns it in milliseconds. */
    protected int setProgress() {
        return 0;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void doPauseResume() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    protected void doStartStopFullScreen() {
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
        } else {
            mMediaPlayer.startFullScreen();
        }
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    protected String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
