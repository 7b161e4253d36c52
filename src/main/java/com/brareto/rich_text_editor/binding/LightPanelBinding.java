/*
 * Holds direct references to a light settings panel's controls: five SeekBars, each paired with a
 * BLTextView, plus one Switch. A concrete layout binding finds the views and passes them up
 * through the protected constructor. The constructor stores each view in a public final field, so
 * callers reach the controls without view lookups.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class LightPanelBinding extends ViewDataBinding {
  public final SeekBar curveSeekBar;

  public final SeekBar envLightSeekBar;

  public final SeekBar lightDegreeSeekBar;

  public final SeekBar lightStrengthSeekBar;

  public final SeekBar specularSeekBar;

  public final Switch nameSwitch;

  public final BLTextView curveText;

  public final BLTextView envLightText;

  public final BLTextView lightDegreeText;

  public final BLTextView lightStrengthText;

  public final BLTextView specularText;

  /**
   * The subclass casts the arguments before passing them in. The fields are final, so each
   * reference stays fixed for the life of the binding.
   */
  protected LightPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar curveSeekBar, SeekBar envLightSeekBar, SeekBar lightDegreeSeekBar,
      SeekBar lightStrengthSeekBar, SeekBar specularSeekBar, Switch nameSwitch,
      BLTextView curveText, BLTextView envLightText, BLTextView lightDegreeText,
      BLTextView lightStrengthText, BLTextView specularText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.curveSeekBar = curveSeekBar;
    this.envLightSeekBar = envLightSeekBar;
    this.lightDegreeSeekBar = lightDegreeSeekBar;
    this.lightStrengthSeekBar = lightStrengthSeekBar;
    this.specularSeekBar = specularSeekBar;
    this.nameSwitch = nameSwitch;
    this.curveText = curveText;
    this.envLightText = envLightText;
    this.lightDegreeText = lightDegreeText;
    this.lightStrengthText = lightStrengthText;
    this.specularText = specularText;
  }
}
