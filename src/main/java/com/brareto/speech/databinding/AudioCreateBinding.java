/*
 * Abstract view binding that exposes seven views as public final fields, each assigned once in the
 * protected constructor. A concrete subclass finds the views in its layout and hands them over.
 * Callers then read the fields directly.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AudioCreateBinding extends ViewDataBinding {

  public final FrameLayout contentLayout;

  public final ImageView ivBack;

  public final LinearLayout llVoiceCompose;

  public final RelativeLayout rlVoiceCompose;

  public final TextView tvCreateAudio;

  public final TextView tvCreateAudioTwo;

  public final TextView tvMax;

  /**
   * Arguments are stored in the order received, so callers must keep this exact parameter order.
   * The last three parameters are all TextView, so a swap would still compile but would put the
   * wrong view in a field.
   */
  protected AudioCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentLayout, ImageView ivBack, LinearLayout llVoiceCompose,
      RelativeLayout rlVoiceCompose, TextView tvCreateAudio, TextView tvCreateAudioTwo,
      TextView tvMax) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.llVoiceCompose = llVoiceCompose;
    this.rlVoiceCompose = rlVoiceCompose;
    this.tvCreateAudio = tvCreateAudio;
    this.tvCreateAudioTwo = tvCreateAudioTwo;
    this.tvMax = tvMax;
  }
}
