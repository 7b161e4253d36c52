/*
 * Binding for a 24-slot layout with container views in slots 0 and 1. The slot 1 view holds the
 * included ts_part_text_speech_menu layout, whose binding sits in slot 2 and is the only observed
 * field. The private constructor passes slots 2 to 23 to the base class by position, links the
 * included binding with setContainedBinding, and keeps slots 0 and 1 as private fields.
 * invalidateAll dirties both this binding and the included one. executeBindings clears the flags
 * and then runs the included binding's pass.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.speech.R;

public class TextSpeechBinding extends FragmentSingleTextSpeechBinding  {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  static {
    // Sized to the 24 slots. The include is declared on slot 1 rather than the root, so the menu
    // layout sits inside the slot 1 view and its binding goes to slot 2.
    INCLUDES = new ViewDataBinding.IncludedLayouts(24);
    INCLUDES.setIncludes(1, 
        new String[] {"ts_part_text_speech_menu"},
        new int[] {2},
        new int[] {R.layout.ts_part_text_speech_menu});
    VIEW_IDS = new SparseIntArray();
    // Covers slots 3 to 23; slots 0 and 1 are the containers and slot 2 is the include.
    VIEW_IDS.put(R.id.ll_voice_type, 3);
    VIEW_IDS.put(R.id.iv_voice_type, 4);
    VIEW_IDS.put(R.id.tv_voice_type, 5);
    VIEW_IDS.put(R.id.ll_emotion, 6);
    VIEW_IDS.put(R.id.tv_emotion, 7);
    VIEW_IDS.put(R.id.ll_speed, 8);
    VIEW_IDS.put(R.id.tv_speed, 9);
    VIEW_IDS.put(R.id.menu, 10);
    VIEW_IDS.put(R.id.ll_menu_two, 11);
    VIEW_IDS.put(R.id.ll_bg_music, 12);
    VIEW_IDS.put(R.id.tv_bg, 13);
    VIEW_IDS.put(R.id.iv_bg, 14);
    VIEW_IDS.put(R.id.contentLimit, 15);
    VIEW_IDS.put(R.id.tv_extract_audio, 16);
    VIEW_IDS.put(R.id.paste, 17);
    VIEW_IDS.put(R.id.clear, 18);
    VIEW_IDS.put(R.id.et_voice_content, 19);
    VIEW_IDS.put(R.id.ll_save, 20);
    VIEW_IDS.put(R.id.tryListen, 21);
    VIEW_IDS.put(R.id.tv_try, 22);
    VIEW_IDS.put(R.id.saveAudio, 23);
  }
  /**
   * Slot 0, the root. It is a different view from slot 3, which has the ll_voice_type id and goes
   * to the base class.
   */
  private final LinearLayout llVoiceType;
  /**
   * Slot 1, the view that holds the include. It is a different view from slot 6, which has the
   * ll_emotion id.
   */
  private final LinearLayout llEmotion;

  // bit 0: included menu binding changed, bit 1: full rebind requested
  private long dirtyFlags = -1L;

  public TextSpeechBinding(DataBindingComponent bindingComponent, View root) {
    // 24 slots: two containers, the include, and 21 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, INCLUDES, VIEW_IDS));
  }
  private TextSpeechBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 reserves local field id 0 for the included menu binding. The 22 arguments
    // are positional and several share a type, so their order decides which base field holds each
    // view.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[15]
        , (android.widget.EditText) bindings[19]
        , (com.brareto.speech.databinding.BaseSpeechEditorBinding) bindings[2]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[17]
        , (android.widget.Button) bindings[23]
        , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[21]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[5]
        );
    // Links the included binding so its changes reach onFieldChange as local field 0.
    setContainedBinding(this.toolbar);
    this.llVoiceType = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings matched on slot 0.
    this.llVoiceType.setTag(null);
    this.llEmotion = (LinearLayout) bindings[1];
    // Clears the tag that mapBindings matched on slot 1.
    this.llEmotion.setTag(null);
    setRootTag(root);
    // Marks this binding and the included one dirty so the first pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 requests a full rebind, and the included binding is invalidated as well.
      dirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // A change pending only in the included binding still counts as pending.
    if (toolbar.hasPendingBindings()) {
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
    // Forwarded so the included binding's observers follow the same owner.
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the included menu, is tracked; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTextSpeechMenu((com.brareto.speech.databinding.BaseSpeechEditorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTextSpeechMenu(com.brareto.speech.databinding.BaseSpeechEditorBinding TextSpeechMenu, int fieldId) {
    // Only field id Defaults.ZERO sets bit 0 and returns true so a rebind is requested; any other
    // id changes nothing.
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
    // Flags are cleared first, so a change reported while the included pass runs sets a fresh bit
    // instead of being wiped.
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Runs the included binding's pending bindings in the same pass.
    executeBindingsOn(toolbar);
  }
}
