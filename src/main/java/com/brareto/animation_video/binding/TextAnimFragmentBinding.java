/*
 * Typed view holder for the anim_video_frag_text_anim layout: a tab strip, a pager and the binding
 * of an included checkbox layout. The concrete subclass's constructor sets all three once. inflate
 * builds the binding through the data binding runtime, and the one-argument form inflates without
 * a parent.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class TextAnimFragmentBinding extends ViewDataBinding {

    @NonNull
    public final com.androidkun.xtablayout.XTabLayout tabLayout;
    /**
     * This field is a nested binding rather than a view, and its own fields reach the views of the
     * included layout.
     */
    @NonNull
    public final PartCheckboxTextEffectAllBinding textEffectBinding;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected TextAnimFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.androidkun.xtablayout.XTabLayout tabLayout
        , PartCheckboxTextEffectAllBinding textEffectBinding
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.textEffectBinding = textEffectBinding;
        this.viewPager = viewPager;
    }

    @NonNull
    public static TextAnimFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (TextAnimFragmentBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_text_anim, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextAnimFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With a null parent and false, the view comes back unattached, and its root's layout
        // params are not resolved against a parent.
        return inflate(inflater, null, false);
    }
}
