/*
 * Declares the typed handles for the edit_dlg_select_mask layout: a RecyclerView, a SeekBar and a
 * submit TextView. The static inflate overloads build the tree through
 * ViewDataBinding.inflateInternal with the default binding component, with or without a parent.
 * bind wraps a view already inflated from that layout and returns its binding cast to this type.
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

public abstract class SeekBarListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.SeekBar seekBar;

  @NonNull
  public final android.widget.TextView btnSubmit;


  protected SeekBarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.SeekBar seekBar,
      android.widget.TextView btnSubmit) {
    // The superclass is set up with the root and the observable-field count first; the three view
    // fields are then stored in the order the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public static SeekBarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (SeekBarListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_select_mask, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeekBarListBinding inflate(@NonNull LayoutInflater inflater) {
    return (SeekBarListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_select_mask, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SeekBarListBinding bind(@NonNull View view) {
    return (SeekBarListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_dlg_select_mask);
  }
}
