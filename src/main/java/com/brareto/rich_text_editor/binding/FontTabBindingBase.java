/*
 * Exposes ten views of the font tab layout as public final fields, filled once through the
 * protected constructor. The constructor first sets up ViewDataBinding with the binding component,
 * root and local field count.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FontTabBindingBase extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView cancelIcon;
    @NonNull
    public final android.widget.LinearLayout localFontsLayout;
    @NonNull
    public final com.noober.background.view.BLTextView guideText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView localFontRecyclerView;
    @NonNull
    public final android.widget.Button tryAgainButton;
    @NonNull
    public final android.widget.TextView deleteText;
    @NonNull
    public final android.widget.TextView localFontText;
    @NonNull
    public final android.widget.LinearLayout emptyView;
    @NonNull
    public final androidx.viewpager.widget.ViewPager fontPager;
    @NonNull
    public final com.androidkun.xtablayout.XTabLayout fontTabLayout;

    /**
     * Two LinearLayouts and two TextViews share a type. Swapping localFontsLayout with emptyView,
     * or deleteText with localFontText, still compiles but binds the wrong view.
     */
    protected FontTabBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView cancelIcon
            , android.widget.LinearLayout localFontsLayout
            , com.noober.background.view.BLTextView guideText
            , androidx.recyclerview.widget.RecyclerView localFontRecyclerView
            , android.widget.Button tryAgainButton
            , android.widget.TextView deleteText
            , android.widget.TextView localFontText
            , android.widget.LinearLayout emptyView
            , androidx.viewpager.widget.ViewPager fontPager
            , com.androidkun.xtablayout.XTabLayout fontTabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelIcon = cancelIcon;
        this.localFontsLayout = localFontsLayout;
        this.guideText = guideText;
        this.localFontRecyclerView = localFontRecyclerView;
        this.tryAgainButton = tryAgainButton;
        this.deleteText = deleteText;
        this.localFontText = localFontText;
        this.emptyView = emptyView;
        this.fontPager = fontPager;
        this.fontTabLayout = fontTabLayout;
    }
}
