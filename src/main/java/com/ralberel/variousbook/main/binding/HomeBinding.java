/*
 * Connects an inflated home screen layout to the HomeContentBinding fields. Twelve view ids map to
 * slots 1 to 12, and slot 0 holds the root constraint layout. No variables are bound, so
 * executeBindings has no view work to do. The single dirty flag only records that a rebind was
 * requested.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;

public class HomeBinding extends HomeContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These slot numbers must match the indexes the private constructor reads. For example,
    // R.id.rvHotTools goes to slot 7, which becomes the rvHotTools argument.
    sViewsWithIds.put(R.id.vStatusBar, 1);
    sViewsWithIds.put(R.id.ivPerson, 2);
    sViewsWithIds.put(R.id.nsv, 3);
    sViewsWithIds.put(R.id.ivCreate, 4);
    sViewsWithIds.put(R.id.ivBook, 5);
    sViewsWithIds.put(R.id.ivAiNumPerson, 6);
    sViewsWithIds.put(R.id.rvHotTools, 7);
    sViewsWithIds.put(R.id.layout_ai_text, 8);
    sViewsWithIds.put(R.id.layout_cut_everything, 9);
    sViewsWithIds.put(R.id.layout_extract_text, 10);
    sViewsWithIds.put(R.id.rvHot, 11);
    sViewsWithIds.put(R.id.tvMake, 12);
  }

  private final ConstraintLayout rootLayout;

  /**
   * All bits start set so the binding reports pending work; invalidateAll in the constructor then
   * sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public HomeBinding(DataBindingComponent bindingComponent, View root) {
    // 13 is the array size: twelve mapped views plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag under the lock is the whole pass, since nothing is bound.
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
      // Any nonzero value makes hasPendingBindings return true until the next executeBindings.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This binding has no variables, so it returns true for any id without storing the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int id, Object object, int fieldId) {
    return false;
  }

  private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass expects its arguments in a fixed order: the four image views, the three
    // linear layouts, the scroll view, the two recycler views, the text view, then the status bar
    // view. The slots are read out of sequence to fit that order.
    super(bindingComponent, root, 0
        , (com.noober.background.view.BLImageView) bindings[6]
        , (com.noober.background.view.BLImageView) bindings[5]
        , (com.noober.background.view.BLImageView) bindings[4]
        , (com.noober.background.view.BLImageView) bindings[2]
        , (com.noober.background.view.BLLinearLayout) bindings[8]
        , (com.noober.background.view.BLLinearLayout) bindings[9]
        , (com.noober.background.view.BLLinearLayout) bindings[10]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.noober.background.view.BLTextView) bindings[12]
        , (android.view.View) bindings[1]
        );
    // The root is kept privately and its tag is cleared. setRootTag then links the root view to
    // this binding before the first invalidateAll.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
