/*
 * Wraps the anim_video_frag_scene layout, whose one exposed view is a RecyclerView. Its only
 * inflate method always inflates with no parent and without attaching, so callers add the root to
 * a container themselves.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SingleListBinding binds, as fields named after their ids.
 */
public abstract class SingleListBindingBase extends ViewDataBinding {

    /**
     * The list stays empty until it is given an adapter and a layout manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected SingleListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static SingleListBindingBase inflate(@NonNull android.view.LayoutInflater inflater) {
        return (SingleListBindingBase) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_scene, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
