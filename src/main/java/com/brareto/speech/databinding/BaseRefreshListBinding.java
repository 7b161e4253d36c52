/*
 * Holds final references to a refresh layout, a list view and an empty-state layout, which a
 * subclass resolves and passes to the protected constructor.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRefreshListBinding extends ViewDataBinding {

    public final LinearLayout emptyLayout;

    public final RecyclerView listView;

    public final SmartRefreshLayout refreshLayout;


    /**
     * The parameters come in the order list, refresh layout, empty layout, which is not the order
     * the fields are declared in, so a subclass must follow this signature rather than the field
     * list.
     */
    protected BaseRefreshListBinding(Object _bindingComponent, View _uiContainer, int _localFieldCount
                                     , RecyclerView listView
                                     , SmartRefreshLayout refreshLayout
                                     , LinearLayout emptyLayout
    ) {
        super(_bindingComponent, _uiContainer, _localFieldCount);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyLayout = emptyLayout;
    }

}
