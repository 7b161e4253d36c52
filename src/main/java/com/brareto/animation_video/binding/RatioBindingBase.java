/*
 * Holds the twenty views of a layout as typed final fields. These include a title bar with ivBack,
 * a RadioGroup of six ratio buttons, five RecyclerViews for roles, scenes, scene backgrounds and
 * their tags, an audio row, and a bottom bar with the create button. A subclass resolves each view
 * once and passes it in. A screen then attaches adapters and listeners through these fields.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that RatioBinding binds, as fields named after their ids.
 */
public abstract class RatioBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView audioIndicator;
    @NonNull
    public final android.widget.LinearLayout audioLayout;
    @NonNull
    public final android.widget.TextView audioName;
    @NonNull
    public final android.widget.ImageView audioPlayStatus;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.Button create;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.RadioButton ratio11;
    @NonNull
    public final android.widget.RadioButton ratio169;
    @NonNull
    public final android.widget.RadioButton ratio34;
    @NonNull
    public final android.widget.RadioButton ratio43;
    @NonNull
    public final android.widget.RadioButton ratio67;
    @NonNull
    public final android.widget.RadioButton ratio916;
    @NonNull
    public final android.widget.RadioGroup ratioGroup;
    /**
     * roleList through sceneList are RecyclerViews. Each one displays nothing until the screen
     * gives it a layout manager and an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView roleList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView roleTagList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sceneBgList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sceneBgTagType;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sceneList;
    @NonNull
    public final android.widget.FrameLayout titleBar;

    /**
     * There are twenty arguments in field order, and several share a type: six RadioButtons and
     * five RecyclerViews. A subclass that passes two same-typed views swapped would still compile
     * but would bind each field to the wrong view.
     */
    protected RatioBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView audioIndicator
        , android.widget.LinearLayout audioLayout
        , android.widget.TextView audioName
        , android.widget.ImageView audioPlayStatus
        , android.widget.LinearLayout bottomLayout
        , android.widget.Button create
        , android.widget.ImageView ivBack
        , android.widget.RadioButton ratio11
        , android.widget.RadioButton ratio169
        , android.widget.RadioButton ratio34
        , android.widget.RadioButton ratio43
        , android.widget.RadioButton ratio67
        , android.widget.RadioButton ratio916
        , android.widget.RadioGroup ratioGroup
        , androidx.recyclerview.widget.RecyclerView roleList
        , androidx.recyclerview.widget.RecyclerView roleTagList
        , androidx.recyclerview.widget.RecyclerView sceneBgList
        , androidx.recyclerview.widget.RecyclerView sceneBgTagType
        , androidx.recyclerview.widget.RecyclerView sceneList
        , android.widget.FrameLayout titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioIndicator = audioIndicator;
        this.audioLayout = audioLayout;
        this.audioName = audioName;
        this.audioPlayStatus = audioPlayStatus;
        this.bottomLayout = bottomLayout;
        this.create = create;
        this.ivBack = ivBack;
        this.ratio11 = ratio11;
        this.ratio169 = ratio169;
        this.ratio34 = ratio34;
        this.ratio43 = ratio43;
        this.ratio67 = ratio67;
        this.ratio916 = ratio916;
        this.ratioGroup = ratioGroup;
        this.roleList = roleList;
        this.roleTagList = roleTagList;
        this.sceneBgList = sceneBgList;
        this.sceneBgTagType = sceneBgTagType;
        this.sceneList = sceneList;
        this.titleBar = titleBar;
    }
}
