/*
 * Holds final references to a clear-style text, a style list and a tab layout, which a subclass
 * finds in its layout and passes to the protected constructor for storage.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class BaseStyleBinding extends ViewDataBinding {

    public final TextView clearStyleText;

    public final RecyclerView styleList;

    public final TabLayout tabLayout;


    /**
     * The views are stored as given with no null check, so a view that was never found leaves its
     * field null.
     */
    protected BaseStyleBinding(Object _bindingComponent, View _uiContainer, int _localFieldCount
                               , TextView clearStyleText
                               , RecyclerView styleList
                               , TabLayout tabLayout
    ) {
        super(_bindingComponent, _uiContainer, _localFieldCount);
        this.clearStyleText = clearStyleText;
        this.styleList = styleList;
        this.tabLayout = tabLayout;
    }

}
