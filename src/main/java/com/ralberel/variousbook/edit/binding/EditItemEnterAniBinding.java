/*
 * Declares the typed view handles for the edit_item_enter_ani layout, an ImageView and a TextView,
 * and the static entry points that produce a binding for it. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with the default binding component. bind instead wraps a view
 * already inflated from that layout. Each entry point returns the binding cast to this abstract
 * type.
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

public abstract class EditItemEnterAniBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;


  protected EditItemEnterAniBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static EditItemEnterAniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return (EditItemEnterAniBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_enter_ani, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditItemEnterAniBinding inflate(@NonNull LayoutInflater inflater) {
    return (EditItemEnterAniBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_enter_ani, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EditItemEnterAniBinding bind(@NonNull View view) {
    return (EditItemEnterAniBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_item_enter_ani);
  }
}
