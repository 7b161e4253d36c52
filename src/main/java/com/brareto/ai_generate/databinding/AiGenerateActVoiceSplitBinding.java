/*
 * Holds typed references to the 23 views of the ai_generate_act_voice_split layout. Three of them
 * are NvsWaveformView views named originAudio, humanAudio and backgroundAudio, and the play, time
 * and trim views are named in matching groups with no prefix, a humanVoice prefix or a background
 * prefix. The Impl subclass finds all of them and passes them into the constructor in a fixed
 * order. Each field is assigned once there and never changes.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meicam.sdk.NvsWaveformView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_act_voice_split, set once at construction and never null.
 */
public abstract class AiGenerateActVoiceSplitBinding extends ViewDataBinding {
  @NonNull
  public final TextView addAudio;

  @NonNull
  public final LinearLayout addAudioLayout;

  @NonNull
  public final ImageView back;

  /**
   * A waveform view type from com.meicam.sdk, shared by humanAudio and originAudio.
   */
  @NonNull
  public final NvsWaveformView backgroundAudio;

  @NonNull
  public final ImageView backgroundPlayOrPause;

  @NonNull
  public final TextView backgroundPlayTime;

  @NonNull
  public final TextView backgroundTrimEnd;

  @NonNull
  public final LinearLayout backgroundVoiceLayout;

  /**
   * extraBackgroundVoice and extraHumanVoice are plain TextViews, like the four save* fields.
   */
  @NonNull
  public final TextView extraBackgroundVoice;

  @NonNull
  public final TextView extraHumanVoice;

  @NonNull
  public final NvsWaveformView humanAudio;

  @NonNull
  public final LinearLayout humanVoiceLayout;

  @NonNull
  public final ImageView humanVoicePlayOrPause;

  @NonNull
  public final TextView humanVoicePlayTime;

  @NonNull
  public final TextView humanVoiceTrimEnd;

  @NonNull
  public final NvsWaveformView originAudio;

  /**
   * playOrPause, playTime and trimEnd carry no prefix, unlike their humanVoice and background
   * counterparts, which matters when picking the right view.
   */
  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView saveBackgroundMP3;

  @NonNull
  public final TextView saveBackgroundMP4;

  @NonNull
  public final TextView saveHumanVoiceMP3;

  @NonNull
  public final TextView saveHumanVoiceMP4;

  @NonNull
  public final TextView trimEnd;

  /**
   * Views arrive in alphabetical order of their ids, matching the Impl's casts of bindings[1] to
   * bindings[23]. The three NvsWaveformView parameters and the many TextView parameters can be
   * swapped without a compile error, so a changed order would silently put views in the wrong
   * fields.
   */
  protected AiGenerateActVoiceSplitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addAudio, LinearLayout addAudioLayout, ImageView back, NvsWaveformView backgroundAudio, ImageView backgroundPlayOrPause, TextView backgroundPlayTime, TextView backgroundTrimEnd, LinearLayout backgroundVoiceLayout, TextView extraBackgroundVoice, TextView extraHumanVoice, NvsWaveformView humanAudio, LinearLayout humanVoiceLayout, ImageView humanVoicePlayOrPause, TextView humanVoicePlayTime, TextView humanVoiceTrimEnd, NvsWaveformView originAudio, ImageView playOrPause, TextView playTime, TextView saveBackgroundMP3, TextView saveBackgroundMP4, TextView saveHumanVoiceMP3, TextView saveHumanVoiceMP4, TextView trimEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAudio = addAudio;
    this.addAudioLayout = addAudioLayout;
    this.back = back;
    this.backgroundAudio = backgroundAudio;
    this.backgroundPlayOrPause = backgroundPlayOrPause;
    this.backgroundPlayTime = backgroundPlayTime;
    this.backgroundTrimEnd = backgroundTrimEnd;
    this.backgroundVoiceLayout = backgroundVoiceLayout;
    this.extraBackgroundVoice = extraBackgroundVoice;
    this.extraHumanVoice = extraHumanVoice;
    this.humanAudio = humanAudio;
    this.humanVoiceLayout = humanVoiceLayout;
    this.humanVoicePlayOrPause = humanVoicePlayOrPause;
    this.humanVoicePlayTime = humanVoicePlayTime;
    this.humanVoiceTrimEnd = humanVoiceTrimEnd;
    this.originAudio = originAudio;
    this.playOrPause = playOrPause;
    this.playTime = playTime;
    this.saveBackgroundMP3 = saveBackgroundMP3;
    this.saveBackgroundMP4 = saveBackgroundMP4;
    this.saveHumanVoiceMP3 = saveHumanVoiceMP3;
    this.saveHumanVoiceMP4 = saveHumanVoiceMP4;
    this.trimEnd = trimEnd;
  }
}
