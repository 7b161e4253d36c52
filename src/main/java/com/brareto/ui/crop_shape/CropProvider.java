/*
 * Exposes the crop rectangle to edit and a hook called after it changes.
 */
package com.brareto.ui.crop_shape;

import android.graphics.RectF;

/**
 * Owner of the crop rectangle a CropTouchController moves.
 */
public interface CropProvider {
    RectF getCropRect();

    void onCropRectChanged();
}
