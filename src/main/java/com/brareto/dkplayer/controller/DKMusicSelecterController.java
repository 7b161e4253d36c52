/*
 * Music-player controller built on the standard controller layout, with the fullscreen, top bar,
 * lock, play and refresh controls hidden. It keeps a cover thumb, a bottom seek bar, a thin bottom
 * progress bar and a completion panel. A confirmed single tap anywhere toggles pause and resume
 * unless the controller is locked. Dragging the seek bar previews the time and seeks only on
 * release. setPlayState switches overlays, resets progress and loops through retry when isLoop is
 * set, and setProgress, run through mShowProgress, copies position and buffering into both bars.
 * The base-class fields mShowing, mIsLocked, mFadeOut and mShowProgress are shared with the base
 * class, and every callback relies on the views that initView finds.
 */
package com.brareto.dkplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.videocontroller.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class DKMusicSelecterController extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    protected ImageView lockButton;
    protected TextView currTime;
    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    protected ImageView fullScreenButton;
    protected SeekBar seekBar;
    protected TextView totalTime;
    protected ImageView refreshButton;
    /**
     * When true, playback completion calls replay instead of showing the completion panel. It is
     * set through setIsLoop.
     */
    boolean isLoop = false;//是否循环播放
    protected GestureDetector gestureDetector;
    /**
     * These fade animations run on the bottom container in show and hide.
     */
    private final Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
    private final Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);

    private ImageView thumb;
    private ProgressBar loadingBar;
    private ProgressBar bottomProgress;
    private LinearLayout completeContainer;
    private ImageView rePlayButton;
    private ImageView startPlayButton;
    private ImageView playButton;
    /**
     * This is true while the user drags the seek bar, and setProgress then returns early so
     * periodic updates do not fight the user's thumb.
     */
    private boolean isTracking;
    /**
     * When true, setProgress returns 0 without touching any view.
     */
    private boolean progressDisabled;

    public DKMusicSelecterController(Context context) {
        this(context, null);
    }

    public DKMusicSelecterController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKMusicSelecterController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every touch on the controller goes to the gesture detector, and its result tells the view
     * system whether the touch was consumed.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }


    protected class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event lets the detector receive the rest of the gesture; without
            // it onSingleTapConfirmed would not fire.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 如果没有锁屏，则处理暂停或播放
            if (!mIsLocked) {
                doPauseResume();
            }
            return true;
        }
    }


    /**
     * The loop path in setPlayState uses this, restarting the current media through the player's
     * retry.
     */
    public void replay() {
        mMediaPlayer.retry();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    public ImageView getRePlayButton() {
        return rePlayButton;
    }

    public ImageView getStartPlayButton() {
        return startPlayButton;
    }

    public ImageView getThumb() {
        return thumb;
    }


    @Override
    public void hide() {
        // Only the bottom container is hidden, and only outside full screen, but mShowing is
        // cleared in both cases so the next show runs its branch again.
        if (mShowing) {
            if (!mMediaPlayer.isFullScreen()) {
                bottomContainer.setVisibility(GONE);
                bottomContainer.startAnimation(hideAnimation);
            }
            mShowing = false;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // 单击切换播放/暂停
        gestureDetector = new GestureDetector(getContext(), new TapListener());
        // Touches go through handleTouch to the TapListener detector created on the previous line,
        // so the detector must exist before this listener fires.
        setOnTouchListener((v, event) -> handleTouch(v, event));
        // Controls from the standard layout that this controller does not use are found and hidden
        // here.
        fullScreenButton = mControllerView.findViewById(R.id.fullscreen);
        fullScreenButton.setVisibility(GONE);
        topContainer = mControllerView.findViewById(R.id.top_container);
        topContainer.setVisibility(GONE);
        bottomContainer = mControllerView.findViewById(R.id.bottom_container);
        bottomContainer.setVisibility(GONE);
        seekBar = mControllerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTime = mControllerView.findViewById(R.id.total_time);
        // This cast requires total_time's parent to be a LinearLayout. The right margin puts the
        // default spacing after the total time.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) totalTime.getLayoutParams();
        lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.dkplayer_default_spacing), 0);
        totalTime.setLayoutParams(lp);

        currTime = mControllerView.findViewById(R.id.curr_time);
        lockButton = mControllerView.findViewById(R.id.lock);
        lockButton.setVisibility(GONE);
        // 封面
        thumb = mControllerView.findViewById(R.id.thumb);
        // Clicking the cover goes to onClick, which toggles pause and resume.
        thumb.setOnClickListener(this);
        startPlayButton = mControllerView.findViewById(R.id.start_play);
        startPlayButton.setVisibility(GONE);
        // 加载
        loadingBar = mControllerView.findViewById(R.id.loading);
        // 底部进度条
        bottomProgress = mControllerView.findViewById(R.id.bottom_progress);
        // 完成
        rePlayButton = mControllerView.findViewById(R.id.iv_replay);
        rePlayButton.setOnClickListener(this);
        rePlayButton.setVisibility(GONE);
        completeContainer = mControllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        // 开始暂停按钮
        playButton = mControllerView.findViewById(R.id.iv_play);
        playButton.setVisibility(GONE);
        // refresh
        refreshButton = mControllerView.findViewById(R.id.iv_refresh);
        refreshButton.setVisibility(GONE);
    }


    @Override
    public boolean onBackPressed() {
        // While the controller is locked, back is consumed, the controls are shown and a lock hint
        // toast appears.
        if (mIsLocked) {
            show();
            Toast.makeText(mControllerView.getContext().getApplicationContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Without an enclosing Activity the orientation cannot be changed, so the base handling
        // decides.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }
        if (mMediaPlayer.isFullScreen()) {
            // Leaving full screen forces portrait before stopping full screen, and the back press
            // is consumed.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mMediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // A click on any id not matched below falls through with no action.
        int id = v.getId();
        if (id == R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (id == R.id.back) {
            doStartStopFullScreen();
        } else if (id == R.id.iv_play || id == R.id.thumb) {
            doPauseResume();
        } else if (id == R.id.iv_replay) {
            mMediaPlayer.retry();
        }
        else if (id == R.id.iv_refresh) {
            mMediaPlayer.refresh();
        }
    }

    /**
     * SeekBar开始滑动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, this stops the periodic progress refresh and any pending auto-hide, and
        // onStopTrackingTouch restarts both.
        isTracking = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }


    /**
     * SeekBar进度改变，视频也跟着改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress values that setProgress writes also trigger this callback, so they are
        // ignored here.
        if (!fromUser) {
            //not user seek
            return;
        }
        // Bar progress is mapped to a media position: with duration 200000 ms, progress 250 and
        // max 1000, newPosition is 50000 ms. That position is only shown as the current time, and
        // no seek happens yet.
        long newPosition = (mMediaPlayer.getDuration() * progress) / this.seekBar.getMax();
        if (currTime != null) {
            currTime.setText(stringForTime((int) newPosition));
        }

    }

    /**
     * SeekBar停止滑动
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens once, on release, to the same proportional position. After it the
        // progress loop resumes and show re-arms the fade-out timer.
        long newPosition = (mMediaPlayer.getDuration() * seekBar.getProgress()) / this.seekBar.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        isTracking = false;
        post(mShowProgress);
        show();
    }

    /**
     * 设置 true 循环播放 ,false 不循环播放
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The numeric cases 6 and 7 are the buffering states named in their log lines.
        switch (playState) {
            // Idle restores the initial look. It clears the lock on both the controller and the
            // player, zeroes both bars, hides the completion panel and bottom progress, and shows
            // the cover.
            case IjkVideoView.STATE_IDLE:
                L.e("STATE_IDLE");
                hide();
                mIsLocked = false;
                mMediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(GONE);

                bottomProgress.setVisibility(GONE);
                thumb.setVisibility(VISIBLE);

                break;
            case IjkVideoView.STATE_PLAYING:
                L.e("STATE_PLAYING");
                //START TIMER
                post(mShowProgress);

                completeContainer.setVisibility(GONE);

                thumb.setVisibility(GONE);

                break;
            case IjkVideoView.STATE_PAUSED:
                L.e("STATE_PAUSED");

                thumb.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_ERROR:
                L.e("STATE_ERROR");

                thumb.setVisibility(VISIBLE);
                bottomProgress.setVisibility(GONE);

                break;
            case 6:
                L.e("STATE_BUFFERING");
                thumb.setVisibility(VISIBLE);

                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                //PLAY COMPLETED
                L.e("STATE_PLAYBACK_COMPLETED");

                // 再次播放
                if (isLoop) {
                    replay();
                } else {
                    hide();
                    removeCallbacks(mShowProgress);
                    thumb.setVisibility(VISIBLE);
                    completeContainer.setVisibility(VISIBLE);
                    bottomProgress.setProgress(0);
                    bottomProgress.setSecondaryProgress(0);
                    mIsLocked = false;
                    mMediaPlayer.setLock(false);

                    thumb.setVisibility(VISIBLE);
                }

                break;
            case IjkVideoView.STATE_PREPARING:
                L.e("STATE_PREPARING");
                completeContainer.setVisibility(GONE);

                break;
            case IjkVideoView.STATE_PREPARED:
                L.e("STATE_PREPARED");

                if (progressDisabled) {

                } else {

                }

                break;
            case 7:
                L.e("STATE_BUFFERED");

                thumb.setVisibility(VISIBLE);
                break;

        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // Both modes return early while locked, leaving the layout and the fullscreen button's
        // selection as they were.
        switch (playerState) {
            case IjkVideoView.PLAYER_NORMAL:
                L.e("PLAYER_NORMAL");
                if (mIsLocked) return;

                // Back in normal mode the controller again fills its parent.
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                fullScreenButton.setSelected(false);

                break;
            case IjkVideoView.PLAYER_FULL_SCREEN:
                L.e("PLAYER_FULL_SCREEN");
                if (mIsLocked) return;
                fullScreenButton.setSelected(true);

                break;

        }

    }

    @Override
    protected int setProgress() {
        // The method returns the current position, or 0 when there is no player, while dragging,
        // or while progress is disabled.
        if (mMediaPlayer == null || isTracking) {
            return 0;
        }

        if (progressDisabled) return 0;

        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Position is scaled to the bar range in floating point, avoiding integer
                // overflow. For example, 30000 of 120000 ms with max 1000 gives 250, and both bars
                // receive the same value.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                // A duration of 0 or less disables dragging and leaves the bar's last progress in
                // place.
                seekBar.setEnabled(false);
            }
            int percent = mMediaPlayer.getBufferedPercentage();
            if (percent >= 95) { //缓冲达到95%及以上时进度条直接填满
                seekBar.setSecondaryProgress(seekBar.getMax());

                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                // The factor 10 maps a 0–100 percent onto 0–1000, so 40 percent becomes 400.
                seekBar.setSecondaryProgress(percent * 10);

                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        // The time labels update even when seekBar is null.
        if (totalTime != null)
            totalTime.setText(stringForTime(duration));
        if (currTime != null)
            currTime.setText(stringForTime(position));

        return position;
    }

    @Override
    public void show() {
        // The bottom container is made visible only outside full screen, yet mShowing becomes true
        // in both cases.
        if (!mShowing) {
            if (!mMediaPlayer.isFullScreen()) {
                bottomContainer.setVisibility(VISIBLE);
                bottomContainer.startAnimation(showAnimation);
            }
            mShowing = true;
        }
        // Auto-hide is re-armed on every call, even when already showing: any pending mFadeOut is
        // removed and, unless mDefaultTimeout is 0, posted again.
        removeCallbacks(mFadeOut);
        if (mDefaultTimeout != 0) {
            postDelayed(mFadeOut, mDefaultTimeout);
        }
    }
}
