/*
 * Binds a text input row both ways to a TaskDisplayState. statusText and stateFlag flow into the
 * title and the field through executeBindings, and typing flows back into stateFlag through a text
 * watcher. Both directions compare before writing, so the watcher and the observer do not feed
 * each other, and the field is not reset while the user types.
 */
package com.brareto.aitext.binding;

import android.text.Editable;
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
 * Binds ai_text_text_input_view: the title shows taskState.statusText, the field shows and
 * writes back taskState.stateFlag.
 */
public class TextStyleBinding extends BaseViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.inputText, 2);
    sViewsWithIds.put(R.id.clearButton, 3);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public TextStyleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TextStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 observes statusText and slot 1 observes stateFlag.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Typing writes the text back into taskState.stateFlag.
    TextViewBindingAdapter.setTextWatcher(inputText, null, null, new TextViewBindingAdapter.AfterTextChanged() {
      @Override
      public void afterTextChanged(Editable s) {
        // The watcher reads mTaskState at the time of each edit, so it follows setTaskState.
        // Before the first set it writes nothing.
        AiTextTaskViewModel.TaskDisplayState state = mTaskState;
        // Skipping equal text matters because setText from executeBindings also fires this
        // watcher, which would otherwise write the same value back.
        if (state != null && !s.toString().equals(state.getStateFlag().getValue())) {
          state.getStateFlag().setValue(s.toString());
        }
      }
    }, null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 stands for a new taskState and falls inside both update masks.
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
      // Slot 0 maps to 0x1, and any other slot (here stateFlag) maps to 0x2.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AiTextTaskViewModel.TaskDisplayState taskState = mTaskState;
    MutableLiveData<String> title = taskState != null ? taskState.getStatusText() : null;
    MutableLiveData<String> value = taskState != null ? taskState.getStateFlag() : null;
    updateLiveDataRegistration(0, title);
    updateLiveDataRegistration(1, value);
    // 0x5 means statusText or a new taskState changed, and 0x6 below means stateFlag or a new
    // taskState changed.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(titleText, title != null ? title.getValue() : null);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      String text = value != null ? value.getValue() : null;
      // A null value is compared as an empty string, so a null stateFlag over an empty field
      // causes no write. Example: the user types ab, stateFlag becomes ab and the observer marks
      // 0x2. This check then finds the field already showing ab and skips setText, which leaves
      // the cursor where it was.
      if (!inputText.getText().toString().equals(text == null ? "" : text)) {
        TextViewBindingAdapter.setText(inputText, text);
      }
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
