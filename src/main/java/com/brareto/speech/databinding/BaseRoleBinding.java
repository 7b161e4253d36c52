/*
 * Holds final references to the five views of a role picker: a role list, a style list, a clear
 * button, and commit and cancel texts. A subclass resolves the views and passes them to the
 * protected constructor, which only stores them.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRoleBinding extends ViewDataBinding {

    public final ImageView clearButton;

    public final TextView commitText;

    public final RecyclerView roleList;

    public final RecyclerView styleList;

    public final TextView cancelText;


    /**
     * Both list parameters are RecyclerViews, so swapping them would compile but would leave
     * roleList pointing at the other list.
     */
    protected BaseRoleBinding(Object _bindingComponent, View _uiContainer, int _localFieldCount
                              , ImageView clearButton
                              , TextView commitText
                              , RecyclerView roleList
                              , RecyclerView styleList
                              , TextView cancelText
    ) {
        super(_bindingComponent, _uiContainer, _localFieldCount);
        this.clearButton = clearButton;
        this.commitText = commitText;
        this.roleList = roleList;
        this.styleList = styleList;
        this.cancelText = cancelText;
    }

}
