/*
 * Keeps public final references to the views of one data-binding layout, handed in by a subclass,
 * with no behavior beyond ViewDataBinding.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the multi-voice dialogue page, set once in the constructor.
 */
public abstract class BaseBinding extends ViewDataBinding {

  /**
   * btnAddText and btnMusic are FrameLayouts, not Buttons, despite the btn prefix.
   */
  public final android.widget.FrameLayout btnAddText;

  public final android.widget.FrameLayout btnMusic;

  public final android.widget.CheckBox cbSelectAll;

  public final androidx.appcompat.widget.AppCompatButton btnExitEdit;

  public final android.widget.RelativeLayout layoutBottom;

  /**
   * btnEdit, btnClear, btnDelete and btnPreview are TextViews, while btnExitEdit is an
   * AppCompatButton.
   */
  public final android.widget.TextView btnEdit;

  public final android.widget.LinearLayout layoutCheckAll;

  public final android.widget.LinearLayout layoutEmpty;

  public final android.widget.LinearLayout layoutEdit;

  public final android.widget.LinearLayout layoutNormal;

  public final android.widget.LinearLayout layoutCompose;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set by the caller.
   */
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  public final android.widget.TextView btnClear;

  public final android.widget.TextView btnDelete;

  public final android.widget.TextView tvUnifiedDelay;

  public final android.widget.TextView btnPreview;

  /**
   * Parameters are positional, and many share a type, such as four LinearLayouts in a row and then
   * TextViews. A caller that swaps two of them still compiles, but it binds the wrong views.
   */
  protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout btnAddText,
      android.widget.FrameLayout btnMusic,
      android.widget.CheckBox cbSelectAll,
      androidx.appcompat.widget.AppCompatButton btnExitEdit,
      android.widget.RelativeLayout layoutBottom,
      android.widget.TextView btnEdit,
      android.widget.LinearLayout layoutCheckAll,
      android.widget.LinearLayout layoutEmpty,
      android.widget.LinearLayout layoutEdit,
      android.widget.LinearLayout layoutNormal,
      android.widget.LinearLayout layoutCompose,
      androidx.recyclerview.widget.RecyclerView rvContent,
      android.widget.TextView btnClear,
      android.widget.TextView btnDelete,
      android.widget.TextView tvUnifiedDelay,
      android.widget.TextView btnPreview) {
    // ViewDataBinding is set up first with the component, the root and the count of observed local
    // fields; the view fields are assigned only after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddText = btnAddText;
    this.btnMusic = btnMusic;
    this.cbSelectAll = cbSelectAll;
    this.btnExitEdit = btnExitEdit;
    this.layoutBottom = layoutBottom;
    this.btnEdit = btnEdit;
    this.layoutCheckAll = layoutCheckAll;
    this.layoutEmpty = layoutEmpty;
    this.layoutEdit = layoutEdit;
    this.layoutNormal = layoutNormal;
    this.layoutCompose = layoutCompose;
    this.rvContent = rvContent;
    this.btnClear = btnClear;
    this.btnDelete = btnDelete;
    this.tvUnifiedDelay = tvUnifiedDelay;
    this.btnPreview = btnPreview;
  }
}
