/*
 * Connects the views of one layout to the fields of BaseTabPagerBinding and keeps the bookkeeping
 * that ViewDataBinding requires, though no value is ever bound. The public constructor asks
 * mapBindings to find the views listed in sViewsWithIds, and the private one casts each slot and
 * passes it upward. The dirty flag only records that a rebind was requested, and executeBindings
 * clears it without touching a view.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;

/**
 * Binds main_ms_act_enter; it has no variables.
 */
public class TabPagerBinding extends BaseTabPagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array that mapBindings returns. Slot 0 is the root, so the
   * numbers start at 1, and the 6 passed to mapBindings is the slot count.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.iv_search, 2);
    sViewsWithIds.put(R.id.tabTagLayout, 3);
    sViewsWithIds.put(R.id.tabSubLayout, 4);
    sViewsWithIds.put(R.id.view_pager, 5);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public TabPagerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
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
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int id, Object object, int fieldId) {
    return false;
  }

  private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: slot 4 (tabSubLayout) comes
    // before slot 3 (tabTagLayout).
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
