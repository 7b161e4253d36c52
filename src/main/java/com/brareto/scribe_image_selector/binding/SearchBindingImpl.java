/*
 * Creates the search layout binding in two steps: mapBindings collects the root and nine tagged
 * views into a ten-slot array, and the private constructor casts the slots into the typed fields
 * and schedules the first rebind. With no variables and no observed fields, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags, each under the
 * instance lock.
 */
package com.brareto.scribe_image_selector.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.scribe_image_selector.FlowLayout;
import com.brareto.scribe_image_selector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 图片搜索的dataBind
 * @see SearchBinding
 */
public class SearchBindingImpl extends SearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Values are slot numbers in the bindings array, with slot 0 kept for the root; R.id.search,
    // for example, reaches searchButton through slot 4.
    sViewsWithIds.put(R.id.titlebar_iv_left, 1);
    sViewsWithIds.put(R.id.et_content, 2);
    sViewsWithIds.put(R.id.iv_clear, 3);
    sViewsWithIds.put(R.id.search, 4);
    sViewsWithIds.put(R.id.ll_history, 5);
    sViewsWithIds.put(R.id.iv_clear_history, 6);
    sViewsWithIds.put(R.id.fl_tags, 7);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 8);
    sViewsWithIds.put(R.id.rv_content, 9);
  }

  /**
   * -1 keeps hasPendingBindings true from construction until executeBindings runs.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public SearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the constructor's parameter order, not slot order; for example slot 1, the
    // title-bar image, is passed last as titlebarIvLeft.
    super(bindingComponent, root, 0
  , (EditText) bindings[2]
      , (FlowLayout) bindings[7]
      , (ImageView) bindings[3]
      , (ImageView) bindings[6]
      , (LinearLayout) bindings[5]
      , (RecyclerView) bindings[9]
      , (TextView) bindings[4]
      , (SmartRefreshLayout) bindings[8]
      , (ImageView) bindings[1]

    );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root LinearLayout comes from slot 0; its tag is cleared before setRootTag attaches this
    // binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variable id is reported as set, and the value is not stored.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
