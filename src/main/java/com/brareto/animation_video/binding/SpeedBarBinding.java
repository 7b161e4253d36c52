/*
 * Exposes a speed dialog's views as final fields: cancel and imgOk actions, a SpeedBar, and a
 * tvTime text view. A subclass resolves them once, and the screen then reads and writes them
 * through these fields.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class SpeedBarBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View cancel;
    @NonNull
    public final android.view.View imgOk;
    @NonNull
    public final com.brareto.animation_video.widget.SpeedBar speedBar;
    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * cancel and imgOk are both plain Views, so a subclass that passes them in swapped order would
     * still compile.
     */
    protected SpeedBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View cancel
        , android.view.View imgOk
        , com.brareto.animation_video.widget.SpeedBar speedBar
        , android.widget.TextView tvTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.imgOk = imgOk;
        this.speedBar = speedBar;
        this.tvTime = tvTime;
    }
}
