/*
 * Holds the five TextViews of edit_dlg_move_ani (title, start, end, clear and confirm) as public
 * final fields assigned once by the protected constructor. The inflate and bind helpers use
 * ViewDataBinding with the default binding component and cast the result to this class. The
 * subclass that actually fills the fields is the one the mapper pairs with that layout id.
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

public abstract class TimeRangeDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvStart;

  @NonNull
  public final android.widget.TextView tvEnd;

  @NonNull
  public final android.widget.TextView tvClear;

  @NonNull
  public final android.widget.TextView tvConfirm;


  protected TimeRangeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.TextView tvStart,
      android.widget.TextView tvEnd,
      android.widget.TextView tvClear,
      android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvStart = tvStart;
    this.tvEnd = tvEnd;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static TimeRangeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets LayoutInflater build the inflated root's layout parameters from that
    // parent, even when attachToRoot is false.
    return (TimeRangeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_move_ani, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TimeRangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return (TimeRangeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_move_ani, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TimeRangeDialogBinding bind(@NonNull View view) {
    return (TimeRangeDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_dlg_move_ani);
  }
}
