/*
 * Concrete binding that only locates views and performs no data binding. The static VIEW_IDS table
 * gives each view id a slot, and mapBindings fills a 28-entry array from the inflated root. The
 * private constructor passes slots 1 to 27 to the base class by position and keeps slot 0 as the
 * root. invalidateAll then schedules a pass, executeBindings, which only clears dirtyFlags because
 * no variables or observed fields exist.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;

public class EditVoiceBinding extends EditVoiceBaseBinding  {

  /**
   * Null, so mapBindings builds no nested bindings for this layout.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
    // entries run from 1 to 27.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.view_top, 1);
    VIEW_IDS.put(R.id.et_voice_content, 2);
    VIEW_IDS.put(R.id.rl_clear_text, 3);
    VIEW_IDS.put(R.id.pauseLayout, 4);
    VIEW_IDS.put(R.id.tv_characters_count_pause, 5);
    VIEW_IDS.put(R.id.pause0_3, 6);
    VIEW_IDS.put(R.id.pause0_5, 7);
    VIEW_IDS.put(R.id.pause1, 8);
    VIEW_IDS.put(R.id.pause1_5, 9);
    VIEW_IDS.put(R.id.pause2, 10);
    VIEW_IDS.put(R.id.tv_halt_time, 11);
    VIEW_IDS.put(R.id.editLayout, 12);
    VIEW_IDS.put(R.id.tv_characters_count, 13);
    VIEW_IDS.put(R.id.tv_clear_text, 14);
    VIEW_IDS.put(R.id.tv_extract_audio, 15);
    VIEW_IDS.put(R.id.tv_halt_time_msg, 16);
    VIEW_IDS.put(R.id.barrier, 17);
    VIEW_IDS.put(R.id.vKeyboardHeight, 18);
    VIEW_IDS.put(R.id.fl_choose_cv, 19);
    VIEW_IDS.put(R.id.tv_voice_type, 20);
    VIEW_IDS.put(R.id.fl_change_cv_speed, 21);
    VIEW_IDS.put(R.id.tv_play_speed, 22);
    VIEW_IDS.put(R.id.fl_edit_voice, 23);
    VIEW_IDS.put(R.id.tv_tone, 24);
    VIEW_IDS.put(R.id.fl_bg_music, 25);
    VIEW_IDS.put(R.id.tv_music_name, 26);
    VIEW_IDS.put(R.id.bt_progress_bar, 27);
  }
  /**
   * Root view taken from slot 0, kept so its tag can be cleared after mapping.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Non-zero means a rebind is pending, and it is guarded by synchronized(this). The constructor's
   * invalidateAll replaces the initial -1 with 0x1, and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1L;

  public EditVoiceBinding(DataBindingComponent bindingComponent, View root) {
    // 28 is the slot count: the root at 0 plus the 27 mapped ids. A new VIEW_IDS entry with slot
    // 28 or higher would fall outside the array unless this count grows.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, INCLUDES, VIEW_IDS));
  }
  private EditVoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 0 because nothing is observed. Each cast must match the real view class
    // at that slot, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[17]
        , (com.brareto.speech.weight.ProgressBarButton) bindings[27]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.EditText) bindings[2]
        , (android.widget.FrameLayout) bindings[25]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[20]
        , (android.view.View) bindings[18]
        , (android.view.View) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Removes the tag that mapBindings matched on the root. setRootTag then attaches this binding
    // to the root so it can be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a first pass runs; here that pass only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the single flag bit. requestRebind then schedules executeBindings rather than running
      // it inline.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from invalidateAll until the next executeBindings clears the flags.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Accepts any variable id and ignores the value, returning true although nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can make this binding dirty.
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
