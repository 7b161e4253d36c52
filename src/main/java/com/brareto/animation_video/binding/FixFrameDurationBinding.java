/*
 * Exposes the close image, confirm button and seconds wheel of the fixed-frame-duration layout as
 * final fields, and inflates that layout into a binding.
 */
package com.brareto.animation_video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FixFrameDurationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final com.contrarywind.view.WheelView secondsWheel;

    protected FixFrameDurationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeImage
        , android.widget.Button confirmButton
        , com.contrarywind.view.WheelView secondsWheel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.confirmButton = confirmButton;
        this.secondsWheel = secondsWheel;
    }

    @NonNull
    public static FixFrameDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout under root, attaching it only when attachToRoot is true, and casts the
     * result; the cast holds only if the layout is bound to a subclass of this type, and otherwise
     * throws ClassCastException.
     */
    @NonNull
    @Deprecated
    public static FixFrameDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        FixFrameDurationBinding binding = (FixFrameDurationBinding)inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_fix_frame_duration, root, attachToRoot, bindingComponent);
        return binding;
    }
}
