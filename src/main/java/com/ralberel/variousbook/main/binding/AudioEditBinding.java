/*
 * Connects an inflated audio editing layout to the AudioBaseBinding fields. Each view id is mapped
 * to a slot in a 12-entry array, and the private constructor casts those slots into the superclass
 * fields. No variables or observable fields are bound. The dirty flag therefore only records
 * whether a rebind has been requested since the last executeBindings.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;

public class AudioEditBinding extends AudioBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to array slots 1 through 11 for mapBindings. Slot 0 is reserved for the root
   * layout, which is why the array passed below has 12 entries.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rlTitle, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.tvBackFirst, 4);
    sViewsWithIds.put(R.id.layout_play, 5);
    sViewsWithIds.put(R.id.iv_play, 6);
    sViewsWithIds.put(R.id.tv_time_start, 7);
    sViewsWithIds.put(R.id.tv_time_end, 8);
    sViewsWithIds.put(R.id.seekBar, 9);
    sViewsWithIds.put(R.id.tvSaveAudio, 10);
    sViewsWithIds.put(R.id.tvSaveVideo, 11);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so a new binding reports pending work. The constructor's
   * invalidateAll then narrows it to 1.
   */
  private long mDirtyFlags = -1L;

  public AudioEditBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root view and fills an array of 12 views, which the private
    // constructor then unpacks slot by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so a pass only clears the flag. The lock keeps this clear from
    // interleaving with invalidateAll or hasPendingBindings on another thread.
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings return true until executeBindings clears it
      // again.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This binding declares no variables, so every id is accepted and the value is ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int id, Object object, int fieldId) {
    return false;
  }

  private AudioEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type expected at that argument position. For example, slot 2 from
    // R.id.ivBack becomes ivBack, and slot 6 from R.id.iv_play becomes ivPlay. The local field
    // count is 0 because nothing observable is tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.SeekBar) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (com.noober.background.view.BLTextView) bindings[10]
        , (com.noober.background.view.BLTextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared and this binding is registered on the root. The final
    // invalidateAll then schedules the first rebind.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
