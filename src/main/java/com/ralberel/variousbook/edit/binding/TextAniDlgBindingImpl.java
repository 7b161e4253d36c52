/*
 * Fills TextAniDlgBinding from a layout whose root is a ConstraintLayout. mapBindings collects six
 * slots: the root at 0 and the five ids of sViewsWithIds at 1–5. The private constructor casts
 * them in the order the parent constructor expects, clears the root's tag, records this binding on
 * the root view and marks one pass pending. No variables are bound, so executeBindings only resets
 * the dirty flag, and hasPendingBindings reports whether that pass has run.
 */
package com.ralberel.variousbook.edit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.edit.R;

public class TextAniDlgBindingImpl extends TextAniDlgBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers tie each id to a cast: rg_type at 1 becomes the parent's radioGroup and
    // time_list at 4 its listContainer. Reordering them here without changing the constructor
    // would cast the wrong view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rg_type, 1);
    sViewsWithIds.put(R.id.rulerView, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.time_list, 4);
    sViewsWithIds.put(R.id.tv_confirm, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public TextAniDlgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private TextAniDlgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RadioGroup) bindings[1]
        , (com.ralberel.variousbook.edit.widget.RulerView) bindings[2]
        , (android.widget.ScrollView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Accepts any variable id and stores nothing, as no field here would use it.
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
