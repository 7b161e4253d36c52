/*
 * Abstract base for a layout that exposes no views by id. It only forwards the component, root and
 * observed-field count to ViewDataBinding.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class LicenseDownloadBinding extends ViewDataBinding {


    protected LicenseDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
