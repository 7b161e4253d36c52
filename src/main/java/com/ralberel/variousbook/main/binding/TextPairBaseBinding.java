/*
 * Declares four text views, a bottom linear layout and four CharSequence values that a subclass
 * copies into those views. The values are protected and start as null. The abstract setters let
 * callers change a value without knowing how the subclass applies it to its view.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBaseBinding extends ViewDataBinding {
  public final LinearLayout bottomLayout;

  /**
   * These hold the latest values passed to the setters. The constructor does not set them, so they
   * remain null until a setter runs.
   */
  protected CharSequence fourthText;

  protected CharSequence thirdText;

  protected CharSequence secondText;

  public final TextView fourthTextView;

  protected CharSequence firstText;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public final TextView thirdTextView;

  protected TextPairBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, TextView secondTextView, TextView thirdTextView,
      TextView fourthTextView, TextView firstTextView) {
    // Only the views are assigned here; the text values are left to the setters.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.firstTextView = firstTextView;
  }

  /**
   * Each setter receives a new value, which may be null. BottomTextBinding shows the pattern:
   * store the value, set its dirty bit, notify listeners and request a rebind.
   */
  public abstract void setFourthText(CharSequence fourthText);

  public abstract void setThirdText(CharSequence thirdText);

  public abstract void setSecondText(CharSequence secondText);

  public abstract void setFirstText(CharSequence firstText);
}
