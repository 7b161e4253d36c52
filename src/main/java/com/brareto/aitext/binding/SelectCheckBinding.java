/*
 * Base for a drop-down row binding. It exposes the header, the picked-option text and the option
 * list, and the subclass binds the title and the picked option to a TaskDisplayState in
 * setTaskState.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.aitext.viewmodel.AiTextTaskViewModel;

/**
 * One drop-down row: a header with the title and the picked option, and the option list it
 * opens.
 */
public abstract class SelectCheckBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView checkList;

  @NonNull
  public final ConstraintLayout clCheck;

  @NonNull
  public final LinearLayout optionList;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setTaskState runs. A null state makes the subclass clear both texts.
   */
  protected AiTextTaskViewModel.TaskDisplayState mTaskState;

  /**
   * The views arrive in alphabetical order of their field names, not in layout order.
   * AiTextSelectCheckViewBindingImpl passes bindings slots 5, 2, 4, 3 and 1.
   */
  protected SelectCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView checkList, ConstraintLayout clCheck, LinearLayout optionList,
      TextView selectedText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkList = checkList;
    this.clCheck = clCheck;
    this.optionList = optionList;
    this.selectedText = selectedText;
    this.titleText = titleText;
  }

  public abstract void setTaskState(@Nullable AiTextTaskViewModel.TaskDisplayState taskState);

  @Nullable
  public AiTextTaskViewModel.TaskDisplayState getTaskState() {
    return mTaskState;
  }
}
