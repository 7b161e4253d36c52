/*
 * Pushes four LiveData values of an AiTextTaskViewModel into the AI text screen's views.
 * setViewModel and LiveData changes only mark bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, re-registers the observers on the current model's
 * LiveData and updates only the views whose bit is set. A new view model marks bit 0x10, which
 * every update mask includes, so it refreshes every view.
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
 * Binds ai_text_main_activity: titleText shows viewModel.sourceText, tipsText outputText,
 * countText the generated text (promptText); the copy button (saveButton) is enabled by
 * isSuccess, and a complete result (isSuccess true) sets the submit button back to 确定生成.
 */
public class AiTextMainActivityBindingImpl extends BookDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Index 0 of the bindings array is the root and these ids take slots 1 to 15, which is why
    // mapBindings is asked for 16 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topLayout, 1);
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.titleText, 3);
    sViewsWithIds.put(R.id.avatarImage, 4);
    sViewsWithIds.put(R.id.scrollView, 5);
    sViewsWithIds.put(R.id.headerLayout, 6);
    sViewsWithIds.put(R.id.tipsText, 7);
    sViewsWithIds.put(R.id.contentLayout, 8);
    sViewsWithIds.put(R.id.countText, 9);
    sViewsWithIds.put(R.id.footerLayout, 10);
    sViewsWithIds.put(R.id.actionLayout, 11);
    sViewsWithIds.put(R.id.cancelButton, 12);
    sViewsWithIds.put(R.id.saveButton, 13);
    sViewsWithIds.put(R.id.buttonLayout, 14);
    sViewsWithIds.put(R.id.submitButton, 15);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public AiTextMainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private AiTextMainActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 4 is the number of LiveData slots, 0 to 3, that executeBindings registers.
    super(bindingComponent, root, 4
        , (com.noober.background.view.BLTextView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.core.widget.NestedScrollView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.noober.background.view.BLTextView) bindings[15]
        , (com.noober.background.view.BLTextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (com.noober.background.view.BLTextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x10 instead of or-ing it drops the all-ones start value, and 0x10 alone still
        // reaches every update mask in executeBindings.
        mDirtyFlags = 0x10L;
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
    // Returns false for every id, so the view model reaches this binding only through
    // setViewModel.
    return false;
  }

  @Override
  public void setViewModel(@Nullable AiTextTaskViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
      // Slot n sets bit 1<<n, so a change in outputText (slot 1) sets 0x2. Returning true asks for
      // a rebind.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags under the lock means a change that arrives during binding sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AiTextTaskViewModel viewModel = mViewModel;
    MutableLiveData<String> source = viewModel != null ? viewModel.getSourceText() : null;
    MutableLiveData<String> output = viewModel != null ? viewModel.getOutputText() : null;
    MutableLiveData<String> prompt = viewModel != null ? viewModel.getPromptText() : null;
    MutableLiveData<Boolean> success = viewModel != null ? viewModel.isSuccess() : null;
    // Registration runs on every pass so the observers follow the current model's LiveData. A null
    // model passes null and drops the old observer.
    updateLiveDataRegistration(0, source);
    updateLiveDataRegistration(1, output);
    updateLiveDataRegistration(2, prompt);
    updateLiveDataRegistration(3, success);
    // Example: only outputText changed, so the flags are 0x2. 0x2 & 0x11 and 0x2 & 0x14 are zero
    // but 0x2 & 0x12 is not, so only tipsText is rewritten.
    if ((dirtyFlags & 0x11L) != 0) {
      TextViewBindingAdapter.setText(titleText, source != null ? source.getValue() : null);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      TextViewBindingAdapter.setText(tipsText, output != null ? output.getValue() : null);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      TextViewBindingAdapter.setText(countText, prompt != null ? prompt.getValue() : null);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // safeUnbox turns a null or unset isSuccess into false, which disables the copy button.
      boolean done = ViewDataBinding.safeUnbox(success != null ? success.getValue() : null);
      saveButton.setEnabled(done);
      // The submit text is set only on success. A false value leaves whatever text the button
      // already shows.
      if (done) submitButton.setText(R.string.ai_text_compose);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
