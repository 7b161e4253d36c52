/*
 * Typed references to edit_dlg_theme's TabLayout and ViewPager2. They are built by inflating the
 * layout or by wrapping an inflated root with bind, always through the default component.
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

public abstract class EditDlgThemeBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;


  /**
   * Only subclasses call this; they pass the two views already found in the layout, and both are
   * stored as they are.
   */
  protected EditDlgThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static EditDlgThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (EditDlgThemeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_theme, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditDlgThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and attachToRoot false, so the root gets no layout
    // params from a parent.
    return (EditDlgThemeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_theme, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EditDlgThemeBinding bind(@NonNull View view) {
    // Casts the result to this type; the view should be the root of edit_dlg_theme.
    return (EditDlgThemeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_dlg_theme);
  }
}
