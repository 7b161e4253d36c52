/*
 * Gives the views of a playback-and-layer control layout typed, final fields: play/pause, progress
 * and time views, a RecyclerView for layers, and image buttons such as addLayer, delete, keyFrame,
 * remake and revoke. A subclass resolves every view once and hands it to the constructor. From
 * then on, a screen reads these fields instead of searching the view tree.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that PlayerControlBindingImpl binds, as fields named after their ids.
 */
public abstract class PreviewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView addLayer;
    @NonNull
    public final android.widget.ImageView btnDrag;
    @NonNull
    public final android.widget.ImageView delete;
    @NonNull
    public final android.widget.ImageView fullscreen;
    @NonNull
    public final android.widget.ImageView keyFrame;
    @NonNull
    public final android.widget.ImageView keyFrameNeedVip;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView layerList;
    @NonNull
    public final android.widget.ImageView playOrPause;
    /**
     * The field is typed as ProgressBar, which is the base class of SeekBar, so either kind of
     * progress view fits it.
     */
    @NonNull
    public final android.widget.ProgressBar playProgress;
    @NonNull
    public final android.widget.TextView playTime;
    @NonNull
    public final android.widget.ImageView remake;
    @NonNull
    public final android.widget.ImageView revoke;

    /**
     * Arguments come in the same alphabetical order as the fields. Ten of the twelve are
     * ImageViews, so a subclass that swaps two of them would still compile but would wire the
     * wrong button to a field.
     */
    protected PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addLayer
        , android.widget.ImageView btnDrag
        , android.widget.ImageView delete
        , android.widget.ImageView fullscreen
        , android.widget.ImageView keyFrame
        , android.widget.ImageView keyFrameNeedVip
        , androidx.recyclerview.widget.RecyclerView layerList
        , android.widget.ImageView playOrPause
        , android.widget.ProgressBar playProgress
        , android.widget.TextView playTime
        , android.widget.ImageView remake
        , android.widget.ImageView revoke
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addLayer = addLayer;
        this.btnDrag = btnDrag;
        this.delete = delete;
        this.fullscreen = fullscreen;
        this.keyFrame = keyFrame;
        this.keyFrameNeedVip = keyFrameNeedVip;
        this.layerList = layerList;
        this.playOrPause = playOrPause;
        this.playProgress = playProgress;
        this.playTime = playTime;
        this.remake = remake;
        this.revoke = revoke;
    }
}
