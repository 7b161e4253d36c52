/*
 * Holds the single ivIcon of one edit_item_bg_material item and offers inflate and bind entry
 * points that return it cast to this type.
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

public abstract class EditItemBgMaterialBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;


  /**
   * The subclass supplies ivIcon after finding it, and _localFieldCount goes to the base class
   * unchanged.
   */
  protected EditItemBgMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  @NonNull
  public static EditItemBgMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the item gets layout params built for that parent
    // without being attached to it.
    return (EditItemBgMaterialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_bg_material, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditItemBgMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return (EditItemBgMaterialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_bg_material, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EditItemBgMaterialBinding bind(@NonNull View view) {
    // Wraps a view already inflated from edit_item_bg_material.
    return (EditItemBgMaterialBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_item_bg_material);
  }
}
