/*
 * Declares the typed handles for the edit_layout_pull_rv layout: a SmartRefreshLayout and the
 * RecyclerView inside it. The static inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal with the default binding component, either attached to a parent
 * or unattached. bind wraps an already inflated view from the same layout. Every entry point
 * returns the binding cast to this type.
 */
package com.ralberel.variousbook.edit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.edit.R;

public abstract class RefreshListBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;


  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (RefreshListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_layout_pull_rv, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return (RefreshListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_layout_pull_rv, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RefreshListBinding bind(@NonNull View view) {
    // bind passes the layout id given here, so the view must have been inflated from
    // edit_layout_pull_rv.
    return (RefreshListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_layout_pull_rv);
  }
}
