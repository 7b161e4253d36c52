/*
 * Keeps final references to a time dialog's close image, commit button and the two WheelViews
 * minuteWheel and secondWheel. Each is stored exactly as the subclass passes it.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that TimeWheelBinding binds, as fields named after their ids.
 */
public abstract class DialogTimeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final android.widget.Button commit;
    @NonNull
    public final com.contrarywind.view.WheelView minuteWheel;
    @NonNull
    public final com.contrarywind.view.WheelView secondWheel;

    /**
     * The two WheelView arguments share a type, so only their position tells minuteWheel from
     * secondWheel. A subclass must pass them in that order.
     */
    protected DialogTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView close
        , android.widget.Button commit
        , com.contrarywind.view.WheelView minuteWheel
        , com.contrarywind.view.WheelView secondWheel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.commit = commit;
        this.minuteWheel = minuteWheel;
        this.secondWheel = secondWheel;
    }
}
