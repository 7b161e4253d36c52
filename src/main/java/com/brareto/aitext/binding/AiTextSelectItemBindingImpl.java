/*
 * Marks one option row as selected when its item equals the current stateFlag of its
 * TaskDisplayState. setItem and setTaskState both call invalidateAll, and a stateFlag change marks
 * 0x1. Each pass re-registers on the current stateFlag and recomputes the selected state.
 */
package com.brareto.aitext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.brareto.aitext.R;
import com.brareto.aitext.viewmodel.AiTextTaskViewModel;

/**
 * Binds ai_text_select_item: the option is selected while taskState.stateFlag equals item.
 */
public class AiTextSelectItemBindingImpl extends SelectItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No ids: the root view is itself the item text, so only one slot is mapped and there is no
    // separate root layout.
    sViewsWithIds = null;
  }

  public AiTextSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private AiTextSelectItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[0]
        );
    // Clears the lookup tag on itemText. Because itemText is also the root, setRootTag then
    // attaches this binding to it.
    this.itemText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return false;
  }

  @Override
  public void setItem(@Nullable String item) {
    this.mItem = item;
    invalidateAll();
  }

  @Override
  public void setTaskState(@Nullable AiTextTaskViewModel.TaskDisplayState taskState) {
    this.mTaskState = taskState;
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable AiTextTaskViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    AiTextTaskViewModel.TaskDisplayState taskState = mTaskState;
    MutableLiveData<String> value = taskState != null ? taskState.getStateFlag() : null;
    // Rows given the same state observe the same stateFlag, so a new value marks every such row
    // dirty and each one recomputes its own selection.
    updateLiveDataRegistration(0, value);
    String picked = value != null ? value.getValue() : null;
    // Example: rows A and B with stateFlag A gives A selected and B not. A null item is never
    // selected, because equals is never reached.
    itemText.setSelected(mItem != null && mItem.equals(picked));
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
