/*
 * Binds a FrameLayout root holding a BLTextView, an ImageView and two TextViews to the four fields
 * of its parent binding EditTextItemBinding. mapBindings fills a five-slot array once. The private
 * constructor passes the slots in the parent's order, clears the layout tags on the root and on
 * the BLTextView, stores the binding on the root and marks it dirty. There are no variables or
 * observed fields, so executeBindings only resets the flag.
 */
package com.ralberel.variousbook.edit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.edit.R;

public class ProgressDialogBindingImpl extends EditTextItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is left for the BLTextView, which is found by its layout tag instead of an id, so the
    // ids start at 2.
    sViewsWithIds.put(R.id.iv_icon, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_tip, 4);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public ProgressDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 = root, BLTextView, the ImageView and two TextViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ProgressDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments go to the parent in slot order 2, 1, 3, 4.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.noober.background.view.BLTextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    ((View) bindings[1]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
}
