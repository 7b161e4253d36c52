/*
 * Declares the typed handles for the edit_item_func layout, an icon ImageView and a title
 * TextView, plus the static factories that return a binding for it. Both inflate variants delegate
 * to ViewDataBinding.inflateInternal with the default component and differ only in whether a
 * parent is given. bind instead attaches a binding to a view that was already inflated from
 * edit_item_func.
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

public abstract class FuncItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivFuncIcon;

  @NonNull
  public final android.widget.TextView tvFuncTitle;


  protected FuncItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivFuncIcon,
      android.widget.TextView tvFuncTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFuncIcon = ivFuncIcon;
    this.tvFuncTitle = tvFuncTitle;
  }

  @NonNull
  public static FuncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (FuncItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_func, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FuncItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied until the caller adds the
    // view to a container.
    return (FuncItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_func, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FuncItemBinding bind(@NonNull View view) {
    return (FuncItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_item_func);
  }
}
