/*
 * Builds the main edit screen binding from an already inflated view tree. mapBindings collects the
 * root and the nine views with ids into an array. The private constructor casts each slot and
 * hands it to the base class. The layout has no variables or observed fields, so the dirty-flag
 * cycle only marks the binding dirty and clears it again without updating any view.
 */
package com.ralberel.variousbook.edit.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.edit.R;

public class EditMainBindingImpl extends EditMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is left for the root
    // ConstraintLayout, so the ids take slots 1 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.tv_compose, 2);
    sViewsWithIds.put(R.id.tv_select_music, 3);
    sViewsWithIds.put(R.id.layoutCenter, 4);
    sViewsWithIds.put(R.id.fl_preview, 5);
    sViewsWithIds.put(R.id.photo_view_bg, 6);
    sViewsWithIds.put(R.id.fl_bg_transparency, 7);
    sViewsWithIds.put(R.id.text_sticker_view, 8);
    sViewsWithIds.put(R.id.layout_btm_func, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public EditMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 10 covers the root in slot 0 plus the nine mapped views; it must grow if
    // another id is added above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private EditMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields. The slot-to-parameter order is fixed by the map above, e.g.
    // slot 7 (fl_bg_transparency) is the first view argument, flBgTransparency.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (com.ralberel.variousbook.edit.widget.FuncBarView) bindings[9]
        , (android.widget.FrameLayout) bindings[4]
        , (com.github.chrisbanes.photoview.PhotoView) bindings[6]
        , (com.brareto.sticker_controller.TextStickerView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (com.noober.background.view.BLTextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag so it no longer holds the layout's binding tag before setRootTag
    // attaches this binding to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0 (0x1) carries no expression; setting it just marks the binding dirty so
        // requestRebind schedules a pass.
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
