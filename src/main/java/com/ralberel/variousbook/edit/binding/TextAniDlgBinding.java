/*
 * Holds the views of edit_dlg_text_ani (a RadioGroup, a RulerView, a ScrollView, an inner
 * LinearLayout and a confirm TextView) as public final fields set once by the protected
 * constructor. The static inflate and bind methods go through ViewDataBinding with the default
 * binding component and cast the result. The concrete subclass that fills the fields is therefore
 * whichever one the data-binding mapper registers for that layout id.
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

public abstract class TextAniDlgBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RadioGroup radioGroup;

  @NonNull
  public final com.ralberel.variousbook.edit.widget.RulerView timeLine;

  @NonNull
  public final android.widget.ScrollView container;

  @NonNull
  public final android.widget.LinearLayout listContainer;

  @NonNull
  public final android.widget.TextView tvConfirm;


  protected TextAniDlgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RadioGroup radioGroup,
      com.ralberel.variousbook.edit.widget.RulerView timeLine,
      android.widget.ScrollView container,
      android.widget.LinearLayout listContainer,
      android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.timeLine = timeLine;
    this.container = container;
    this.listContainer = listContainer;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static TextAniDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (TextAniDlgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_text_ani, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextAniDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, LayoutInflater ignores the root's layout
    // parameters; the three-argument inflate with a parent keeps them.
    return (TextAniDlgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_text_ani, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TextAniDlgBinding bind(@NonNull View view) {
    return (TextAniDlgBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_dlg_text_ani);
  }
}
