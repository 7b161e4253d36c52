/*
 * Finds the views of ai_generate_act_select_material_video in an inflated tree and hands them to
 * the abstract binding. The static id table tells mapBindings which array slot each view goes to,
 * and the private constructor casts those slots in order. Nothing is bound into the views, so the
 * dirty flag only records whether executeBindings has run since the last invalidateAll.
 */
package com.brareto.ai_generate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_generate.R;

public class AiGenerateActSelectMaterialVideoBindingImpl extends AiGenerateActSelectMaterialVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null because the layout pulls in no other layouts.
    sIncludes = null;
    // Each value is the view's slot in the bindings array. Slot 0 is kept for the root, so values
    // start at 1; R.id.addVideo is slot 1 and R.id.videoView slot 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addVideo, 1);
    sViewsWithIds.put(R.id.addVideoLayout, 2);
    sViewsWithIds.put(R.id.back, 3);
    sViewsWithIds.put(R.id.description, 4);
    sViewsWithIds.put(R.id.endTime, 5);
    sViewsWithIds.put(R.id.playOrPause, 6);
    sViewsWithIds.put(R.id.priceHint, 7);
    sViewsWithIds.put(R.id.startTime, 8);
    sViewsWithIds.put(R.id.submit, 9);
    sViewsWithIds.put(R.id.trimVideo, 10);
    sViewsWithIds.put(R.id.videoView, 11);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public AiGenerateActSelectMaterialVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the 11 mapped ids plus the root slot at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private AiGenerateActSelectMaterialVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.brareto.ai_generate.widget.TrimVideoView) bindings[10]
        , (android.widget.VideoView) bindings[11]
        );
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that marked this view as the layout root, after mapping has used it.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view, where DataBindingUtil.getBinding can later find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 is the only flag this binding uses. requestRebind then schedules executeBindings,
        // which sets it back to 0.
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
    // Returns true for every variableId and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with a local field count of 0, no observable is watched.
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
