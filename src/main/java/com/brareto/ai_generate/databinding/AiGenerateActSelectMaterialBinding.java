/*
 * Holds the fourteen views of the material selection screen as public final fields, among them a
 * CutMusicView audio trimmer, a Switch and the trim start and end labels. A subclass constructor
 * sets each field once from the inflated layout.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.brareto.simple_music_selector.widget.CutMusicView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_act_select_material, set once at construction and never null.
 */
public abstract class AiGenerateActSelectMaterialBinding extends ViewDataBinding {
  @NonNull
  public final TextView addAudio;

  @NonNull
  public final LinearLayout addAudioLayout;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CutMusicView cutMusic;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final Switch shakeSwitch;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trimEnd;

  @NonNull
  public final TextView trimStart;

  /**
   * Views arrive by position, so any change to this parameter order must be matched in the
   * subclass's super call.
   */
  protected AiGenerateActSelectMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addAudio, LinearLayout addAudioLayout, ImageView addImage, ImageView back, CutMusicView cutMusic, TextView description, ImageView image, ImageView playOrPause, TextView priceHint, Switch shakeSwitch, TextView submit, TextView title, TextView trimEnd, TextView trimStart) {
    // The superclass is set up with the component, root and observed field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addAudio = addAudio;
    this.addAudioLayout = addAudioLayout;
    this.addImage = addImage;
    this.back = back;
    this.cutMusic = cutMusic;
    this.description = description;
    this.image = image;
    this.playOrPause = playOrPause;
    this.priceHint = priceHint;
    this.shakeSwitch = shakeSwitch;
    this.submit = submit;
    this.title = title;
    this.trimEnd = trimEnd;
    this.trimStart = trimStart;
  }
}
