/*
 * Connects an inflated share screen layout to the fields of SaveActivityBinding. Thirteen ids map
 * to slots 1 to 13: a title bar with back controls, a card holding an ExoPlayer StyledPlayerView,
 * a save button with its description, and a row of share targets. Slot 0 holds the root. No
 * variables are bound, so the dirty flag only tracks whether a rebind is pending.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;

public class ShareBinding extends SaveActivityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The slot numbers must match the constructor's casts. For example, R.id.player in slot 6 is
    // cast to StyledPlayerView, and a layout view of another type there would fail that cast.
    sViewsWithIds.put(R.id.rlTitle, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.tvBackFirst, 4);
    sViewsWithIds.put(R.id.cv_img_content, 5);
    sViewsWithIds.put(R.id.player, 6);
    sViewsWithIds.put(R.id.tvSave, 7);
    sViewsWithIds.put(R.id.llSaveDesc, 8);
    sViewsWithIds.put(R.id.llShare, 9);
    sViewsWithIds.put(R.id.llQq, 10);
    sViewsWithIds.put(R.id.llWechat, 11);
    sViewsWithIds.put(R.id.llWechatMoment, 12);
    sViewsWithIds.put(R.id.llMore, 13);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ShareBinding(DataBindingComponent bindingComponent, View root) {
    // 14 slots hold the thirteen mapped views plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // With nothing bound, the pass consists only of clearing the flag under the lock.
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
      // Assigning 1 marks a pending rebind, which requestRebind then schedules.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every id is accepted and the value is dropped, since this binding has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int id, Object object, int fieldId) {
    return false;
  }

  private ShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass's order: the card (slot 5), the back icon (2), the five
    // linear layouts (13, 10, 8, 9, 11, 12), the player (6), the title bar (1), and then the three
    // text views (4, 7, 3).
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (com.noober.background.view.BLTextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        );
    // The root's tag is cleared and the root is registered with setRootTag before invalidateAll
    // schedules the first rebind.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
