/*
 * Binds a dialog layout whose root is a ConstraintLayout with four id-bearing text views, found
 * once through mapBindings and passed to AgreeDialogBaseBinding. The binding has no variables or
 * observed fields. Its dirty flag only records whether a rebind is pending: invalidateAll sets it
 * and requests a rebind, and executeBindings just clears it.
 */
package com.ralberel.variousbook.common.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.common.R;

@SuppressWarnings("unchecked")
public class AgreeDialogBinding extends AgreeDialogBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The numbers are slots in the array that mapBindings fills. Slot 0 is the root, and the
    // private constructor reads slots 1 to 4 by these numbers.
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tv_desc, 2);
    sViewsWithIds.put(R.id.tv_disagree, 3);
    sViewsWithIds.put(R.id.tv_agree, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * -1 marks everything pending until the constructor's invalidateAll sets the flag to 1.
   */
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // unused
    return true;
  }

  public AgreeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the total slot count: the root plus four views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private AgreeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // The casts must match sViewsWithIds: slot 4 is tv_agree, 2 is tv_desc, 3 is tv_disagree and 1
    // is tvTitle. Renumbering either side swaps views. A local field count of 0 means nothing is
    // observed.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag; setRootTag then registers this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    default:
      return false;
    }
  }
}
