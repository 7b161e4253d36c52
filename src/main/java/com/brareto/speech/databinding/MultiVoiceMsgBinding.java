/*
 * Binding for a layout whose root contains one include, ts_item_multi_voice. Its child binding
 * sits in slot 1 and is this binding's only observed field. mapBindings fills an 18-slot array.
 * The private constructor passes views to the base class by position, registers the child with
 * setContainedBinding, and calls invalidateAll, which marks both parent and child dirty. When the
 * child reports field id Defaults.ZERO, bit 0 is set. executeBindings clears the flags and then
 * runs the child's pending bindings, and lifecycle owners are forwarded to the child as well.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.speech.R;

public class MultiVoiceMsgBinding extends MultiVoiceBaseBinding  {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  static {
    // Sized to the 18 slots. setIncludes on slot 0 records that the root holds the include, gives
    // its tag name, puts its binding in slot 1, and names the layout the child binding is built
    // from.
    INCLUDES = new ViewDataBinding.IncludedLayouts(18);
    INCLUDES.setIncludes(0, 
        new String[] {"ts_item_multi_voice"},
        new int[] {1},
        new int[] {R.layout.ts_item_multi_voice});
    VIEW_IDS = new SparseIntArray();
    // Covers slots 2 to 17; slot 0, the root, and slot 1, the included binding, are not listed
    // here.
    VIEW_IDS.put(R.id.ll_voice_compose, 2);
    VIEW_IDS.put(R.id.add_msg_btn, 3);
    VIEW_IDS.put(R.id.bg_audio_btn, 4);
    VIEW_IDS.put(R.id.msg_recycleView, 5);
    VIEW_IDS.put(R.id.ll_defalut_bg, 6);
    VIEW_IDS.put(R.id.ctl_btn_layout, 7);
    VIEW_IDS.put(R.id.ll_delete_msg, 8);
    VIEW_IDS.put(R.id.ll_check_del, 9);
    VIEW_IDS.put(R.id.cb_check_del, 10);
    VIEW_IDS.put(R.id.tv_delete_msg, 11);
    VIEW_IDS.put(R.id.complete_btn, 12);
    VIEW_IDS.put(R.id.ll_select_voice, 13);
    VIEW_IDS.put(R.id.tv_clear_text, 14);
    VIEW_IDS.put(R.id.unified_delay_tv, 15);
    VIEW_IDS.put(R.id.edit_msg_tv, 16);
    VIEW_IDS.put(R.id.unified_timbre_tv, 17);
  }

  // bit 0: included item binding changed, bit 1: full rebind requested
  private long dirtyFlags = -1L;
  /**
   * Root from slot 0, kept so its tag can be cleared.
   */
  private final RelativeLayout rootView;

  public MultiVoiceMsgBinding(DataBindingComponent bindingComponent,
      View root) {
    // 18 slots: the root, the include, and 16 mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
  }
  private MultiVoiceMsgBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount 1 reserves local field id 0 for the included binding, which onFieldChange
    // depends on. Arguments are positional, so where the included binding appears in this list
    // decides which base field holds it.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.CheckBox) bindings[10]
        , (androidx.appcompat.widget.AppCompatButton) bindings[12]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[16]
        , (com.brareto.speech.databinding.MultiVoiceItemBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[17]
        );
    // Links the child to this parent so the child's changes arrive through onFieldChange as local
    // field 0.
    setContainedBinding(this.multiVoiceItem);
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full rebind. The child is invalidated too, so hasPendingBindings stays true
      // until both have executed.
      dirtyFlags = 0x2L;
    }
    multiVoiceItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checked after this binding's own flags, so a change pending only in the child still counts
    // as pending.
    if (multiVoiceItem.hasPendingBindings()) {
      return true;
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
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the child's observers follow the same owner as the parent.
    multiVoiceItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the included binding, is tracked; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeMultiVoiceItem((com.brareto.speech.databinding.MultiVoiceItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMultiVoiceItem(com.brareto.speech.databinding.MultiVoiceItemBinding MultiVoiceItem, int fieldId) {
    // Only field id Defaults.ZERO dirties this binding: it sets bit 0 and returns true so a rebind
    // is requested. Any other id returns false and changes nothing.
    if (fieldId == com.brareto.speech.Defaults.ZERO) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared before the child runs, so a change reported during the child's pass sets a
    // fresh bit instead of being wiped.
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Runs the child's pending bindings in the same pass as the parent.
    executeBindingsOn(multiVoiceItem);
  }
}
