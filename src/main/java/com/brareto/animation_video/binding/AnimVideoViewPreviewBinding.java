/*
 * Gathers every view of the preview screen into one binding: the engine host frame, the preview
 * widget overlays, the touch layer, the playback controls and the top and fullscreen bars. A
 * concrete subclass maps the views from anim_video_view_preview and passes them to the constructor
 * in declaration order, and the static inflate methods create that subclass. The class only holds
 * references; it binds no data itself.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class AnimVideoViewPreviewBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View backButton;
    @NonNull
    public final android.view.View changeLayer;
    @NonNull
    public final android.view.View composeButton;
    @NonNull
    public final android.view.View emptyView;
    /**
     * Typed as a FrameLayout, so callers can add a child view to it directly.
     */
    @NonNull
    public final android.widget.FrameLayout engineViewParent;
    @NonNull
    public final android.view.View fullscreenBar;
    @NonNull
    public final android.view.View fullscreenClose;
    @NonNull
    public final android.view.View ivDraftSave;
    @NonNull
    public final android.view.View ivGuide;
    /**
     * playOrPause, playProgress and the two time labels are typed widgets, so callers can set
     * icons, progress and text without casting; the bars and buttons are plain Views.
     */
    @NonNull
    public final android.widget.ImageView playOrPause;
    @NonNull
    public final android.widget.SeekBar playProgress;
    @NonNull
    public final android.widget.TextView playTime;
    /**
     * The three preview widget views and touchView use this module's own classes, so the layout
     * must declare exactly these types for the subclass casts to succeed.
     */
    @NonNull
    public final com.brareto.animation_video.preview.PreviewCameraMovementWidgetView previewCameraMovement;
    @NonNull
    public final com.brareto.animation_video.preview.PreviewKeyingWidgetView previewKeyingWidget;
    @NonNull
    public final com.brareto.animation_video.preview.PreviewWidgetView previewWidget;
    @NonNull
    public final android.view.View topBar;
    @NonNull
    public final android.widget.TextView totalTime;
    @NonNull
    public final com.brareto.animation_video.preview.PreviewTouchView touchView;

    /**
     * Arguments are positional, so a subclass must pass the views in this exact order; two plain
     * View parameters swapped would compile but bind the wrong views.
     */
    protected AnimVideoViewPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View backButton
        , android.view.View changeLayer
        , android.view.View composeButton
        , android.view.View emptyView
        , android.widget.FrameLayout engineViewParent
        , android.view.View fullscreenBar
        , android.view.View fullscreenClose
        , android.view.View ivDraftSave
        , android.view.View ivGuide
        , android.widget.ImageView playOrPause
        , android.widget.SeekBar playProgress
        , android.widget.TextView playTime
        , com.brareto.animation_video.preview.PreviewCameraMovementWidgetView previewCameraMovement
        , com.brareto.animation_video.preview.PreviewKeyingWidgetView previewKeyingWidget
        , com.brareto.animation_video.preview.PreviewWidgetView previewWidget
        , android.view.View topBar
        , android.widget.TextView totalTime
        , com.brareto.animation_video.preview.PreviewTouchView touchView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.changeLayer = changeLayer;
        this.composeButton = composeButton;
        this.emptyView = emptyView;
        this.engineViewParent = engineViewParent;
        this.fullscreenBar = fullscreenBar;
        this.fullscreenClose = fullscreenClose;
        this.ivDraftSave = ivDraftSave;
        this.ivGuide = ivGuide;
        this.playOrPause = playOrPause;
        this.playProgress = playProgress;
        this.playTime = playTime;
        this.previewCameraMovement = previewCameraMovement;
        this.previewKeyingWidget = previewKeyingWidget;
        this.previewWidget = previewWidget;
        this.topBar = topBar;
        this.totalTime = totalTime;
        this.touchView = touchView;
    }

    @NonNull
    public static AnimVideoViewPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Builds through the default DataBindingComponent; the object returned is the subclass
        // registered for anim_video_view_preview, cast to this type.
        return (AnimVideoViewPreviewBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_view_preview, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnimVideoViewPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates detached with no parent; the caller adds the root view later.
        return inflate(inflater, null, false);
    }
}
