/*
 * Declares the font-style layout's included effect-all binding, a material TabLayout and a
 * ViewPager, plus static inflate methods. The one-argument inflate supplies the default
 * DataBindingUtil component. The deprecated form inflates
 * R.layout.anim_video_frag_text_font_style_tag without a parent and casts the result to this base
 * type.
 */
package com.brareto.animation_video.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brareto.animation_video.R;

public abstract class AnimVideoFontStyleBindingBase extends ViewDataBinding {
    @NonNull
    public final PartCheckboxTextEffectAllBinding includedEffectAll;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * includedEffectAll is a nested binding, not a view, so callers reach the checkbox layout's
     * views through it.
     */
    protected AnimVideoFontStyleBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final PartCheckboxTextEffectAllBinding includedEffectAll, final TabLayout tabLayout, final ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.includedEffectAll = includedEffectAll;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static AnimVideoFontStyleBindingBase inflate(@NonNull final LayoutInflater inflater) {
        // The default component may be null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AnimVideoFontStyleBindingBase inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        // With no parent and attachToParent false, the caller must attach the returned root.
        return (AnimVideoFontStyleBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.anim_video_frag_text_font_style_tag, null, false, bindingComponent);
    }
}
