/*
 * Holds five views of the smart cut-out page as public final fields, for a subclass to fill once
 * through the constructor. BLImageView, BLTextView and RoundRectView are library widget types kept
 * as they are, so callers get their full types without casting.
 */
package com.brareto.mattingallthing.d;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

/**
 * Views of the smart cut-out page: the large preview, and the small one with its label.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final BLImageView imageButton;

    public final ImageView imageView;

    public final RoundRectView smallPreviewLayout;

    public final BLTextView textButton;

    protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, BLImageView imageButton, ImageView imageView,
            RoundRectView smallPreviewLayout, BLTextView textButton) {
        // The field count goes straight to ViewDataBinding, and each view is stored as passed,
        // null included.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.smallPreviewLayout = smallPreviewLayout;
        this.textButton = textButton;
    }
}
