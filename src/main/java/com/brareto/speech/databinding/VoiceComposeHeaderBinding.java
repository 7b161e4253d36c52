/*
 * Concrete ContentHeaderBinding for a 5-slot layout whose root is a LinearLayout. It only locates
 * views, passing slots 4, 2, 1 and 3 to contentLayout, ivBack, llVoiceCompose and rightLl. Its
 * binding pass only clears dirtyFlags.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;

public class VoiceComposeHeaderBinding extends ContentHeaderBinding  {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  static {
    // Null, so no nested bindings are built.
    INCLUDES = null;
    // Covers slots 1 to 4; slot 0 is the root.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.ll_voice_compose, 1);
    VIEW_IDS.put(R.id.iv_back, 2);
    VIEW_IDS.put(R.id.rightLl, 3);
    VIEW_IDS.put(R.id.contentLayout, 4);
  }
  /**
   * Root from slot 0, kept so its tag can be cleared.
   */
  private final LinearLayout rootLayout2;

  /**
   * Non-zero means a rebind is pending, guarded by synchronized(this). invalidateAll sets it to
   * 0x1 and executeBindings sets it to 0.
   */
  private long dirtyFlags = -1L;

  public VoiceComposeHeaderBinding(DataBindingComponent bindingComponent,
      View root) {
    // 5 slots: the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
  }
  private VoiceComposeHeaderBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount 0, since nothing is observed. Slot 3 is cast to TextView to match the base
    // field rightLl.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout2 = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings matched; setRootTag then stores this binding on the root.
    this.rootLayout2.setTag(null);
    setRootTag(root);
    // Schedules a first pass, which here only resets dirtyFlags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the single flag bit, then schedules executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from invalidateAll until executeBindings clears the flag.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Accepts any variable id and ignores the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so nothing marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the pending flag; no view is updated.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
