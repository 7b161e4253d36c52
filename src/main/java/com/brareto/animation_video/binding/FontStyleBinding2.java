/*
 * Base binding for a font picker screen. It exposes eight views and two nested bindings as public
 * final fields, and offers static inflate helpers. inflate loads the
 * anim_video_frag_font_style_tag layout through ViewDataBinding.inflateInternal and casts the
 * result to this type. A subclass constructor receives the views and nested bindings already found
 * in the tree and stores them here.
 */
package com.brareto.animation_video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.animation_video.R;

public abstract class FontStyleBinding2 extends ViewDataBinding {
    @NonNull
    public final EmptyLayoutLabelBinding includedEmptyLabel;
    @NonNull
    public final ImageView ivCancel;
    /**
     * Unlike every other field here, this nested binding is marked nullable.
     */
    @Nullable
    public final PartCheckboxTextEffectAllBinding includedTextEffect;
    @NonNull
    public final LinearLayout llLocalFonts;
    @NonNull
    public final RelativeLayout rlGuideLocalFont;
    @NonNull
    public final RecyclerView rvLocalFont;
    @NonNull
    public final TextView tvDel;
    @NonNull
    public final TextView tvLocalFont;
    @NonNull
    public final ViewPager vpFontList;
    @NonNull
    public final XTabLayout xtlFontTagSelector;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its set of observed fields
     * from it; each view is then stored in parameter order.
     */
    protected FontStyleBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , EmptyLayoutLabelBinding includedEmptyLabel
        , ImageView ivCancel
        , PartCheckboxTextEffectAllBinding includedTextEffect
        , LinearLayout llLocalFonts
        , RelativeLayout rlGuideLocalFont
        , RecyclerView rvLocalFont
        , TextView tvDel
        , TextView tvLocalFont
        , ViewPager vpFontList
        , XTabLayout xtlFontTagSelector
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedEmptyLabel = includedEmptyLabel;
        this.ivCancel = ivCancel;
        this.includedTextEffect = includedTextEffect;
        this.llLocalFonts = llLocalFonts;
        this.rlGuideLocalFont = rlGuideLocalFont;
        this.rvLocalFont = rvLocalFont;
        this.tvDel = tvDel;
        this.tvLocalFont = tvLocalFont;
        this.vpFontList = vpFontList;
        this.xtlFontTagSelector = xtlFontTagSelector;
    }

    @NonNull
    public static FontStyleBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent from DataBindingUtil, which is null
        // when none has been set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FontStyleBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so the returned root is detached
        // and the caller must add it to a hierarchy. The cast holds only if the layout's binding
        // is this type or a subclass.
        return (FontStyleBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.anim_video_frag_font_style_tag, null, false, component);
    }
}
