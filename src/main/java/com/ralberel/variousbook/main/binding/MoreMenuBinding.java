/*
 * Connects an inflated menu layout of four actions (copy, rename, save and delete) to the fields
 * of DraftActionDialogBinding. Each action has a container, an icon and a label, and these are
 * mapped by id alongside a top container. Thirteen ids fill slots 1 to 13, and slot 0 holds the
 * root. No variables are bound, so the dirty flag only records that a rebind is pending.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;

public class MoreMenuBinding extends DraftActionDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each action's container, icon and label take consecutive slots. For example, clRename,
    // ivRename and tvRename take slots 5, 6 and 7. The constructor relies on these exact numbers.
    sViewsWithIds.put(R.id.cl_top, 1);
    sViewsWithIds.put(R.id.clCopy, 2);
    sViewsWithIds.put(R.id.ivCopy, 3);
    sViewsWithIds.put(R.id.tvCopy, 4);
    sViewsWithIds.put(R.id.clRename, 5);
    sViewsWithIds.put(R.id.ivRename, 6);
    sViewsWithIds.put(R.id.tvRename, 7);
    sViewsWithIds.put(R.id.clSave, 8);
    sViewsWithIds.put(R.id.ivSave, 9);
    sViewsWithIds.put(R.id.tvSave, 10);
    sViewsWithIds.put(R.id.clDelete, 11);
    sViewsWithIds.put(R.id.ivDelete, 12);
    sViewsWithIds.put(R.id.tvDelete, 13);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts all-ones so a new binding reports pending work until the constructor's invalidateAll
   * sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public MoreMenuBinding(DataBindingComponent bindingComponent, View root) {
    // 14 slots hold the thirteen mapped views plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // With nothing bound, a pass only clears the flag under the lock.
    synchronized(this) {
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
      // A nonzero flag keeps hasPendingBindings true until executeBindings runs.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every id is accepted and the value is discarded, since this binding has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int id, Object object, int fieldId) {
    return false;
  }

  private MoreMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are grouped by type rather than by action. The five containers come first (slots
    // 2, 11, 5, 8, 1), then the four icons (3, 12, 6, 9), then the four labels (4, 13, 7, 10).
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        );
    // The root's tag is cleared and the root is registered with setRootTag before invalidateAll
    // schedules the first rebind.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
