/*
 * Exposes the manual adjust page's nine views as public final fields, assigned once from the
 * concrete binding's constructor and left unchanged here. The page's brush editing runs through
 * cutoutView; the other views are only held.
 */
package com.brareto.mattingallthing.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.widget.CutoutView;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;

/**
 * Views of the manual adjust page: the brush view, undo and redo, brush size and the tool tabs.
 */
public abstract class EditBindingBase extends ViewDataBinding {
    /**
     * The editing CutoutView, which owns the stroke history that the undo and redo buttons below
     * can drive.
     */
    public final CutoutView cutoutView;

    public final ImageView revokeButton;

    public final ImageView redoButton;

    /**
     * An IndicatorSeekBar, taken as its own type; its value can feed CutoutView.setPainSize, which
     * raises anything below 1 to 1.
     */
    public final IndicatorSeekBar painSizeSeekBar;

    public final LinearLayout cutAreaAddLayout;

    public final LinearLayout cutAreaDefaultLayout;

    public final LinearLayout cutOriginalSelectorLayout;

    public final TextView cutOriginalText;

    public final LinearLayout cutAreaDelLayout;

    protected EditBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            CutoutView cutoutView,
            ImageView revokeButton,
            ImageView redoButton,
            IndicatorSeekBar painSizeSeekBar,
            LinearLayout cutAreaAddLayout,
            LinearLayout cutAreaDefaultLayout,
            LinearLayout cutOriginalSelectorLayout,
            TextView cutOriginalText,
            LinearLayout cutAreaDelLayout) {
        // Arguments are stored in parameter order. A view missing from the layout is stored as
        // null.
        super(_bindingComponent, _root, _localFieldCount);
        this.cutoutView = cutoutView;
        this.revokeButton = revokeButton;
        this.redoButton = redoButton;
        this.painSizeSeekBar = painSizeSeekBar;
        this.cutAreaAddLayout = cutAreaAddLayout;
        this.cutAreaDefaultLayout = cutAreaDefaultLayout;
        this.cutOriginalSelectorLayout = cutOriginalSelectorLayout;
        this.cutOriginalText = cutOriginalText;
        this.cutAreaDelLayout = cutAreaDelLayout;
    }
}
