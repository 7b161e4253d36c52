/*
 * VideoView that switches between play and pause whenever a touch goes down on it, through an
 * OnTouchListener that every constructor installs.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
        initTouchListener();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    private void initTouchListener() {
        // The listener runs for every touch event delivered, including down, move and up; only the
        // down event toggles playback.
        setOnTouchListener((view, motionEvent) -> onVideoTouch(view, motionEvent));
    }

    private boolean onVideoTouch(View v, MotionEvent event) {
        // Move and up events pass through unchanged, so one tap toggles exactly once. Returning
        // false also lets the view's own onTouchEvent receive the event.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
        // 返回false，表示不消费事件
        return false;
    }
}
