/*
 * Drives a video controller overlay made of a bottom bar with a seek bar and time labels, a thin
 * bottom progress bar, and play, thumbnail, loading and completion views, with most top-level
 * controls hidden at start. The player reports changes through setPlayState and setPlayerState,
 * which switch those views on and off; the playing state posts the base class's mShowProgress
 * runnable. setProgress copies position, duration and buffer level from the player into the bars
 * and labels. A GestureDetector turns a single tap into pause or resume, and a seek bar drag
 * suspends updates and auto-hide until release, then seeks the player. The base class flags
 * mShowing and mIsLocked gate show, hide and back handling.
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

public class DKNoProgressController extends BaseVideoController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Fade animations for the bottom bar, loaded once per controller; show and hide start them
     * only when the player is not full screen.
     */
    private final Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
    private final Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);

    protected TextView totalTimeView;
    protected TextView currTimeView;
    protected ImageView fullscreenButton;

    protected LinearLayout bottomContainer;
    protected LinearLayout topContainer;
    protected SeekBar seekBar;
    protected ImageView lockButton;

    protected GestureDetector gestureDetector;

    /**
     * When true, setProgress returns 0 without touching any view, and STATE_PREPARED does not
     * reveal the bottom progress bar.
     */
    private boolean progressDisabled;

    /**
     * Set while the user drags the seek bar, so setProgress leaves the bar alone and returns 0
     * until the drag ends.
     */
    private boolean isSeeking;

    private ImageView rePlayButton;
    private ImageView startPlayButton;
    private ImageView thumbView;
    private ProgressBar loadingView;

    private LinearLayout completeContainer;
    private ProgressBar bottomProgress;
    private ImageView playButton;
    protected ImageView refreshButton;


    public DKNoProgressController(Context context) {
        this(context, null);
    }

    public DKNoProgressController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKNoProgressController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every touch on the controller goes to the gesture detector, and its result decides whether
     * the touch is consumed.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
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
        return thumbView;
    }
    @Override
    public void hide() {
        // Marks the controller hidden even in full screen; the bottom bar is only collapsed and
        // faded out outside full screen, so a later show repeats the fade-in there.
        if (mShowing) {
            if (!mMediaPlayer.isFullScreen()) {
                bottomContainer.setVisibility(GONE);
                bottomContainer.startAnimation(fadeOutAnim);
            }
            mShowing = false;
        }
    }

    @Override
    protected void initView() {
        super.initView();


        // The touch listener forwards to this detector, so the detector is created first.
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        setOnTouchListener((v, event) -> handleTouch(v, event));

        // The standard layout is reused, so the full-screen button, top bar, bottom bar, lock,
        // play and refresh views are hidden here; the bottom bar comes back only through show.
        fullscreenButton = mControllerView.findViewById(R.id.fullscreen);
        fullscreenButton.setVisibility(View.GONE);
        topContainer = mControllerView.findViewById(R.id.top_container);
        topContainer.setVisibility(View.GONE);
        bottomContainer = mControllerView.findViewById(R.id.bottom_container);
        bottomContainer.setVisibility(View.GONE);
        seekBar = mControllerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = mControllerView.findViewById(R.id.total_time);
        // Gives the total-time label a right margin of the default spacing and sets the other
        // margins to zero; the cast requires the label to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) totalTimeView.getLayoutParams();
        layoutParams.setMargins(0,0,(int) getResources().getDimension(R.dimen.dkplayer_default_spacing),0);
        totalTimeView.setLayoutParams(layoutParams);
        currTimeView = mControllerView.findViewById(R.id.curr_time);
        lockButton = mControllerView.findViewById(R.id.lock);
        lockButton.setVisibility(View.GONE);

        thumbView = mControllerView.findViewById(R.id.thumb);
        thumbView.setOnClickListener(this);
        startPlayButton = mControllerView.findViewById(R.id.start_play);
        loadingView = mControllerView.findViewById(R.id.loading);
        bottomProgress = mControllerView.findViewById(R.id.bottom_progress);
        rePlayButton = mControllerView.findViewById(R.id.iv_replay);
        rePlayButton.setOnClickListener(this);
        completeContainer = mControllerView.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        playButton = mControllerView.findViewById(R.id.iv_play);
        playButton.setVisibility(View.GONE);
        refreshButton = mControllerView.findViewById(R.id.iv_refresh);
        refreshButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // A locked controller swallows back: it reveals the controls and shows the lock tip
        // instead of leaving.
        if (mIsLocked) {
            show();
            Toast.makeText(mControllerView.getContext()
                    .getApplicationContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Without a host activity, or when not full screen, the base class decides; in full screen
        // the orientation is forced to portrait before leaving full screen, and the press is
        // consumed.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return super.onBackPressed();
        if (mMediaPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mMediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are routed by view id: full-screen and back toggle full screen, play and
        // thumbnail pause or resume, replay retries, refresh reloads; any other id does nothing.
        if (id == R.id.fullscreen || id == R.id.back) {
            doStartStopFullScreen();
        } else if (id == R.id.iv_play || id == R.id.thumb) {
            doPauseResume();
        } else if (id == R.id.iv_replay) {
            mMediaPlayer.retry();
        }
        else if (id == R.id.iv_refresh){
            mMediaPlayer.refresh();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags update the current-time label, to the time the thumb points at,
            // without seeking yet; e.g. duration 200000 and progress 250 of max 1000 give 50000.
            long newPosition = (mMediaPlayer.getDuration() * progress) / this.seekBar.getMax();
            if (currTimeView != null)
                currTimeView.setText(stringForTime((int) newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress refresh and the auto-hide timer, so neither overwrites the thumb nor
        // hides the bar mid-drag.
        isSeeking = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks with the same scaling as onProgressChanged, then clears the flag before reposting
        // the refresh so setProgress resumes; show re-arms the auto-hide timer.
        long duration = mMediaPlayer.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / (this.seekBar.getMax());
        mMediaPlayer.seekTo((int) newPosition);
        isSeeking = false;
        post(mShowProgress);
        show();
    }

    @Override
    public void setPlayState(int playState) {
        // The base class sees the state first; each case then only adjusts the visibility and
        // progress of this controller's views.
        super.setPlayState(playState);
        switch (playState) {
            // Idle resets everything: controls hidden, the lock released on both controller and
            // player, both bars zeroed, and only the start button and thumbnail left visible.
            case IjkVideoView.STATE_IDLE:
                L.e("STATE_IDLE");
                hide();
                mIsLocked = false;
                mMediaPlayer.setLock(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARING:
                L.e("STATE_PREPARING");
                completeContainer.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PREPARED:
                L.e("STATE_PREPARED");
                // The thin bottom progress bar appears once prepared, unless progress is disabled.
                if (!progressDisabled) {
                    bottomProgress.setVisibility(View.VISIBLE);
                }
                startPlayButton.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PLAYING:
                L.e("STATE_PLAYING");
                // Starting the progress refresh here keeps the bars and labels in step while
                // playing.
                post(mShowProgress);
                loadingView.setVisibility(View.GONE);
                completeContainer.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PAUSED:
                L.e("STATE_PAUSED");
                startPlayButton.setVisibility(VISIBLE);
                break;
            // States 6 and 7, logged as buffering and buffered, show or hide the loading spinner;
            // both keep the start button and thumbnail hidden.
            case 6:
                L.e("STATE_BUFFERING");
                startPlayButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.GONE);
                break;
            case 7:
                loadingView.setVisibility(View.GONE);
                startPlayButton.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                L.e("STATE_BUFFERED");
                break;
            // On completion the progress refresh stops, the thumbnail and completion view come
            // back, the bottom bar is zeroed and any lock is released.
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                L.e("STATE_PLAYBACK_COMPLETED");
                hide();
                removeCallbacks(mShowProgress);
                startPlayButton.setVisibility(View.GONE);
                thumbView.setVisibility(VISIBLE);
                completeContainer.setVisibility(View.VISIBLE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                mIsLocked = false;
                mMediaPlayer.setLock(false);
                break;
            case IjkVideoView.STATE_ERROR:
                L.e("STATE_ERROR");
                startPlayButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                thumbView.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        switch (playerState) {
            case IjkVideoView.PLAYER_NORMAL:
                L.e("PLAYER_NORMAL");
                // While locked, player mode changes leave the layout and the button untouched.
                if (mIsLocked) return;
                // Back in normal mode the controller fills its parent again and the full-screen
                // button is deselected.
                setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                fullscreenButton.setSelected(false);
                break;
            case IjkVideoView.PLAYER_FULL_SCREEN:
                L.e("PLAYER_FULL_SCREEN");
                if (mIsLocked) return;
                fullscreenButton.setSelected(true);
                break;
        }
    }

    @Override
    public void show() {
        // The bottom bar is only revealed outside full screen, but mShowing is set either way.
        if (!mShowing) {
            if (!mMediaPlayer.isFullScreen()) {
                bottomContainer.setVisibility(VISIBLE);
                bottomContainer.startAnimation(fadeInAnim);
            }
            mShowing = true;
        }
        // Each call restarts the auto-hide timer; a timeout of 0 keeps the controls showing until
        // hide is called.
        removeCallbacks(mFadeOut);
        if (mDefaultTimeout != 0) {
            postDelayed(mFadeOut, mDefaultTimeout);
        }
    }

    @Override
    protected int setProgress() {
        // Returns 0 without touching views when no player is attached, a drag is in progress or
        // progress is disabled.
        if (mMediaPlayer == null || isSeeking) {
            return 0;
        }
        if (progressDisabled) {
            return 0;
        }

        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (seekBar != null) {
            // A non-positive duration disables the seek bar and leaves its progress as it was;
            // otherwise the position is scaled to the bar, e.g. 30000 of 120000 on max 1000 gives
            // 250, and the bottom bar gets the same value.
            if (duration > 0) {
                seekBar.setEnabled(true);
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            // The buffer level is a percent, and 95 or more counts as full; times 10 fills the
            // same fraction only when the bar max is 1000, e.g. 40 becomes 400.
            int percent = mMediaPlayer.getBufferedPercentage();
            if (percent >= 95) { // treat nearly complete buffering as fully buffered
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        // The labels are refreshed even when the seek bar is null, and the raw position is
        // returned to the caller.
        if (totalTimeView != null)
            totalTimeView.setText(stringForTime(duration));
        if (currTimeView != null)
            currTimeView.setText(stringForTime(position));

        return position;
    }

    protected class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap toggles pause and resume unless the controller is locked; the tap is
            // consumed either way.
            if (!mIsLocked) {
                doPauseResume();
            }
            return true;
        }
    }
}
