/*
 * Holds the typed handles for a dialog layout with an EditText and cancel and confirm TextViews,
 * and offers the static ways to get a binding for R.layout.edit_dlg_save_theme. The two inflate
 * overloads differ only in the parent: the short one passes null and false, so the view comes back
 * unattached. bind expects a view already inflated from that same layout and returns its binding
 * cast to this type.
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

public abstract class EditTextDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;


  protected EditTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etContent,
      android.widget.TextView tvCancel,
      android.widget.TextView tvConfirm) {
    // _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (EditTextDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_save_theme, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return (EditTextDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_save_theme, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EditTextDialogBinding bind(@NonNull View view) {
    return (EditTextDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_dlg_save_theme);
  }
}
