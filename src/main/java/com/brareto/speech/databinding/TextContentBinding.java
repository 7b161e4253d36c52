/*
 * Abstract binding that exposes ten views, among them an EditText, as public final fields assigned
 * once by the protected constructor. TextComposeBinding supplies the views from its mapped layout.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextContentBinding extends ViewDataBinding {

  public final EditText edContent;

  public final ImageView ivBack;

  public final ImageView ivCreateAudio;

  public final LinearLayout rightLl;

  public final RelativeLayout rlTextContent;

  public final RelativeLayout rlVoiceCompose;

  public final TextView tvCreateAudio;

  public final TextView tvInsertCharactersCount;

  public final TextView tvMax;

  public final TextView tvSearchLry;

  /**
   * Each argument goes to the field of the same name, in parameter order. Two ImageView, two
   * RelativeLayout and four TextView parameters share types, so a misordered call still compiles
   * but binds the wrong view.
   */
  protected TextContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edContent, ImageView ivBack, ImageView ivCreateAudio, LinearLayout rightLl,
      RelativeLayout rlTextContent, RelativeLayout rlVoiceCompose, TextView tvCreateAudio,
      TextView tvInsertCharactersCount, TextView tvMax, TextView tvSearchLry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edContent = edContent;
    this.ivBack = ivBack;
    this.ivCreateAudio = ivCreateAudio;
    this.rightLl = rightLl;
    this.rlTextContent = rlTextContent;
    this.rlVoiceCompose = rlVoiceCompose;
    this.tvCreateAudio = tvCreateAudio;
    this.tvInsertCharactersCount = tvInsertCharactersCount;
    this.tvMax = tvMax;
    this.tvSearchLry = tvSearchLry;
  }
}
