/*
 * Holds typed references to the two TextViews of ai_generate_face_hint, passed in by the Impl
 * subclass.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_face_hint, set once at construction and never null.
 */
public abstract class AiGenerateFaceHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView hint;

  /**
   * confirm comes first and hint second, matching bindings[1] and bindings[2] in the Impl.
   */
  protected AiGenerateFaceHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirm, TextView hint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.hint = hint;
  }
}
