/*
 * Concrete TextContentBinding for an 11-slot layout that only locates views. The private
 * constructor passes slots 1 to 10 to the base class by position, and each base field receives the
 * view whose id has the matching name. Slot 0, a RelativeLayout, is kept as the root.
 * invalidateAll schedules a pass that only clears dirtyFlags.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;

public class TextComposeBinding extends TextContentBinding  {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  static {
    // Null, so no nested bindings are built.
    INCLUDES = null;
    // Covers slots 1 to 10; slot 0 is the root.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.rl_voice_compose, 1);
    VIEW_IDS.put(R.id.iv_back, 2);
    VIEW_IDS.put(R.id.iv_create_audio, 3);
    VIEW_IDS.put(R.id.rightLl, 4);
    VIEW_IDS.put(R.id.tv_create_audio, 5);
    VIEW_IDS.put(R.id.rl_text_content, 6);
    VIEW_IDS.put(R.id.ed_content, 7);
    VIEW_IDS.put(R.id.tv_insert_characters_count, 8);
    VIEW_IDS.put(R.id.tv_search_lry, 9);
    VIEW_IDS.put(R.id.tvMax, 10);
  }
  /**
   * Root from slot 0, kept so its tag can be cleared.
   */
  private final RelativeLayout rootLayout;

  /**
   * Non-zero means a rebind is pending, guarded by synchronized(this). invalidateAll sets it to
   * 0x1 and executeBindings sets it to 0.
   */
  private long dirtyFlags = -1L;

  public TextComposeBinding(DataBindingComponent bindingComponent, View root) {
    // 11 slots: the root plus the ten ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
  }
  private TextComposeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 0, since nothing is observed. Argument order must follow the base
    // constructor, and several arguments share a type, so a swap compiles but binds the wrong
    // view.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag that mapBindings matched; setRootTag then stores this binding on the root.
    this.rootLayout.setTag(null);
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
    synchronized(this) {
      // True from invalidateAll until executeBindings clears the flag.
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
