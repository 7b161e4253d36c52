/*
 * Shows four CharSequence values in four text views, with a separate bottom linear layout mapped
 * by id. Each setter stores its value in the TextPairBaseBinding field and sets one dirty bit:
 * first 0x1, third 0x2, second 0x4, fourth 0x8. It then notifies property listeners and requests a
 * rebind. executeBindings takes a snapshot of the bits and pushes only the changed texts into
 * their views. invalidateAll uses bit 0x10, which every text mask includes, to force all four
 * views to refresh.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.BR2;
import com.ralberel.variousbook.main.R;
import com.noober.background.view.BLConstraintLayout;

public class BottomTextBinding extends TextPairBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the bottom layout is found by id, in slot 5. Slots 1 to 4 hold the text views and slot
    // 0 holds the root, giving the 6 slots passed to mapBindings.
    sViewsWithIds.put(R.id.ll_bottom, 5);
  }

  private final BLConstraintLayout rootLayout;

  /**
   * Bits 0x1 to 0x8 mark the four texts and 0x10 marks a full refresh. The constructor's
   * invalidateAll replaces this all-ones starting value with 0x10.
   */
  private long mDirtyFlags = -1L;

  public BottomTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  public void setSecondText(CharSequence secondText) {
    this.secondText = secondText;
    synchronized(this) {
      // OR-ing the bit keeps any flags set by other setters that have not yet been applied.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR2.secondText);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock. A setter that runs during this pass sets
    // its bit again for the next pass, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each value is read once into a local, so every view gets the value that was current at the
    // start of the pass.
    java.lang.CharSequence firstTextJava = firstText;
    java.lang.CharSequence thirdTextJava = thirdText;
    java.lang.CharSequence secondTextJava = secondText;
    java.lang.CharSequence fourthTextJava = fourthText;
    // Each mask pairs one text's bit with 0x10. For example, after only setSecondText the flags
    // are 0x4: 0x4 & 0x14 is nonzero while the other three masks give zero, so only secondTextView
    // is updated.
    if ((dirtyFlags & 0x14L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondTextView, secondTextJava);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdTextView, thirdTextJava);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthTextView, fourthTextJava);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, firstTextJava);
    }
  }

  @Override
  public void setThirdText(CharSequence thirdText) {
    this.thirdText = thirdText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR2.thirdText);
    super.requestRebind();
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
      // 0x10 is assigned rather than OR-ed, so pending single bits are dropped. They are not
      // needed, because 0x10 alone selects all four texts.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public void setFourthText(CharSequence fourthText) {
    this.fourthText = fourthText;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR2.fourthText);
    super.requestRebind();
  }

  @Override
  public void setFirstText(CharSequence firstText) {
    this.firstText = firstText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR2.firstText);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Dispatches a BR2 variable id to the matching typed setter. A value that is not a
    // CharSequence fails the cast with ClassCastException, while null passes through. Any other id
    // returns false and nothing is stored.
    if (BR2.firstText == variableId) {
      setFirstText((java.lang.CharSequence) variable);
    }
    else if (BR2.thirdText == variableId) {
      setThirdText((java.lang.CharSequence) variable);
    }
    else if (BR2.secondText == variableId) {
      setSecondText((java.lang.CharSequence) variable);
    }
    else if (BR2.fourthText == variableId) {
      setFourthText((java.lang.CharSequence) variable);
    }
    else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int id, Object object, int fieldId) {
    return false;
  }

  private BottomTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the superclass's argument order. Slot 5 is the bottom layout, and slots 2,
    // 3, 4 and 1 become the second, third, fourth and first text views.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (com.noober.background.view.BLConstraintLayout) bindings[0];
    // Tags on the root and on the four text views are cleared after mapping. The text views are
    // absent from the id table, and the fields keep them reachable.
    this.rootLayout.setTag(null);
    this.secondTextView.setTag(null);
    this.thirdTextView.setTag(null);
    this.fourthTextView.setTag(null);
    this.firstTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
