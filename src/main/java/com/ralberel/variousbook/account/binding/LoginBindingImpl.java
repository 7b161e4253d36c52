/*
 * Binds the login layout, which has no data variables. mapBindings fills a ten-slot array from the
 * id table, and the private constructor hands slots 1 to 9 to LoginBinding and keeps slot 0, a
 * LinearLayout, as the root. A single pending flag, guarded by the object's lock, tracks whether
 * executeBindings still has to run.
 */
package com.ralberel.variousbook.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.account.R;

public class LoginBindingImpl extends LoginBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title_rl, 1);
    sViewsWithIds.put(R.id.iv_close, 2);
    sViewsWithIds.put(R.id.header_text, 3);
    // et_email is slot 4 and et_password is slot 5. The constructor reads them in that order into
    // emailInput and passwordInput.
    sViewsWithIds.put(R.id.et_email, 4);
    sViewsWithIds.put(R.id.et_password, 5);
    sViewsWithIds.put(R.id.tvLogin, 6);
    sViewsWithIds.put(R.id.ll_attention, 7);
    sViewsWithIds.put(R.id.cb_already_reading, 8);
    sViewsWithIds.put(R.id.tv_attention, 9);
  }

  private final LinearLayout rootLayout;

  // non-zero while bindings are pending; cleared in executeBindings()
  private long mPendingFlags = -1;

  public LoginBindingImpl(DataBindingComponent component, View view) {
    // 10 covers the root slot plus the nine mapped ids, so indexes 0 to 9 are the ones the
    // constructor reads.
    this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
  }

  private LoginBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (android.widget.CheckBox) bindings[8], (android.widget.EditText) bindings[4], (android.widget.EditText) bindings[5], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[7], (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[9], (com.noober.background.view.BLTextView) bindings[6]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
    // Locked, so a flag set by invalidateAll on one thread is seen by a check on another.
    synchronized (this) {
      if (mPendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id is accepted and nothing is kept.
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
