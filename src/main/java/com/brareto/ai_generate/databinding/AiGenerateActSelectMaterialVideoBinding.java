/*
 * Holds typed references to the eleven views of the ai_generate_act_select_material_video layout,
 * among them a TrimVideoView and a VideoView. The Impl subclass finds the views and passes them
 * into the constructor in a fixed order. Each field is assigned once there, so callers can keep a
 * reference for the whole life of the binding.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.brareto.ai_generate.widget.TrimVideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_act_select_material_video, set once at construction and never null.
 */
public abstract class AiGenerateActSelectMaterialVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addVideo;

  @NonNull
  public final LinearLayout addVideoLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView submit;

  /**
   * The two-grip trim bar; its selection is held as fractions 0..1 of the clip.
   */
  @NonNull
  public final TrimVideoView trimVideo;

  @NonNull
  public final VideoView videoView;

  /**
   * Views arrive in alphabetical order of their ids, the same order as the Impl's casts of
   * bindings[1] to bindings[11]. Two swapped views of the same type would still compile but land
   * in the wrong fields, so the order has to be kept by hand.
   */
  protected AiGenerateActSelectMaterialVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addVideo, LinearLayout addVideoLayout, ImageView back, TextView description, TextView endTime, ImageView playOrPause, TextView priceHint, TextView startTime, TextView submit, TrimVideoView trimVideo, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addVideo = addVideo;
    this.addVideoLayout = addVideoLayout;
    this.back = back;
    this.description = description;
    this.endTime = endTime;
    this.playOrPause = playOrPause;
    this.priceHint = priceHint;
    this.startTime = startTime;
    this.submit = submit;
    this.trimVideo = trimVideo;
    this.videoView = videoView;
  }
}
