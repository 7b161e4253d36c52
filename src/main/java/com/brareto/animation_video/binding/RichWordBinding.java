/*
 * Holds a RecyclerView and the binding of an included checkbox layout for a caption rich-word
 * layout, and inflates that layout through the data binding library. Both inflate overloads return
 * this abstract type, while the object actually created is whatever the library binds to that
 * layout id.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class RichWordBinding extends ViewDataBinding {

    /**
     * An included layout appears as its own binding object rather than as a View, and its views
     * are reached through that object's fields.
     */
    @NonNull
    public final PartCheckboxTextEffectAllBinding includedEffectAll;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected RichWordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PartCheckboxTextEffectAllBinding includedEffectAll
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedEffectAll = includedEffectAll;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RichWordBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (RichWordBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_caption_rich_word, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RichWordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
