/*
 * Exposes six views of the ai_generate_act_history layout as public final fields: back, the delete
 * switcher, the delete layout with its confirm image, the refresh container and the list. Static
 * inflate and bind factories resolve the layout through ViewDataBinding.inflateInternal or bind
 * with this layout id and cast the result to this type. The protected constructor stores the views
 * it receives, so callers read the fields instead of looking views up by id.
 */
package com.brareto.ai_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.ai_generate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AiGenerateActHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView deleteConfirm;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final TextView deleteSwitcher;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Subclass-only; each argument must be the matching view found in the inflated tree, along with
   * the base class's count of observable fields.
   */
  protected AiGenerateActHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView deleteConfirm, FrameLayout deleteLayout, TextView deleteSwitcher,
      RecyclerView list, SmartRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.deleteConfirm = deleteConfirm;
    this.deleteLayout = deleteLayout;
    this.deleteSwitcher = deleteSwitcher;
    this.list = list;
    this.refresh = refresh;
  }

  @NonNull
  public static AiGenerateActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false, root only provides layout
    // params and does not receive the tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fails with ClassCastException if the layout resource is mapped to a different binding type.
    return (AiGenerateActHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_history, root, attachToRoot, component);
  }

  @NonNull
  public static AiGenerateActHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiGenerateActHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AiGenerateActHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ai_generate_act_history, null, false, component);
  }

  /**
   * For a tree that is already inflated; view is expected to be this layout's root.
   */
  public static AiGenerateActHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiGenerateActHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (AiGenerateActHistoryBinding)bind(component, view, R.layout.ai_generate_act_history);
  }
}
