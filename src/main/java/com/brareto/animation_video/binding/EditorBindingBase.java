/*
 * Holds the editor screen's views, including two nested bindings, preview and bottomBar, whose own
 * fields reach the views of included layouts. A subclass supplies every reference once through the
 * protected constructor. The fields are final, so they stay fixed for the binding's lifetime.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the editor screen (anim_video_act_main) that EditorBinding binds.
 */
public abstract class EditorBindingBase extends ViewDataBinding {

    /**
     * This is a nested binding rather than a view; its root and fields come from that binding's
     * class.
     */
    @NonNull
    public final AnimVideoViewPreviewBinding preview;
    @NonNull
    public final com.brareto.animation_video.editor.TimelineEditorView timelinePanel;
    @NonNull
    public final android.widget.LinearLayout splitButton;
    @NonNull
    public final android.widget.ImageView rowSelectIcon;
    @NonNull
    public final com.brareto.animation_video.widget.LongTouchView timelineEditor;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView menuList;
    @NonNull
    public final android.widget.ImageView materialMenuButton;
    @NonNull
    public final android.widget.LinearLayout editArea;
    /**
     * Also a nested binding, of type PreviewBinding.
     */
    @NonNull
    public final PreviewBinding bottomBar;
    @NonNull
    public final android.widget.LinearLayout bottomPanel;

    /**
     * Parameter order is the contract with the subclass. Several parameters share a type (the
     * LinearLayouts splitButton, editArea and bottomPanel; the ImageViews rowSelectIcon and
     * materialMenuButton), so a swap among them still compiles.
     */
    protected EditorBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AnimVideoViewPreviewBinding preview
        , com.brareto.animation_video.editor.TimelineEditorView timelinePanel
        , android.widget.LinearLayout splitButton
        , android.widget.ImageView rowSelectIcon
        , com.brareto.animation_video.widget.LongTouchView timelineEditor
        , androidx.recyclerview.widget.RecyclerView menuList
        , android.widget.ImageView materialMenuButton
        , android.widget.LinearLayout editArea
        , PreviewBinding bottomBar
        , android.widget.LinearLayout bottomPanel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preview = preview;
        this.timelinePanel = timelinePanel;
        this.splitButton = splitButton;
        this.rowSelectIcon = rowSelectIcon;
        this.timelineEditor = timelineEditor;
        this.menuList = menuList;
        this.materialMenuButton = materialMenuButton;
        this.editArea = editArea;
        this.bottomBar = bottomBar;
        this.bottomPanel = bottomPanel;
    }
}
