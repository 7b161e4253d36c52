/*
 * Base for a text input row binding. It holds the title, the text field and the clear button, and
 * leaves it to the subclass how a TaskDisplayState is observed and written back.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.aitext.viewmodel.AiTextTaskViewModel;

/**
 * One text input row: its title, the text field bound both ways to the row's state, and a clear
 * button.
 */
public abstract class BaseViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setTaskState runs. The subclass's text watcher reads it and writes nothing while it
   * is null.
   */
  protected AiTextTaskViewModel.TaskDisplayState mTaskState;

  /**
   * _localFieldCount is how many observables the subclass registers; TextStyleBinding registers
   * two.
   */
  protected BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearButton, EditText inputText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.inputText = inputText;
    this.titleText = titleText;
  }

  public abstract void setTaskState(@Nullable AiTextTaskViewModel.TaskDisplayState taskState);

  @Nullable
  public AiTextTaskViewModel.TaskDisplayState getTaskState() {
    return mTaskState;
  }
}
