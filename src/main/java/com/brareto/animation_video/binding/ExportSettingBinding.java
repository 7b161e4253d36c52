/*
 * Keeps final references to the export settings views: back and export as plain Views, a cover
 * ImageView and two RuleProgressView seek bars. Each is stored as the subclass passes it.
 */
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
    public final android.widget.ImageView cover;
    @NonNull
    public final android.view.View export;
    @NonNull
    public final com.brareto.animation_video.widget.RuleProgressView frameRateSeekBar;
    @NonNull
    public final com.brareto.animation_video.widget.RuleProgressView resolutionSeekBar;

    /**
     * frameRateSeekBar and resolutionSeekBar are both RuleProgressView, so only argument order
     * tells them apart. ExportSettingBindingImpl passes slots 4 and 5 in that order.
     */
    protected ExportSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View back
        , android.widget.ImageView cover
        , android.view.View export
        , com.brareto.animation_video.widget.RuleProgressView frameRateSeekBar
        , com.brareto.animation_video.widget.RuleProgressView resolutionSeekBar
        ) {
        // The superclass is set up before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.cover = cover;
        this.export = export;
        this.frameRateSeekBar = frameRateSeekBar;
        this.resolutionSeekBar = resolutionSeekBar;
    }
}
