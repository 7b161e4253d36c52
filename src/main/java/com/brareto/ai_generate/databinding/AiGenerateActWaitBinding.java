/*
 * Holds typed references to the four views of ai_generate_act_wait, which the Impl subclass finds
 * and passes into the constructor in a fixed order.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_act_wait, set once at construction and never null.
 */
public abstract class AiGenerateActWaitBinding extends ViewDataBinding {
  @NonNull
  public final TextView history;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView tvWaitDes;

  /**
   * The parameter order is alphabetical by id and must match the Impl's casts of bindings[1] to
   * bindings[4]. ivBack and loadingImage are both ImageViews, so swapping them would compile
   * unnoticed.
   */
  protected AiGenerateActWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView history, ImageView ivBack, ImageView loadingImage, TextView tvWaitDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.history = history;
    this.ivBack = ivBack;
    this.loadingImage = loadingImage;
    this.tvWaitDes = tvWaitDes;
  }
}
