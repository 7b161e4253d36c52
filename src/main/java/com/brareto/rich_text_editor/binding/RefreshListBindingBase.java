/*
 * Holds a RecyclerView and a SmartRefreshLayout as public final fields for bindings whose layout
 * has that pair. LineColorBinding passes its views through the protected constructor, RecyclerView
 * first.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RefreshListBindingBase extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    protected RefreshListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
