/*
 * Binds the image material screen's six id-tagged views to its base binding class and tracks one
 * pending-rebind bit. The static table assigns each id a slot in the array mapBindings fills, and
 * the private constructor casts those slots in the same order. With no layout variables, a rebind
 * only clears the flag.
 */
package com.brareto.ai_generate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.R;

public class AiGenerateActSelectMaterialImageBindingImpl extends AiGenerateActSelectMaterialImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 6 must match the casts in the private constructor; slot 0 is the root, hence 7
    // slots for mapBindings.
    sViewsWithIds.put(R.id.addImage, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.image, 3);
    sViewsWithIds.put(R.id.remain, 4);
    sViewsWithIds.put(R.id.submit, 5);
    sViewsWithIds.put(R.id.title, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public AiGenerateActSelectMaterialImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AiGenerateActSelectMaterialImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A cast that disagrees with the layout's view type throws ClassCastException during
    // construction.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // Slot 0 is the root LinearLayout. Its tag is cleared before setRootTag stores this binding on
    // the root.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the pending bit and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under this object's lock, which hasPendingBindings and executeBindings also hold
        // while touching the flag.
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
    // Any variable id is accepted and its value discarded.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // This layout has no variables, so only the pending flag is cleared.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
