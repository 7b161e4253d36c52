/*
 * Abstract binding type that holds the five views of the speed-and-time seek layout as public
 * final fields. Callers and containing bindings can reach those views without knowing the concrete
 * subclass.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SpeedSeekBaseBinding extends ViewDataBinding {

    protected SpeedSeekBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,android.widget.LinearLayout speedLayout
            ,android.widget.SeekBar progressBar
            ,android.widget.TextView normalText
            ,android.widget.TextView timeDescText
            ,android.widget.TextView totalTimeText
    ) {
        // The views are stored exactly as given. The subclass constructor supplies them from the
        // array mapBindings built, and because the fields are final they can only be set here.
        super(_bindingComponent, _root, _localFieldCount);
        this.speedLayout = speedLayout;
        this.progressBar = progressBar;
        this.normalText = normalText;
        this.timeDescText = timeDescText;
        this.totalTimeText = totalTimeText;
    }

    // views
    public final android.widget.LinearLayout speedLayout;
    public final android.widget.SeekBar progressBar;
    public final android.widget.TextView normalText;
    public final android.widget.TextView timeDescText;
    public final android.widget.TextView totalTimeText;

}
