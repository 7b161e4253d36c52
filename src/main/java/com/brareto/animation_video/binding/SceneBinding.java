/*
 * Wraps anim_video_frag_scene_background, a layout with two RecyclerViews, sceneList and tagList,
 * and inflates it through the data binding library using the default component. The cast in
 * inflate expects the binding made for that layout to extend this class. The one-argument overload
 * inflates with no parent and no attachment.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class SceneBinding extends ViewDataBinding {

    /**
     * Neither list shows items until the caller sets a layout manager and an adapter on it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sceneList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagList;

    protected SceneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView sceneList
        , androidx.recyclerview.widget.RecyclerView tagList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sceneList = sceneList;
        this.tagList = tagList;
    }

    @NonNull
    public static SceneBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (SceneBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_scene_background, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SceneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
