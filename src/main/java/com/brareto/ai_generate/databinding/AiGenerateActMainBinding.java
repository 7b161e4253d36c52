/*
 * Holds the eight views of the ai_generate_act_main layout as public final fields: the back,
 * banner and next2 images, the description, history and privacy texts, the next button and the
 * video view. Static inflate and bind factories end in ViewDataBinding.inflateInternal or bind
 * with this layout id and cast the result to this type. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). Callers read the fields instead of looking views up by
 * id.
 */
package com.brareto.ai_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.R;

public abstract class AiGenerateActMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView history;

  @NonNull
  public final Button next;

  @NonNull
  public final ImageView next2;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final VideoView videoView;

  /**
   * Only subclasses call this, passing each view already located and the count of observable
   * fields for the base class to track.
   */
  protected AiGenerateActMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView banner, TextView description, TextView history, Button next,
      ImageView next2, TextView privacy, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.banner = banner;
    this.description = description;
    this.history = history;
    this.next = next;
    this.next2 = next2;
    this.privacy = privacy;
    this.videoView = videoView;
  }

  @NonNull
  public static AiGenerateActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the new tree to root, while false uses root
    // only to resolve layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This cast throws ClassCastException if ai_generate_act_main maps to another binding type.
    return (AiGenerateActMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_main, root, attachToRoot, component);
  }

  @NonNull
  public static AiGenerateActMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AiGenerateActMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_main, null, false, component);
  }

  /**
   * Wraps a tree inflated elsewhere; view is expected to be the root of ai_generate_act_main.
   */
  public static AiGenerateActMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiGenerateActMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (AiGenerateActMainBinding)bind(component, view, R.layout.ai_generate_act_main);
  }
}
