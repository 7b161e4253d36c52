/*
 * Wraps an IjkVideoView from its own layout, with caching on, under a DKNoProgressController. Each
 * setVideoPath call sets the source and builds a fresh controller that forwards seek bar progress
 * to an optional ProgressListener. The controller's start and replay buttons get the click-play
 * image with no background, and start is wired to togglePlayback before the controller is attached
 * to the video view.
 */
package com.brareto.dkplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.brareto.dkplayer.R;
import com.brareto.dkplayer.controller.DKNoProgressController;

public class DKNoProgressPlayer extends FrameLayout {
    private IjkVideoView videoView;
    private final Context context;

    private String videoUrl;

    private DKNoProgressController controller;

    private ProgressListener progressListener;

    public DKNoProgressPlayer(Context context) {
        this(context,null);
    }

    public DKNoProgressPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_no_progress_video, this);
        initVideoView(attrs);
    }

    private void onPlayClick(View v){
        togglePlayback();
    }
    public void initVideoView(AttributeSet attrs) {
        videoView = findViewById(R.id.ijk_video_player);
        PlayerConfig config = new PlayerConfig.Builder()
                .build();
        config.isCache = true;
        videoView.setPlayerConfig(config);
    }
    public void togglePlayback() {
        // Ignored until a URL is set; otherwise it pauses or starts depending on whether the video
        // is playing.
        if (TextUtils.isEmpty(videoUrl)) return;
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    public IjkVideoView getIjkVideoView() {
        return videoView;
    }

    public String getVideoUrl(){
        return this.videoUrl;
    }

    public void setOnProgressChangeListener(ProgressListener listener){
        this.progressListener = listener;
    }

    /**
     * There is no same-URL check, and a new controller replaces the previous one on every call.
     */
    public void setVideoPath(String url) {
        videoUrl = url;
        videoView.setUrl(url);
        // Progress forwarding reads progressListener at call time, so a listener set after this
        // call still receives events.
        controller = new DKNoProgressController(context){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                if (progressListener != null)progressListener.onProgressChanged(seekBar,progress,fromUser);
            }
        };
        View.OnClickListener clickListener = v -> onPlayClick(v);
        controller.getRePlayButton().setImageResource(R.drawable.dkplayer_click_play_selector);
        controller.getRePlayButton().setBackground(null);
        controller.getStartPlayButton().setImageResource(R.drawable.dkplayer_click_play_selector);
        controller.getStartPlayButton().setBackground(null);
        controller.getStartPlayButton().setOnClickListener(clickListener);
        // The controller is attached only after its buttons are configured.
        videoView.setVideoController(controller);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        videoView.setVolume(leftVolume,rightVolume);
    }

    public interface ProgressListener{
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

}
