/*
 * Exposes the back, title, refresh and list views of the ai_generate_act_commentary_history layout
 * as public final fields. It provides static inflate and bind factories, each of which ends in
 * ViewDataBinding.inflateInternal or bind with this layout id and casts the result to this type.
 * The protected constructor receives the four views already located, so callers use the fields
 * instead of looking views up by id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.ai_generate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AiGenerateActCommentaryHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView title;

  /**
   * Subclass-only constructor; the caller passes views found in the inflated tree, plus the count
   * of observable fields for the base class.
   */
  protected AiGenerateActCommentaryHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, RecyclerView list, SmartRefreshLayout refresh,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.list = list;
    this.refresh = refresh;
    this.title = title;
  }

  @NonNull
  public static AiGenerateActCommentaryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // params, and the new tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActCommentaryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if this layout resource maps to a different binding type.
    return (AiGenerateActCommentaryHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_commentary_history, root, attachToRoot, component);
  }

  @NonNull
  public static AiGenerateActCommentaryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the XML root's layout params are not resolved against
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActCommentaryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AiGenerateActCommentaryHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_commentary_history, null, false, component);
  }

  /**
   * Wraps an already-inflated tree whose root is expected to be this layout's root view.
   */
  public static AiGenerateActCommentaryHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiGenerateActCommentaryHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AiGenerateActCommentaryHistoryBinding)bind(component, view, R.layout.ai_generate_act_commentary_history);
  }
}
