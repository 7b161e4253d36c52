/*
 * Binds a confirm dialog layout whose ConstraintLayout root holds a message, a cancel and a
 * confirm text view, mapped once through sViewsWithIds and handed to DialogTextBinding. The
 * binding has no variables and observes nothing, so mDirtyFlags only tracks whether a rebind is
 * pending: invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it.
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
public class ConfirmDialogBinding extends DialogTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers in the mapBindings array; slot 0 is the root, and the constructor casts slots 1
    // to 3 by these numbers.
    sViewsWithIds.put(R.id.tvMsg, 1);
    sViewsWithIds.put(R.id.tvCancel, 2);
    sViewsWithIds.put(R.id.tvConfirm, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts fully dirty; the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // unused
    return true;
  }

  public ConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus three text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

  private ConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // The base field names do not follow the layout: firstText receives tvCancel (slot 2),
    // secondText receives tvConfirm (slot 3) and thirdText receives tvMsg (slot 1).
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag before setRootTag links this binding to the root view.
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
