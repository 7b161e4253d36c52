/*
 * Abstract data-binding base that exposes one public image view and passes the binding component,
 * root view and local field count to ViewDataBinding.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class IconBindingBase extends ViewDataBinding {

  public final ImageView ivIcon;

  protected IconBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }
}
