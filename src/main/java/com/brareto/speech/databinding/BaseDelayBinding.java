/*
 * Holds final references to a delay text view and a line view, which a subclass finds and passes
 * to the protected constructor to be stored unchanged.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDelayBinding extends ViewDataBinding {

    public final TextView delayText;

    public final View lineView;


    protected BaseDelayBinding(Object _bindingComponent, View _uiContainer, int _localFieldCount
                               , TextView delayText
                               , View lineView
    ) {
        super(_bindingComponent, _uiContainer, _localFieldCount);
        this.delayText = delayText;
        this.lineView = lineView;
    }

}
