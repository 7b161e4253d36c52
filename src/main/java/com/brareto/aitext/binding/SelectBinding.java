/*
 * Base for a choice row binding. It exposes the title and the option list, and the subclass
 * decides how setTaskState refreshes the title.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.aitext.viewmodel.AiTextTaskViewModel;

/**
 * One choice row: its title and the list of options.
 */
public abstract class SelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setTaskState runs; getTaskState returns it as it is.
   */
  protected AiTextTaskViewModel.TaskDisplayState mTaskState;

  /**
   * The views arrive already cast from the subclass's bindings array.
   */
  protected SelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.titleText = titleText;
  }

  public abstract void setTaskState(@Nullable AiTextTaskViewModel.TaskDisplayState taskState);

  @Nullable
  public AiTextTaskViewModel.TaskDisplayState getTaskState() {
    return mTaskState;
  }
}
