/*
 * Binds the dialog layout, which has no data variables. mapBindings gathers the views into a
 * six-slot array, and the private constructor passes slots 1 to 5 to ConfirmDialogBinding and
 * keeps slot 0 as the root. invalidateAll sets the pending flag that executeBindings later clears.
 */
package com.ralberel.variousbook.account.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.account.R;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These slot numbers must match the indexes read in the private constructor. For example,
    // btn_cancel is slot 5, and bindings[5] becomes cancelButton.
    sViewsWithIds.put(R.id.title_rl, 1);
    sViewsWithIds.put(R.id.iv_close, 2);
    sViewsWithIds.put(R.id.header_text, 3);
    sViewsWithIds.put(R.id.btn_confirm, 4);
    sViewsWithIds.put(R.id.btn_cancel, 5);
  }

  private final ConstraintLayout rootLayout;

  // non-zero while bindings are pending; cleared in executeBindings()
  private long mPendingFlags = -1;

  public ConfirmDialogBindingImpl(DataBindingComponent component, View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
  }

  private ConfirmDialogBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root, 0, (com.noober.background.view.BLTextView) bindings[5], (com.noober.background.view.BLTextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[2], (android.widget.RelativeLayout) bindings[1]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mPendingFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mPendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count passed up is 0), so this always
    // returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mPendingFlags = 0;
    }
  }
}
