/*
 * Holds the views of a panel layout as public final fields: a container, an empty-state view, an
 * icon and two RecyclerViews, one called gridList and one called list. A concrete subclass casts
 * each view from its bindings array and passes it, in parameter order, to the protected
 * constructor.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class PanelBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View container;
    @NonNull
    public final android.view.View emptyText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gridList;
    @NonNull
    public final android.view.View icon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View container
        , android.view.View emptyText
        , androidx.recyclerview.widget.RecyclerView gridList
        , android.view.View icon
        , androidx.recyclerview.widget.RecyclerView list
        ) {
        // The base constructor receives the component, root and field count first, and each view
        // field is then assigned once.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.emptyText = emptyText;
        this.gridList = gridList;
        this.icon = icon;
        this.list = list;
    }
}
