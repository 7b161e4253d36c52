/*
 * Base for a binding with no named views; it passes its component, root and local field count
 * straight to ViewDataBinding.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RootBaseBinding extends ViewDataBinding {
  protected RootBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
