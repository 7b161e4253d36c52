// Stand-in for ExoMedia (not served by any registry): plays through the platform VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView videoView;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        // When the listener is missing or returns false, the platform VideoView goes on to its own
        // error handling, which can show an error dialog, unlike ExoMedia.
        videoView.setOnErrorListener((mp, what, extra) -> errorListener != null
                && errorListener.onError(new IllegalStateException("media error " + what + "/" + extra)));
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(long milliSeconds) {
        videoView.seekTo((int) milliSeconds);
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    /** Plays again from the start. */
    public boolean restart() {
        videoView.seekTo(0);
        videoView.start();
        // Always true here, even when no source was set, whereas ExoMedia returns false when it
        // has no media to restart.
        return true;
    }

    public void reset() {
        videoView.stopPlayback();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
}
