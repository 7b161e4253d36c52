/*
 * Abstract binding that exposes a seek bar and two text views as public final fields, set once by
 * the protected constructor.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {

  public final TextView endText;

  public final SeekBar seekBar;

  public final TextView startText;

  /**
   * The parameter order is seekBar, endText, startText, which is not the field order. The two
   * TextView parameters accept each other's view without error, so a subclass must follow this
   * order.
   */
  protected SeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekBar, TextView endText, TextView startText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endText = endText;
    this.seekBar = seekBar;
    this.startText = startText;
  }
}
