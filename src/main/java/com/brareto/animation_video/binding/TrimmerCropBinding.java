/*
 * Holds a trimmer-crop layout's thumbnail, VideoTrimmerCropView and two BLTextView buttons as
 * final fields, assigned once by a subclass constructor after the base class receives the root and
 * observed-field count.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TrimmerCropBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final com.brareto.animation_video.widget.videotrimmercrop.VideoTrimmerCropView trimmerView;
    @NonNull
    public final com.noober.background.view.BLTextView leftButton;
    @NonNull
    public final com.noober.background.view.BLTextView rightButton;

    protected TrimmerCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView thumbnail
        , com.brareto.animation_video.widget.videotrimmercrop.VideoTrimmerCropView trimmerView
        , com.noober.background.view.BLTextView leftButton
        , com.noober.background.view.BLTextView rightButton
        ) {
        // The superclass call must come first; the four view references are then fixed for the
        // life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.trimmerView = trimmerView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }
}
