/*
 * Writes one option string into a list row's text view. The row has no observable fields, so
 * setItem is the only way to refresh it: it stores the string and calls invalidateAll to request a
 * rebind. executeBindings then writes mItem without looking at the flags.
 */
package com.brareto.aitext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brareto.aitext.R;

/**
 * Binds ai_text_select_check_item: the option text is item.
 */
public class AiTextSelectCheckItemBindingImpl extends SelectCheckItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the divider has an id and takes slot 2. Slot 1 is the tagged itemText and slot 0 the
    // root, hence 3 slots in mapBindings.
    sViewsWithIds.put(R.id.line, 2);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public AiTextSelectCheckItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AiTextSelectCheckItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[2]
        );
    // Clears the binding tag that mapBindings used to find this view.
    this.itemText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return false;
  }

  @Override
  public void setItem(@Nullable String item) {
    this.mItem = item;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because, with 0 local fields, no observable ever reports here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // A null item leaves the row's text empty.
    TextViewBindingAdapter.setText(itemText, mItem);
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
