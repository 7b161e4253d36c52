/*
 * Finds the four views of ai_generate_dialog_pay_conch and passes them to the abstract binding.
 * The static table assigns each id a slot, and the private constructor casts the slots to their
 * types in order. As nothing is bound, the dirty flag only tracks whether executeBindings has run
 * since invalidateAll.
 */
package com.brareto.ai_generate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.R;

public class AiGenerateDialogPayConchBindingImpl extends AiGenerateDialogPayConchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, so R.id.commit gets 1 and R.id.remain gets 4, and the array holds 5
    // entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.commit, 1);
    sViewsWithIds.put(R.id.needPay, 2);
    sViewsWithIds.put(R.id.priceDescription, 3);
    sViewsWithIds.put(R.id.remain, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public AiGenerateDialogPayConchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the four ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AiGenerateDialogPayConchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked. bindings[1] must be a Button in the layout; a
    // plain TextView there fails this cast.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // The root must be a LinearLayout.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root marker tag once mapping is done.
    this.rootLayout.setTag(null);
    // Makes the binding reachable from its root through DataBindingUtil.getBinding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only flag; the scheduled executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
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
    // Returns true whatever the id, storing nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // This layout has no variables, so only the pending flag is cleared.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
