/*
 * Typed view holder for the anim_video_frag_text_bg_color layout, exposing an alpha SeekBar and a
 * colour RecyclerView that the concrete subclass fills at construction. Both inflate helpers go
 * through the data binding runtime, and the one-argument form inflates without a parent.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class TextBackgroundBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.SeekBar alphaSeekBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView colorList;

    protected TextBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.SeekBar alphaSeekBar
        , androidx.recyclerview.widget.RecyclerView colorList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphaSeekBar = alphaSeekBar;
        this.colorList = colorList;
    }

    @NonNull
    public static TextBackgroundBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Returns the binding the runtime creates for this layout id; the cast relies on that
        // binding extending this class.
        return (TextBackgroundBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_text_bg_color, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextBackgroundBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
