/*
 * Holds the image, rounded-rectangle card and title of a round item layout as final fields, set
 * once by a subclass constructor.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RoundItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final com.github.florent37.shapeofview.shapes.RoundRectView itemCard;
    @NonNull
    public final android.widget.TextView title;

    protected RoundItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        , com.github.florent37.shapeofview.shapes.RoundRectView itemCard
        , android.widget.TextView title
        ) {
        // Superclass setup with the root and observed-field count must run before the view fields
        // are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.itemCard = itemCard;
        this.title = title;
    }
}
