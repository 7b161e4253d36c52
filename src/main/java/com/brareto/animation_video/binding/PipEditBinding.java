/*
 * Exposes five control views of an edit bar (done, edit, flip, reset and rotate) as final fields.
 * A subclass fills them once, so a screen can attach listeners directly. No data variables are
 * declared, so the class carries views only.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class PipEditBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View doneButton;
    @NonNull
    public final android.view.View editButton;
    @NonNull
    public final android.view.View flipButton;
    @NonNull
    public final android.view.View resetButton;
    @NonNull
    public final android.view.View rotateButton;

    /**
     * All five arguments share the View type, so nothing here catches a subclass that passes them
     * in the wrong order. Each argument must be the view for the field of the same name.
     */
    protected PipEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View doneButton
        , android.view.View editButton
        , android.view.View flipButton
        , android.view.View resetButton
        , android.view.View rotateButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneButton = doneButton;
        this.editButton = editButton;
        this.flipButton = flipButton;
        this.resetButton = resetButton;
        this.rotateButton = rotateButton;
    }
}
