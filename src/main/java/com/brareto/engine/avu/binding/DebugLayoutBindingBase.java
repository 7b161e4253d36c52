/*
 * Exposes the drag button and the page root layout as public final fields, so callers skip
 * findViewById; DebugLayoutBindingImpl passes them in from its bindings array.
 */
package com.brareto.engine.avu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of avu_engine_debug_layout, set once at construction and never null.
 */
public abstract class DebugLayoutBindingBase extends ViewDataBinding {
  @NonNull
  public final com.brareto.engine.debug_tool.DragButton debugButton;

  @NonNull
  public final android.widget.FrameLayout pageRootLayout;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0.
   */
  protected DebugLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      com.brareto.engine.debug_tool.DragButton debugButton,
      android.widget.FrameLayout pageRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugButton = debugButton;
    this.pageRootLayout = pageRootLayout;
  }
}
