/*
 * Holds the six views with ids in the debug menu layout: title, the add, back, close and refresh
 * text buttons, and contentList, the RecyclerView of page rows.
 */
package com.brareto.engine.avu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of avu_engine_debug_menu_layout, set once at construction and never null.
 */
public abstract class DebugMenuBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addButton;

  @NonNull
  public final android.widget.TextView backButton;

  @NonNull
  public final android.widget.TextView closeButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentList;

  @NonNull
  public final android.widget.TextView refreshButton;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters run in alphabetical id order, the same order as slots 1 to 6 of
   * DebugMenuBindingImpl's bindings array, so a new view must be added at the matching place in
   * both.
   */
  protected DebugMenuBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView addButton,
      android.widget.TextView backButton,
      android.widget.TextView closeButton,
      androidx.recyclerview.widget.RecyclerView contentList,
      android.widget.TextView refreshButton,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.contentList = contentList;
    this.refreshButton = refreshButton;
    this.title = title;
  }
}
