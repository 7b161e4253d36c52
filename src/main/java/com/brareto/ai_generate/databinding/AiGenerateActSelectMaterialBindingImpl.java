/*
 * Binds the material selection screen's fourteen id-tagged views, including a CutMusicView, to its
 * base binding class and tracks whether a rebind is pending. The static id table gives each view a
 * slot in the array that mapBindings fills. The private constructor casts those slots, in order,
 * to the base-class fields. With no layout variables, rebinding just clears the dirty flag.
 */
package com.brareto.ai_generate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.R;

public class AiGenerateActSelectMaterialBindingImpl extends AiGenerateActSelectMaterialBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 14 follow the alphabetical field order and must match the casts below. Slot 0 is
    // the root, so mapBindings is asked for 15 slots.
    sViewsWithIds.put(R.id.addAudio, 1);
    sViewsWithIds.put(R.id.addAudioLayout, 2);
    sViewsWithIds.put(R.id.addImage, 3);
    sViewsWithIds.put(R.id.back, 4);
    sViewsWithIds.put(R.id.cutMusic, 5);
    sViewsWithIds.put(R.id.description, 6);
    sViewsWithIds.put(R.id.image, 7);
    sViewsWithIds.put(R.id.playOrPause, 8);
    sViewsWithIds.put(R.id.priceHint, 9);
    sViewsWithIds.put(R.id.shakeSwitch, 10);
    sViewsWithIds.put(R.id.submit, 11);
    sViewsWithIds.put(R.id.title, 12);
    sViewsWithIds.put(R.id.trimEnd, 13);
    sViewsWithIds.put(R.id.trimStart, 14);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public AiGenerateActSelectMaterialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private AiGenerateActSelectMaterialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A cast that disagrees with the layout's view type, such as a non-Switch at slot 10, throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (com.brareto.simple_music_selector.widget.CutMusicView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.Switch) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    // Slot 0 is the root LinearLayout. Clearing its tag before setRootTag lets the root carry this
    // binding instead of the layout marker.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the pending bit and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Guarded by the same lock that hasPendingBindings and executeBindings use, so a flag read
        // never interleaves with a write.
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
    // Reports success for every variable id and ignores the value, because the layout declares
    // none.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no field change ever triggers a rebind.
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
