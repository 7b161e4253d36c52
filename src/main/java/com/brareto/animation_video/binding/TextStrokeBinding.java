/*
 * Typed view holder for the anim_video_frag_text_stroke layout: two SeekBars for alpha and width,
 * and a RecyclerView named list. All three are final and set by the concrete subclass. The static
 * inflate helpers create the binding through the data binding runtime, and the one-argument form
 * inflates without a parent.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class TextStrokeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.SeekBar alphaSeekBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.SeekBar widthSeekBar;

    /**
     * The order of the view parameters must match the order in which the concrete subclass passes
     * its bindings slots.
     */
    protected TextStrokeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.SeekBar alphaSeekBar
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.SeekBar widthSeekBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphaSeekBar = alphaSeekBar;
        this.list = list;
        this.widthSeekBar = widthSeekBar;
    }

    @NonNull
    public static TextStrokeBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (TextStrokeBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_text_stroke, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextStrokeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
