/*
 * Concrete AudioCreateBinding that maps an 8-slot layout and only locates views. No variables are
 * stored, and executeBindings just clears the pending flag. Views reach the base fields by
 * argument position, as described at the constructor. Slot 0 becomes the private root.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;

public class TabVoiceBinding extends AudioCreateBinding  {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  static {
    // Null, so no nested bindings are built.
    INCLUDES = null;
    // Covers slots 1 to 7; slot 0 is the root.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.ll_voice_compose, 1);
    VIEW_IDS.put(R.id.iv_back, 2);
    VIEW_IDS.put(R.id.rightLl, 3);
    VIEW_IDS.put(R.id.ll_tab_type, 4);
    VIEW_IDS.put(R.id.singin_voice_tv, 5);
    VIEW_IDS.put(R.id.multi_voice_tv, 6);
    VIEW_IDS.put(R.id.content, 7);
  }
  /**
   * Root from slot 0, kept so its tag can be cleared.
   */
  private final RelativeLayout rootView;

  /**
   * Non-zero means a rebind is pending, guarded by synchronized(this). invalidateAll sets it to
   * 0x1 and executeBindings sets it to 0.
   */
  private long dirtyFlags = -1L;

  public TabVoiceBinding(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
  }
  private TabVoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The field each slot fills goes by position: llVoiceCompose gets slot 4 (ll_tab_type),
    // rlVoiceCompose gets slot 1, tvCreateAudio gets slot 6, tvCreateAudioTwo gets slot 3, and
    // tvMax gets slot 5.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.rootView = (RelativeLayout) bindings[0];
    // Clears the tag that mapBindings matched; setRootTag then stores this binding on the root.
    this.rootView.setTag(null);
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
    // Only clears the pending flag; no view is touched.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
