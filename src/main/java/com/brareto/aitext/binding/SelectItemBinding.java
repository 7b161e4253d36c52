/*
 * Base for one option row of a choice list. It holds the item, the row's TaskDisplayState and the
 * view model, and the subclass compares the item with the state's stateFlag to set the selected
 * look.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.aitext.viewmodel.AiTextTaskViewModel;

/**
 * One option of a choice row; it shows as selected while the row's state holds it.
 */
public abstract class SelectItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemText;

  /**
   * The option this row stands for, compared with stateFlag by equals.
   */
  protected String mItem;

  /**
   * When rows share one state, a single stateFlag change refreshes all of them.
   */
  protected AiTextTaskViewModel.TaskDisplayState mTaskState;

  protected AiTextTaskViewModel mViewModel;

  protected SelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = itemText;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  public abstract void setTaskState(@Nullable AiTextTaskViewModel.TaskDisplayState taskState);

  @Nullable
  public AiTextTaskViewModel.TaskDisplayState getTaskState() {
    return mTaskState;
  }

  public abstract void setViewModel(@Nullable AiTextTaskViewModel viewModel);

  @Nullable
  public AiTextTaskViewModel getViewModel() {
    return mViewModel;
  }
}
