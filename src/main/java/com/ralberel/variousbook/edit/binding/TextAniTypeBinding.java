/*
 * Exposes the single RadioGroup of edit_pop_text_ani_type as a public final field set by the
 * protected constructor. The inflate and bind helpers route through ViewDataBinding with the
 * default binding component and cast to this type. They fail with ClassCastException if the mapper
 * returns another binding class for that layout.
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

public abstract class TextAniTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RadioGroup radioGroup;


  protected TextAniTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static TextAniTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (TextAniTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_pop_text_ani_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextAniTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return (TextAniTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_pop_text_ani_type, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view tree; the view passed should be that layout's root.
   */
  public static TextAniTypeBinding bind(@NonNull View view) {
    return (TextAniTypeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_pop_text_ani_type);
  }
}
