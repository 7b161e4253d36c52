/*
 * Exposes eleven views of the local font layout as public final fields, set once through the
 * protected constructor. The constructor hands the binding component, root and local field count
 * to ViewDataBinding before assigning the fields in parameter order.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public abstract class LocalFontBindingBase extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView cancelIcon;
    @NonNull
    public final android.widget.LinearLayout localFontsLayout;
    /**
     * The only field typed as RelativeLayout, which the import shortens.
     */
    @NonNull
    public final RelativeLayout guideLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView contentRecyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView localFontRecyclerView;
    @NonNull
    public final android.widget.Button tryAgainButton;
    @NonNull
    public final android.widget.TextView deleteText;
    @NonNull
    public final android.widget.TextView favoriteFontTip;
    @NonNull
    public final android.widget.TextView latestFontTip;
    @NonNull
    public final android.widget.TextView localFontText;
    @NonNull
    public final android.widget.LinearLayout emptyView;

    /**
     * Parameters are positional, and four TextViews, two RecyclerViews and two LinearLayouts share
     * types. Swapping favoriteFontTip and latestFontTip, for example, still compiles but binds
     * each to the other's view.
     */
    protected LocalFontBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView cancelIcon
            , android.widget.LinearLayout localFontsLayout
            , RelativeLayout guideLayout
            , androidx.recyclerview.widget.RecyclerView contentRecyclerView
            , androidx.recyclerview.widget.RecyclerView localFontRecyclerView
            , android.widget.Button tryAgainButton
            , android.widget.TextView deleteText
            , android.widget.TextView favoriteFontTip
            , android.widget.TextView latestFontTip
            , android.widget.TextView localFontText
            , android.widget.LinearLayout emptyView
    ) {
        // Java requires the superclass constructor to run before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelIcon = cancelIcon;
        this.localFontsLayout = localFontsLayout;
        this.guideLayout = guideLayout;
        this.contentRecyclerView = contentRecyclerView;
        this.localFontRecyclerView = localFontRecyclerView;
        this.tryAgainButton = tryAgainButton;
        this.deleteText = deleteText;
        this.favoriteFontTip = favoriteFontTip;
        this.latestFontTip = latestFontTip;
        this.localFontText = localFontText;
        this.emptyView = emptyView;
    }
}
