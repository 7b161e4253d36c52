/*
 * Holds the back, loading and progress views of the ai_generate_act_compose_talk_man layout as
 * public final fields. It offers static inflate and bind factories that end in
 * ViewDataBinding.inflateInternal or bind with this layout id and cast the result to this type.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.brareto.ai_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.R;

public abstract class AiGenerateActComposeTalkManBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView progress;

  /**
   * Only subclasses construct this, supplying the three views already found and the number of
   * observable fields to track.
   */
  protected AiGenerateActComposeTalkManBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView loading, TextView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.loading = loading;
    this.progress = progress;
  }

  @NonNull
  public static AiGenerateActComposeTalkManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: true adds the tree to root, while false uses root
    // only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActComposeTalkManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A layout resource that maps to another binding type makes this cast throw
    // ClassCastException.
    return (AiGenerateActComposeTalkManBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_compose_talk_man, root, attachToRoot, component);
  }

  @NonNull
  public static AiGenerateActComposeTalkManBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout params from the XML are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActComposeTalkManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AiGenerateActComposeTalkManBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_compose_talk_man, null, false, component);
  }

  /**
   * Binds an existing tree; view is expected to be the root of ai_generate_act_compose_talk_man.
   */
  public static AiGenerateActComposeTalkManBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiGenerateActComposeTalkManBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AiGenerateActComposeTalkManBinding)bind(component, view, R.layout.ai_generate_act_compose_talk_man);
  }
}
