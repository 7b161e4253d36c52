/*
 * Binds the quick-login layout, which has no data variables. mapBindings collects the views into a
 * ten-slot array, and the private constructor passes slots 1 to 9 to QuickLoginBinding and keeps
 * slot 0 as the ConstraintLayout root. invalidateAll then marks the binding dirty until
 * executeBindings clears the flag.
 */
package com.ralberel.variousbook.account.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.account.R;

public class QuickLoginBindingImpl extends QuickLoginBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.ivIcon, 2);
    sViewsWithIds.put(R.id.ll_login, 3);
    // rl_login_wechat takes slot 4 and rl_login_qq takes slot 5. The constructor passes
    // bindings[5] before bindings[4], matching qqLayout before wechatLayout in the superclass.
    sViewsWithIds.put(R.id.rl_login_wechat, 4);
    sViewsWithIds.put(R.id.rl_login_qq, 5);
    sViewsWithIds.put(R.id.tv_email, 6);
    sViewsWithIds.put(R.id.ll_attention, 7);
    sViewsWithIds.put(R.id.cb_already_reading, 8);
    sViewsWithIds.put(R.id.tv_attention, 9);
  }

  private final ConstraintLayout rootLayout;

  // non-zero while bindings are pending; cleared in executeBindings()
  private long mPendingFlags = -1;

  public QuickLoginBindingImpl(DataBindingComponent component, View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
  }

  private QuickLoginBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (android.widget.CheckBox) bindings[8], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[3], (android.widget.RelativeLayout) bindings[5], (android.widget.RelativeLayout) bindings[4], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[6]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then records this binding on the root
    // view.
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
    // Always reports success and keeps nothing, whatever the id or value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // This method writes nothing to the views, so clearing the flag is its whole job. Afterwards
    // hasPendingBindings returns false until invalidateAll runs again.
    synchronized (this) {
      mPendingFlags = 0;
    }
  }
}
