/*
 * Abstract binding for a preview list item, giving direct access to its two images and its title
 * and content text.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPreImage;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views are taken in this parameter order, which differs from their slot order in the
   * subclass.
   */
  protected ItemPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPreImage, ImageView ivRight, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPreImage = ivPreImage;
    this.ivRight = ivRight;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }
}
