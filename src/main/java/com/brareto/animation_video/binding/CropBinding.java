/*
 * Holds final references to a crop screen's preview image, crop view and title text, handed in
 * once by a subclass constructor that has already located them in the inflated layout.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CropBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView previewImage;
    @NonNull
    public final com.brareto.animation_video.widget.crop.CropImageView cropView;
    @NonNull
    public final android.widget.TextView titleText;

    protected CropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView previewImage
        , com.brareto.animation_video.widget.crop.CropImageView cropView
        , android.widget.TextView titleText
        ) {
        // The base class must receive the root and observed-field count before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
        this.cropView = cropView;
        this.titleText = titleText;
    }
}
