/*
 * Binds the account-settings layout, which has no data variables. The public constructor has
 * ViewDataBinding.mapBindings collect the views into an array. The private constructor hands those
 * slots to AccountSettingsBinding and marks the binding dirty, and executeBindings later only
 * clears that mark. The pending flag is the one piece of state, and it is read and written under
 * the object's lock.
 */
package com.ralberel.variousbook.account.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.account.R;

public class AccountSettingsBindingImpl extends AccountSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id maps to a slot in the array that mapBindings returns. Slot 0 is left out and holds
    // the root. For example, R.id.clDelete lands in slot 10, so bindings[10] becomes deleteLayout.
    sViewsWithIds.put(R.id.title_rl, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.clUpdate, 4);
    sViewsWithIds.put(R.id.clUser, 5);
    sViewsWithIds.put(R.id.clPp, 6);
    sViewsWithIds.put(R.id.clThird, 7);
    sViewsWithIds.put(R.id.clPerson, 8);
    sViewsWithIds.put(R.id.clProtect, 9);
    sViewsWithIds.put(R.id.clDelete, 10);
  }

  private final ConstraintLayout rootLayout;

  // non-zero while bindings are pending; cleared in executeBindings()
  private long mPendingFlags = -1;

  public AccountSettingsBindingImpl(DataBindingComponent component, View view) {
    // 11 is the array size: the root slot plus the ten mapped ids.
    this(component, view, ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds));
  }

  private AccountSettingsBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[3]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then links the root view to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    // Stores nothing and returns true for any id or value, null included.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mPendingFlags = 0;
    }
  }
}
