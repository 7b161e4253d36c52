/*
 * Holds final references to the views of a filter-adjust panel so callers can reach them without
 * looking them up. A concrete subclass finds the views and passes them to the protected
 * constructor in the declared order. This class stores each one unchanged. The fields are final,
 * so a binding keeps the same view objects for its whole life, and rebinding never replaces them.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that FragFilterAdjustBinding binds, as fields named after their ids.
 */
public abstract class DialogFilterAdjustBinding extends ViewDataBinding {

    /**
     * Five adjustment rows each come as a RelativeLayout field plus a ProgressTextView field with
     * a Value suffix. The two members of a pair are linked only by their shared name prefix.
     */
    @NonNull
    public final android.widget.RelativeLayout brightness;
    @NonNull
    public final com.brareto.animation_video.widget.ProgressTextView brightnessValue;
    @NonNull
    public final android.widget.TextView cancel;
    @NonNull
    public final android.widget.RelativeLayout contrast;
    @NonNull
    public final com.brareto.animation_video.widget.ProgressTextView contrastValue;
    @NonNull
    public final android.widget.TextView post;
    @NonNull
    public final com.brareto.animation_video.widget.RuleProgressView progress;
    @NonNull
    public final android.widget.TextView reset;
    @NonNull
    public final android.widget.RelativeLayout saturation;
    @NonNull
    public final com.brareto.animation_video.widget.ProgressTextView saturationValue;
    @NonNull
    public final android.widget.RelativeLayout sharpen;
    @NonNull
    public final com.brareto.animation_video.widget.ProgressTextView sharpenValue;
    @NonNull
    public final android.widget.RelativeLayout vignetting;
    @NonNull
    public final com.brareto.animation_video.widget.ProgressTextView vignettingValue;

    protected DialogFilterAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout brightness
        , com.brareto.animation_video.widget.ProgressTextView brightnessValue
        , android.widget.TextView cancel
        , android.widget.RelativeLayout contrast
        , com.brareto.animation_video.widget.ProgressTextView contrastValue
        , android.widget.TextView post
        , com.brareto.animation_video.widget.RuleProgressView progress
        , android.widget.TextView reset
        , android.widget.RelativeLayout saturation
        , com.brareto.animation_video.widget.ProgressTextView saturationValue
        , android.widget.RelativeLayout sharpen
        , com.brareto.animation_video.widget.ProgressTextView sharpenValue
        , android.widget.RelativeLayout vignetting
        , com.brareto.animation_video.widget.ProgressTextView vignettingValue
        ) {
        // The superclass receives the binding component, the root and the count of observed local
        // fields before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.brightness = brightness;
        this.brightnessValue = brightnessValue;
        this.cancel = cancel;
        this.contrast = contrast;
        this.contrastValue = contrastValue;
        this.post = post;
        this.progress = progress;
        this.reset = reset;
        this.saturation = saturation;
        this.saturationValue = saturationValue;
        this.sharpen = sharpen;
        this.sharpenValue = sharpenValue;
        this.vignetting = vignetting;
        this.vignettingValue = vignettingValue;
    }
}
