/*
 * Declares handles for three ImageViews on the edit_dlg_select_bg_material layout, named online,
 * pic and video, and the static factories that produce the binding. inflate builds a new view tree
 * through ViewDataBinding.inflateInternal with the default component, either under a given parent
 * or unattached. bind wraps a view already inflated from that layout. Both return the concrete
 * binding cast to this type.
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

public abstract class MediaTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivOnline;

  @NonNull
  public final android.widget.ImageView ivPic;

  @NonNull
  public final android.widget.ImageView ivVideo;


  protected MediaTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivOnline,
      android.widget.ImageView ivPic,
      android.widget.ImageView ivVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOnline = ivOnline;
    this.ivPic = ivPic;
    this.ivVideo = ivVideo;
  }

  @NonNull
  public static MediaTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true the new tree is added to root; otherwise root, which may be null, is
    // only used for layout parameters.
    return (MediaTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_select_bg_material, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return (MediaTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_dlg_select_bg_material, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MediaTypeBinding bind(@NonNull View view) {
    return (MediaTypeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_dlg_select_bg_material);
  }
}
