/*
 * Binding for a linear hot-item row that locates the row's views and accepts a HotBean through
 * setVariable. The bean is only stored: setHot sets no dirty bit and requests no rebind, and
 * executeBindings just clears the flags, so no view is written from the bean here.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;
import com.ralberel.variousbook.main.bean.HotBean;
import com.noober.background.view.BLLinearLayout;

public class HotLinearItemBindingImpl extends HotLinearItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 come from these ids, while slot 0, the root FrameLayout, is found by tag.
    sViewsWithIds.put(R.id.layout_item, 1);
    sViewsWithIds.put(R.id.iv_logo, 2);
    sViewsWithIds.put(R.id.tvName, 3);
  }
  // views
  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  public HotLinearItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private HotLinearItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[2]
      , (BLLinearLayout) bindings[1]
      , (TextView) bindings[3]
      );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 only makes hasPendingBindings report true until the next executeBindings clears
        // it.
        mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (com.ralberel.variousbook.main.BR2.data == variableId) {
      setHot((HotBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setHot(HotBean Hot) {
    this.mHotBean = Hot;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
