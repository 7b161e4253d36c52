/*
 * Declares the handle for the RecyclerView in the edit_layout_recycler_view layout and the static
 * factories that return a binding for it. Both inflate overloads call
 * ViewDataBinding.inflateInternal with the default component and differ only in parent and
 * attachToRoot. bind attaches a binding to a view already inflated from that layout.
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

public abstract class ScrollableListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;


  protected ScrollableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    // The superclass receives the root and the observable-field count before the view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ScrollableListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_layout_recycler_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
    return (ScrollableListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_layout_recycler_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ScrollableListBinding bind(@NonNull View view) {
    return (ScrollableListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_layout_recycler_view);
  }
}
