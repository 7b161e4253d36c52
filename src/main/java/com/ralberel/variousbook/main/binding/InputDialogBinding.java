/*
 * Connects an inflated input dialog layout to the InputDialogBaseBinding fields. Four ids map to
 * slots 1 to 4, and slot 0 holds the root constraint layout. No variables are bound, so the single
 * dirty flag only tracks whether a rebind has been requested.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;
import com.noober.background.view.BLConstraintLayout;

public class InputDialogBinding extends InputDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers must match the constructor's reads. For example, R.id.et_content lands in slot
    // 2, which becomes contentInput.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.et_content, 2);
    sViewsWithIds.put(R.id.tv_cancel, 3);
    sViewsWithIds.put(R.id.tv_confirm, 4);
  }

  private final BLConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public InputDialogBinding(DataBindingComponent bindingComponent, View root) {
    // 5 slots are needed: the four mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so clearing the flag under the lock is the whole pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting the flag makes hasPendingBindings return true until the scheduled pass runs.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts every id and ignores the value, since this binding holds no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int id, Object object, int fieldId) {
    return false;
  }

  private InputDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the edit text first, then cancel, confirm and title, so slots 2, 3, 4
    // and 1 are read in that order.
    super(bindingComponent, root, 0
        , (com.noober.background.view.BLEditText) bindings[2]
        , (com.noober.background.view.BLTextView) bindings[3]
        , (com.noober.background.view.BLTextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    // The root is kept privately with its tag cleared, and setRootTag links it to this binding
    // before the first rebind is requested.
    this.rootLayout = (com.noober.background.view.BLConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
