/*
 * Connects an inflated search layout to the fields of BaseSearchBinding. Five ids (back button,
 * input field, search icon, search text and content frame) map to slots 1 to 5, and slot 0 holds
 * the root. No variables are bound. The single dirty flag only records whether a rebind has been
 * requested since the last executeBindings.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;

public class SearchBinding extends BaseSearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The constructor reads these exact slot numbers. For example, R.id.layout_content in slot 5
    // becomes the frame layout argument.
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.et_input, 2);
    sViewsWithIds.put(R.id.iv_search, 3);
    sViewsWithIds.put(R.id.tvSearch, 4);
    sViewsWithIds.put(R.id.layout_content, 5);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SearchBinding(DataBindingComponent bindingComponent, View root) {
    // 6 slots cover the five mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so a pass only clears the flag under the lock.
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
      // A nonzero flag makes hasPendingBindings report true until the scheduled pass.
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

  private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the edit text, then the two image views, the frame and the text view,
    // so slots 2, 1, 3, 5 and 4 are read in that order.
    super(bindingComponent, root, 0
        , (com.noober.background.view.BLEditText) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[5]
        , (com.noober.background.view.BLTextView) bindings[4]
        );
    // The root is kept privately with its tag cleared. setRootTag links it to this binding before
    // the first invalidateAll.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
