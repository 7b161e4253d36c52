/*
 * Base binding for a speed selector with back and confirm image buttons and a SpeedBar2. All three
 * are stored as public final fields after the component, root and local field count are passed to
 * ViewDataBinding.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.widget.SpeedBar2;

public abstract class SpeedBarBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView confirm;
    @NonNull
    public final SpeedBar2 speedBar;

    protected SpeedBarBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView back
        , ImageView confirm
        , SpeedBar2 speedBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.confirm = confirm;
        this.speedBar = speedBar;
    }
}
