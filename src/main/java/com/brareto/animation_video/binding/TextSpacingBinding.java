/*
 * Typed view holder for the anim_video_frag_text_spacing layout, with one SeekBar field that the
 * concrete subclass sets once.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class TextSpacingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.SeekBar spacingSeekBar;

    protected TextSpacingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.SeekBar spacingSeekBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacingSeekBar = spacingSeekBar;
    }

    @NonNull
    public static TextSpacingBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The runtime picks the concrete binding registered for this layout id, so the cast holds
        // as long as that binding extends this class.
        return (TextSpacingBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_text_spacing, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextSpacingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // A null parent and false mean the view comes back unattached.
        return inflate(inflater, null, false);
    }
}
