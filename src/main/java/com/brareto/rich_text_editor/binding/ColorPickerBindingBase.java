/*
 * Exposes the fourteen views of the color picker layout as public final fields, so callers reach
 * them directly. A subclass passes the views into the protected constructor. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then assigns each
 * field once.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ColorPickerBindingBase extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView luminousView;
    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView noShadowView;
    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView realShadowView;
    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView selectedColorView;
    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView shadowView;
    @NonNull
    public final androidx.cardview.widget.CardView colorCard;
    @NonNull
    public final android.widget.ImageView cancelIcon;
    @NonNull
    public final com.brareto.rich_text_editor.widget.CircleImageView moreColorView;
    @NonNull
    public final android.widget.LinearLayout colorsLayout;
    @NonNull
    public final android.widget.LinearLayout shadowStyleLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewColor;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView colorsRecyclerView;
    @NonNull
    public final android.widget.SeekBar alphaSeekBar;
    @NonNull
    public final com.noober.background.view.BLTextView alphaText;

    /**
     * Parameters are positional and several share a type: six CircleImageViews, two LinearLayouts
     * and two RecyclerViews. A caller that swaps two of these still compiles but wires the wrong
     * view, so ColorPickerBinding's call must follow this exact order.
     */
    protected ColorPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , com.brareto.rich_text_editor.widget.CircleImageView luminousView
            , com.brareto.rich_text_editor.widget.CircleImageView noShadowView
            , com.brareto.rich_text_editor.widget.CircleImageView realShadowView
            , com.brareto.rich_text_editor.widget.CircleImageView selectedColorView
            , com.brareto.rich_text_editor.widget.CircleImageView shadowView
            , androidx.cardview.widget.CardView colorCard
            , android.widget.ImageView cancelIcon
            , com.brareto.rich_text_editor.widget.CircleImageView moreColorView
            , android.widget.LinearLayout colorsLayout
            , android.widget.LinearLayout shadowStyleLayout
            , androidx.recyclerview.widget.RecyclerView recyclerViewColor
            , androidx.recyclerview.widget.RecyclerView colorsRecyclerView
            , android.widget.SeekBar alphaSeekBar
            , com.noober.background.view.BLTextView alphaText
    ) {
        // Java requires the superclass to be set up before any field is assigned. _localFieldCount
        // is the number of observable fields ViewDataBinding tracks for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.luminousView = luminousView;
        this.noShadowView = noShadowView;
        this.realShadowView = realShadowView;
        this.selectedColorView = selectedColorView;
        this.shadowView = shadowView;
        this.colorCard = colorCard;
        this.cancelIcon = cancelIcon;
        this.moreColorView = moreColorView;
        this.colorsLayout = colorsLayout;
        this.shadowStyleLayout = shadowStyleLayout;
        this.recyclerViewColor = recyclerViewColor;
        this.colorsRecyclerView = colorsRecyclerView;
        this.alphaSeekBar = alphaSeekBar;
        this.alphaText = alphaText;
    }
}
