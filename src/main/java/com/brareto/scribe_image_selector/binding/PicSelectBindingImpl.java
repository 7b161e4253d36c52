/*
 * Builds the concrete binding for that layout in two steps: the public constructor has mapBindings
 * walk the root view into a seven-slot array, and the private constructor casts each slot into the
 * matching field. No variables or observable fields are bound, so a rebind only clears the dirty
 * flag. mDirtyFlags is the one piece of shared state and is read and written under the instance
 * lock.
 */
package com.brareto.scribe_image_selector.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.scribe_image_selector.R;

/**
 * 图片数据的dataBinding实现类
 * @see PicSelectBinding
 */
public class PicSelectBindingImpl extends PicSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each view id maps to its slot in the bindings array; slot 0 holds the root layout, so these
    // six ids fill slots 1 to 6.
    sViewsWithIds.put(R.id.flMenuTop, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tv_pic_search, 3);
    sViewsWithIds.put(R.id.tabLayout, 4);
    sViewsWithIds.put(R.id.viewPager, 5);
    sViewsWithIds.put(R.id.tvLocalPic, 6);
  }

  /**
   * Starts at -1, every bit set, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout rootLayout;

  public PicSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
      boolean variableSet = true;
    return variableSet;
  }

  private PicSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in parameter order, not slot order: slot 6 becomes tvLocalPic and slot 3
    // becomes tvPicSearch, matching the ids above.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[1]
      , (ImageView) bindings[2]
      , (XTabLayout) bindings[4]
      , (TextView) bindings[6]
      ,  (TextView) bindings[3]
      , (ViewPager) bindings[5]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Ties this binding to the root view, then invalidateAll sets the flag and schedules the first
    // rebind.
    setRootTag(root);
    invalidateAll();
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
