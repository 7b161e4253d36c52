/*
 * Forwards each Integer delivered to this LiveData Observer straight to a CircleProgressView, so
 * the view always shows the last posted progress value.
 */
package com.brareto.animation_video.fragment;

import androidx.lifecycle.Observer;

import com.brareto.ui.dialog.CircleProgressView;

public final class ProgressObserver implements Observer<Integer> {
    public final CircleProgressView progressView;

    public ProgressObserver(CircleProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Integer progress) {
        progressView.setProgress(progress);
    }
}
