/*
 * Binds the list page layout: mapBindings gathers the title bar, header button, header text and
 * item list into slots, and the constructor passes them to the base class, keeping the root
 * LinearLayout separately. With no variables, rebinding only clears the dirty flag.
 */
package com.brareto.aitext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.aitext.R;

public class ListPageBindingImpl extends ListPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 belongs to the root, so the four ids take 1 to 4 and mapBindings asks for five slots.
    sViewsWithIds.put(R.id.title_rl, 1);
    sViewsWithIds.put(R.id.header_button_left, 2);
    sViewsWithIds.put(R.id.header_text, 3);
    sViewsWithIds.put(R.id.rv_item, 4);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ListPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the base constructor, so slots 2, 3, 4, 1 map to headerButton, headerText,
    // itemList and titleLayout.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tagging the root ties this binding to its view so it can be looked up from that view later.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No view properties are set here; the method only marks the pending rebind as done.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
