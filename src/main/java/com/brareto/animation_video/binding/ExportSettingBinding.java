package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class ExportSettingBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View back;
    @NonNull
    public final android.view.View cover;
    @NonNull
    public final android.view.View export;
    @NonNull
    public final android.widget.SeekBar frameRateSeekBar;
    @NonNull
    public final android.widget.SeekBar resolutionSeekBar;

    protected ExportSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View back
        , android.view.View cover
        , android.view.View export
        , android.widget.SeekBar frameRateSeekBar
        , android.widget.SeekBar resolutionSeekBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.cover = cover;
        this.export = export;
        this.frameRateSeekBar = frameRateSeekBar;
        this.resolutionSeekBar = resolutionSeekBar;
    }
}
