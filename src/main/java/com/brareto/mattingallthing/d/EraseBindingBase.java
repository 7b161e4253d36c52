/*
 * Holds the edge page's eight views as public final fields, filled once by the concrete binding's
 * constructor in slot order and never reassigned. Both seek bars are plain SeekBars, so their
 * progress runs from zero to the maximum set in the layout.
 */
package com.brareto.mattingallthing.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.stroke.StrokeImageView;

/**
 * Views of the edge page: dissolved preview, stroke view, their seek bars, colours and tabs.
 */
public abstract class EraseBindingBase extends ViewDataBinding {
    public final ImageView ivEdgeDissolving;

    /**
     * A StrokeImageView, kept as its own type.
     */
    public final StrokeImageView ivStroke;

    public final TextView scribeHandText;

    public final SeekBar edgeDissolvingSeekBar;

    public final SeekBar edgeStrokeSeekBar;

    public final RecyclerView colorList;

    public final TextView edgeDissolvingClick;

    public final TextView edgeStrokeClick;

    protected EraseBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivEdgeDissolving,
            StrokeImageView ivStroke,
            TextView scribeHandText,
            SeekBar edgeDissolvingSeekBar,
            SeekBar edgeStrokeSeekBar,
            RecyclerView colorList,
            TextView edgeDissolvingClick,
            TextView edgeStrokeClick) {
        // Each field takes its argument as passed. A view that mapping did not find stays null.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEdgeDissolving = ivEdgeDissolving;
        this.ivStroke = ivStroke;
        this.scribeHandText = scribeHandText;
        this.edgeDissolvingSeekBar = edgeDissolvingSeekBar;
        this.edgeStrokeSeekBar = edgeStrokeSeekBar;
        this.colorList = colorList;
        this.edgeDissolvingClick = edgeDissolvingClick;
        this.edgeStrokeClick = edgeStrokeClick;
    }
}
