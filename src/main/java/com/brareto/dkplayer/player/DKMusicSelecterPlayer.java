/*
 * Wraps an IjkVideoView, inflated from its own layout and configured with caching on, into a
 * player view for music selection. A DKMusicSelecterController is created lazily by whichever of
 * setThumb or setVideoPath runs first, and is reused after that. It forwards seek bar progress
 * changes to an optional MusicProgressListener. setVideoPath sets the source, wires the start
 * button to togglePlayback and loads the thumbnail; togglePlayback does nothing until a URL has
 * been set.
 */
package com.brareto.dkplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.brareto.dkplayer.R;
import com.brareto.dkplayer.controller.DKMusicSelecterController;
import com.brareto.dkplayer.image.ImageUtils2;

public class DKMusicSelecterPlayer extends FrameLayout {
    private IjkVideoView videoView;
    private final Context context;

    private String videoUrl;

    private DKMusicSelecterController controller;

    private MusicProgressListener progressListener;

    public DKMusicSelecterPlayer(Context context) {
        this(context,null);
    }

    public DKMusicSelecterPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_music_selecter_video, this);
        initVideoView(attrs);
    }

    private void onPlayClick(View v){
        togglePlayback();
    }
    public void initVideoView(AttributeSet attrs) {
        videoView = findViewById(R.id.ijk_video_player);
        PlayerConfig config = new PlayerConfig.Builder()
                .build();
        // Caching is switched on after the builder runs by writing the config field directly; a
        // later setPlayerConfig call replaces this config.
        config.isCache = true;
        videoView.setPlayerConfig(config);
    }

    public void pause(){
        if (videoView != null){
            videoView.pause();
        }
    }
    public void togglePlayback() {
        // Without a URL there is nothing to start, so the toggle is ignored.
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

    public void setOnProgressChangeListener(MusicProgressListener listener){
        this.progressListener = listener;
    }

    public void setPlayerConfig(PlayerConfig config){
        if (videoView != null)videoView.setPlayerConfig(config);
    }

    public void setThumb(String url){
        // Creates the controller if setVideoPath has not yet done so, with the same progress
        // forwarding, so a thumbnail can be shown before any video is set.
        if (controller == null){
            controller = new DKMusicSelecterController(context){
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    super.onProgressChanged(seekBar, progress, fromUser);
                    if (progressListener != null)progressListener.onProgressChanged(seekBar,progress,fromUser);
                }
            };
            videoView.setVideoController(controller);
        }

        // A non-empty URL is loaded into the thumbnail, fitted to center; otherwise the default
        // black drawable is shown.
        if (!TextUtils.isEmpty(url)){
            controller.getThumb().setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtils2.loadBitmap(context, url, controller.getThumb(), true);
        }
        else {
            ImageUtils2.loadResource(context, R.drawable.dkplayer_ic_default_black, controller.getThumb());
        }
    }
    public void setVideoPath(String url,String thumbUrl, boolean isLoop) {
        // Setting the current URL again returns at once, so playback is not interrupted; a new URL
        // pauses the old one first.
        if (url.equals(videoUrl)) return;
        pause();
        videoUrl = url;
        videoView.setUrl(url);
        if (controller == null){
            controller = new DKMusicSelecterController(context){
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    super.onProgressChanged(seekBar, progress, fromUser);
                    if (progressListener != null)progressListener.onProgressChanged(seekBar,progress,fromUser);
                }
            };
            videoView.setVideoController(controller);
        }

        // The start button is wired to togglePlayback, and the backgrounds of the start and replay
        // buttons are cleared.
        View.OnClickListener clickListener = v -> onPlayClick(v);
        controller.getRePlayButton().setBackground(null);
        controller.getStartPlayButton().setBackground(null);
        controller.getStartPlayButton().setOnClickListener(clickListener);
        // The loop flag is passed to the controller on every call with a new URL.
        controller.setIsLoop(isLoop);
        if (!TextUtils.isEmpty(thumbUrl)){
            controller.getThumb().setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtils2.loadBitmap(context, thumbUrl, controller.getThumb(), true);
        }
        else {
            ImageUtils2.loadResource(context, R.drawable.dkplayer_ic_default_black, controller.getThumb());
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        videoView.setVolume(leftVolume,rightVolume);
    }

    public interface MusicProgressListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

}
