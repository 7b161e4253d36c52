/*
 * Holds the views of a voice settings panel as public final fields that a subclass passes once to
 * the protected constructor. The field speedBinding is a nested binding, not a view, so its views
 * are reached through it. The class adds no binding logic and does not observe data. Callers read
 * and configure the fields directly.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the voice settings panel, set once in the constructor.
 */
public abstract class VoiceEditBaseBinding extends ViewDataBinding {

  /**
   * Typed as the app's ProgressBarButton, so its own methods are callable without a cast.
   */
  public final com.brareto.speech.weight.ProgressBarButton btProgressBar;

  /**
   * Two CheckBoxes of the same type; only their names tell them apart in the constructor.
   */
  public final android.widget.CheckBox cbCheckPitch;

  public final android.widget.CheckBox cbCheckSpeed;

  public final android.widget.FrameLayout flChooseCv;

  public final android.widget.FrameLayout flDelayCv;

  /**
   * A nested binding for an included layout; its root comes from getRoot().
   */
  public final com.brareto.speech.databinding.SpeedSeekBaseBinding speedBinding;

  public final android.widget.LinearLayout speedContainer;

  public final android.widget.LinearLayout llCheckSpeed;

  public final android.widget.LinearLayout llCheckVolume;

  public final android.widget.LinearLayout llEditVoice;

  public final android.widget.LinearLayout llMsg;

  public final android.widget.RelativeLayout contentLayout;

  /**
   * Lists nothing until the caller sets an adapter and a layout manager.
   */
  public final androidx.recyclerview.widget.RecyclerView rvToneList;

  public final android.view.View spaceView;

  public final android.widget.TextView tvDelayType;

  public final android.widget.TextView tvPlaySpeed;

  public final android.widget.TextView tvVoiceType;

  public final android.widget.TextView tvVolume;

  /**
   * Positional parameters, many sharing a type, must follow the field order exactly, or the wrong
   * view is bound without any compile error.
   */
  protected VoiceEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.brareto.speech.weight.ProgressBarButton btProgressBar,
      android.widget.CheckBox cbCheckPitch,
      android.widget.CheckBox cbCheckSpeed,
      android.widget.FrameLayout flChooseCv,
      android.widget.FrameLayout flDelayCv,
      com.brareto.speech.databinding.SpeedSeekBaseBinding speedBinding,
      android.widget.LinearLayout speedContainer,
      android.widget.LinearLayout llCheckSpeed,
      android.widget.LinearLayout llCheckVolume,
      android.widget.LinearLayout llEditVoice,
      android.widget.LinearLayout llMsg,
      android.widget.RelativeLayout contentLayout,
      androidx.recyclerview.widget.RecyclerView rvToneList,
      android.view.View spaceView,
      android.widget.TextView tvDelayType,
      android.widget.TextView tvPlaySpeed,
      android.widget.TextView tvVoiceType,
      android.widget.TextView tvVolume) {
    // The superclass receives the component, root and field count unchanged before the fields are
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btProgressBar = btProgressBar;
    this.cbCheckPitch = cbCheckPitch;
    this.cbCheckSpeed = cbCheckSpeed;
    this.flChooseCv = flChooseCv;
    this.flDelayCv = flDelayCv;
    this.speedBinding = speedBinding;
    this.speedContainer = speedContainer;
    this.llCheckSpeed = llCheckSpeed;
    this.llCheckVolume = llCheckVolume;
    this.llEditVoice = llEditVoice;
    this.llMsg = llMsg;
    this.contentLayout = contentLayout;
    this.rvToneList = rvToneList;
    this.spaceView = spaceView;
    this.tvDelayType = tvDelayType;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvVoiceType = tvVoiceType;
    this.tvVolume = tvVolume;
  }
}
