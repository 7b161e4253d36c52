/*
 * Holds typed references to the three views of a confirm panel: a confirm text view, a tone list
 * and a try-listen button. A subclass looks these views up and passes them to the protected
 * constructor, which stores them in final public fields for callers to use.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.speech.weight.ProgressBarButton;

public abstract class BaseConfirmBinding extends ViewDataBinding {

    public final TextView confirmText;

    public final RecyclerView toneList;

    public final ProgressBarButton tryListenButton;


    protected BaseConfirmBinding(Object _bindingComponent, View _uiContainer, int _localFieldCount
                                 , TextView confirmText
                                 , RecyclerView toneList
                                 , ProgressBarButton tryListenButton
    ) {
        super(_bindingComponent, _uiContainer, _localFieldCount);
        this.confirmText = confirmText;
        this.toneList = toneList;
        this.tryListenButton = tryListenButton;
    }

}
