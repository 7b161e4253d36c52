/*
 * Holds direct references to a crop screen's views so callers reach them without searching the
 * tree: a crop image view, a ratio radio group, a free-ratio checkbox and button, close and
 * confirm views, and a loading view. A subclass looks each view up once and passes it to the
 * constructor, and after that the final fields never change.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class PipCropBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View closeButton;
    @NonNull
    public final android.view.View confirmButton;
    @NonNull
    public final com.brareto.animation_video.widget.crop.CropImageView cropImageView;
    @NonNull
    public final android.view.View freeButton;
    @NonNull
    public final android.widget.CheckBox freeRadioButton;
    @NonNull
    public final android.view.View loadingView;
    @NonNull
    public final android.widget.RadioGroup ratioRadioGroup;

    /**
     * Arguments are assigned one to one, in field order, after the super call has taken the root
     * and the local field count. Several are plain Views, so a subclass that passes two of them in
     * swapped order would still compile but would bind each field to the wrong view.
     */
    protected PipCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View closeButton
        , android.view.View confirmButton
        , com.brareto.animation_video.widget.crop.CropImageView cropImageView
        , android.view.View freeButton
        , android.widget.CheckBox freeRadioButton
        , android.view.View loadingView
        , android.widget.RadioGroup ratioRadioGroup
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.cropImageView = cropImageView;
        this.freeButton = freeButton;
        this.freeRadioButton = freeRadioButton;
        this.loadingView = loadingView;
        this.ratioRadioGroup = ratioRadioGroup;
    }
}
