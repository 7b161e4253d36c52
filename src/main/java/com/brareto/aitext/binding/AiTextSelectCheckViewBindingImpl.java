/*
 * Shows a TaskDisplayState's statusText as the drop-down title and its stateFlag as the picked
 * option. setTaskState marks bit 0x4 and each LiveData change marks 0x1 or 0x2, and all of them
 * request a rebind. executeBindings then re-registers on the current state's two LiveData and
 * rewrites both texts, whichever bit was set.
 */
package com.brareto.aitext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brareto.aitext.R;
import com.brareto.aitext.viewmodel.AiTextTaskViewModel;

/**
 * Binds ai_text_select_check_view: the title shows taskState.statusText and the header the
 * picked option, taskState.stateFlag.
 */
public class AiTextSelectCheckViewBindingImpl extends SelectCheckBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids take slots 1 to 5 after the root at 0, hence 6 slots in mapBindings.
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.clCheck, 2);
    sViewsWithIds.put(R.id.selectedText, 3);
    sViewsWithIds.put(R.id.optionList, 4);
    sViewsWithIds.put(R.id.checkList, 5);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public AiTextSelectCheckViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AiTextSelectCheckViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: slot 0 observes statusText and slot 1 observes stateFlag.
    super(bindingComponent, root, 2
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is set, replacing the all-ones start value. executeBindings does not test bits,
        // so any nonzero value forces a full rewrite.
        mDirtyFlags = 0x4L;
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
  public void setTaskState(@Nullable AiTextTaskViewModel.TaskDisplayState taskState) {
    this.mTaskState = taskState;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
      // Any slot other than 0 maps to 0x2, and with only two slots that slot is stateFlag.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    AiTextTaskViewModel.TaskDisplayState taskState = mTaskState;
    MutableLiveData<String> title = taskState != null ? taskState.getStatusText() : null;
    MutableLiveData<String> value = taskState != null ? taskState.getStateFlag() : null;
    // Re-registering on every pass moves the observers when setTaskState swaps in another state,
    // so the old state's LiveData stop triggering this row.
    updateLiveDataRegistration(0, title);
    updateLiveDataRegistration(1, value);
    // A null taskState or an unset LiveData writes null, which clears both texts.
    TextViewBindingAdapter.setText(titleText, title != null ? title.getValue() : null);
    TextViewBindingAdapter.setText(selectedText, value != null ? value.getValue() : null);
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
