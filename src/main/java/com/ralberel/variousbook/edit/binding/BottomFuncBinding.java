/*
 * Typed references to edit_view_btm_func's rvFunc list and ivCloseFunc button, obtained by
 * inflating the layout or by binding an existing root. The inflate overloads and bind all use the
 * default DataBindingComponent and cast the result to this type, whose concrete subclass filled
 * these fields.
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

public abstract class BottomFuncBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFunc;

  @NonNull
  public final android.widget.ImageView ivCloseFunc;


  protected BottomFuncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvFunc,
      android.widget.ImageView ivCloseFunc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFunc = rvFunc;
    this.ivCloseFunc = ivCloseFunc;
  }

  @NonNull
  public static BottomFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the root to the given parent at once; false only uses the parent to
    // build layout params.
    return (BottomFuncBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_view_btm_func, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return (BottomFuncBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_view_btm_func, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static BottomFuncBinding bind(@NonNull View view) {
    // Only works on a view that is the root of edit_view_btm_func.
    return (BottomFuncBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_view_btm_func);
  }
}
