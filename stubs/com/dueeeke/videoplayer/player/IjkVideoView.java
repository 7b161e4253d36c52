// Stand-in for DKPlayer 2 (ijkplayer-based video player, not served by any registry): plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl, PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final SurfaceView surfaceView;
    private PlayerConfig playerConfig = new PlayerConfig.Builder().build();
    private AbstractPlayer player;
    private BaseVideoController controller;
    private String url;
    private int currentState = STATE_IDLE;
    private boolean fullScreen;
    private boolean locked;
    private float leftVolume = 1;
    private float rightVolume = 1;
    private long seekOnPrepare;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        // The surface always fills the view, and MediaPlayer by default scales video to fit its
        // surface, so the picture takes the view's shape; DKPlayer sizes its render view to the
        // video's aspect ratio.
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
        releasePlayer();
    }

    public void setVideoPath(String path) {
        setUrl(path);
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (videoController != null) {
            videoController.setMediaPlayer(this);
            addView(videoController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoController.setPlayState(currentState);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    private void setState(int state) {
        currentState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    @Override
    public void start() {
        if (currentState == STATE_IDLE || currentState == STATE_ERROR) {
            openPlayer();
        } else if (currentState == STATE_PREPARED || currentState == STATE_PAUSED || currentState == STATE_PLAYBACK_COMPLETED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    private void openPlayer() {
        if (url == null || url.isEmpty()) {
            return;
        }
        player = playerConfig.mAbstractPlayer != null ? playerConfig.mAbstractPlayer : new AndroidMediaPlayer(getContext());
        player.initPlayer();
        player.setPlayerEventListener(this);
        player.setDataSource(url);
        player.setLooping(playerConfig.isLooping);
        player.setVolume(leftVolume, rightVolume);
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        setState(STATE_PREPARING);
        player.prepareAsync();
    }

    public void resume() {
        if (currentState == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        if (currentState == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player.setPlayerEventListener(null);
            player = null;
        }
        if (currentState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && currentState == STATE_PLAYING && player.isPlaying();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public int getBufferedPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void startFullScreen() {
        // Only sets the flag and tells the controller; DKPlayer also moves the player view into
        // the Activity's content to cover the screen.
        fullScreen = true;
        if (controller != null) {
            controller.setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    @Override
    public void stopFullScreen() {
        fullScreen = false;
        if (controller != null) {
            controller.setPlayerState(PLAYER_NORMAL);
        }
    }

    @Override
    public void setLock(boolean isLocked) {
        locked = isLocked;
    }

    /** Opens the source again and plays from the start. */
    @Override
    public void retry() {
        releasePlayer();
        seekOnPrepare = 0;
        start();
    }

    /** Opens the source again and plays on from the current position. */
    @Override
    public void refresh() {
        long position = getCurrentPosition();
        releasePlayer();
        seekOnPrepare = position;
        start();
    }

    @Override
    public void onPrepared() {
        setState(STATE_PREPARED);
        if (seekOnPrepare > 0) {
            player.seekTo(seekOnPrepare);
            seekOnPrepare = 0;
        }
        player.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        setState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setState(STATE_ERROR);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }
}
