/*
 * Typed view references for the edit_dlg_enter_ani layout, with three ways to obtain them: two
 * inflate overloads that build the views from the layout, and bind for a root that is already
 * inflated. All three go through the default DataBindingComponent and cast the base result to this
 * type, whose concrete subclass fills the fields from its constructor.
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

public abstract class AniSettingsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutEnterAni;

  @NonNull
  public final android.widget.LinearLayout layoutCycleAni;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Filled from R.id.group_enter_speed, so the field name differs from the view id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group group;

  @NonNull
  public final android.widget.TextView tvSeekDesc;

  @NonNull
  public final android.widget.SeekBar seekBar;


  protected AniSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutEnterAni,
      android.widget.LinearLayout layoutCycleAni,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.constraintlayout.widget.Group group,
      android.widget.TextView tvSeekDesc,
      android.widget.SeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEnterAni = layoutEnterAni;
    this.layoutCycleAni = layoutCycleAni;
    this.recyclerView = recyclerView;
    this.group = group;
    this.tvSeekDesc = tvSeekDesc;
    this.seekBar = seekBar;
  }

  @NonNull
  public static AniSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new root to root at once; false only uses root to build layout
    // params.
    return (AniSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_enter_ani, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AniSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root keeps no layout params from a parent, and the
    // caller adds it to the screen.
    return (AniSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_enter_ani, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AniSettingsBinding bind(@NonNull View view) {
    // The view passed in must be the root of an edit_dlg_enter_ani layout.
    return (AniSettingsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_dlg_enter_ani);
  }
}
