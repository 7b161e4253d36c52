/*
 * Abstract view binding that exposes four header views as public final fields, set once by the
 * protected constructor from a subclass such as VoiceComposeHeaderBinding.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentHeaderBinding extends ViewDataBinding {

  public final FrameLayout contentLayout;

  public final ImageView ivBack;

  public final RelativeLayout llVoiceCompose;

  public final TextView rightLl;

  /**
   * Each argument goes to the field of the same name, so the subclass must pass views in this
   * parameter order. rightLl is typed TextView, so if the layout's view in that slot is another
   * class, the subclass's cast throws ClassCastException.
   */
  protected ContentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentLayout, ImageView ivBack, RelativeLayout llVoiceCompose,
      TextView rightLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.llVoiceCompose = llVoiceCompose;
    this.rightLl = rightLl;
  }
}
