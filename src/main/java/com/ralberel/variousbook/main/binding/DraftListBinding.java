/*
 * Binds the draft screen and keeps its selection controls in step with DraftViewModel's selectMode
 * LiveData. setViewModel stores the model and marks bit 0x2, a change to the observed LiveData
 * arrives through onFieldChange and marks 0x1, and invalidateAll sets 0x4. executeBindings takes
 * and clears the flags under the lock and re-registers selectMode as local field 0. If any of the
 * three bits was set, it recomputes the four visibilities from selectMode's current value.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ralberel.variousbook.main.BR2;
import com.ralberel.variousbook.main.R;
import com.ralberel.variousbook.main.vm.DraftViewModel;

/**
 * Binds main_activity_draft. selectMode true shows the check-all bar, cancel and delete and hides
 * the manage button; false or no value does the opposite.
 */
public class DraftListBinding extends BaseDraftListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.tvManager, 2);
    sViewsWithIds.put(R.id.tvCancel, 3);
    sViewsWithIds.put(R.id.rvDraft, 4);
    sViewsWithIds.put(R.id.ll_check_all, 5);
    sViewsWithIds.put(R.id.cb_check_all, 6);
    sViewsWithIds.put(R.id.tvDelete, 7);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // dirty bits: 0x1 viewModel.selectMode, 0x2 viewModel, 0x4 full rebind
  private long mDirtyFlags = -1L;

  public DraftListBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at 0 and the seven ids above at 1–7. The private constructor reorders
    // them into the parent's parameters, so cb_check_all at slot 6 is passed first.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DraftListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves slot 0 for the selectMode LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (android.widget.CheckBox) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, Object variable) {
    if (BR2.viewModel == variableId) {
      setViewModel((DraftViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(DraftViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR2.viewModel);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-value change of the LiveData in slot 0 counts; returning true lets the base
    // class schedule a rebind.
    if (localFieldId == 0 && fieldId == BR2._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DraftViewModel viewModel = mViewModel;
    MutableLiveData<Boolean> selectMode = viewModel != null ? viewModel.getSelectMode() : null;
    // Runs on every pass, so a new or null view model replaces the old observation. LiveData
    // updates reach onFieldChange only while the binding has a lifecycle owner.
    updateLiveDataRegistration(0, selectMode);
    // A null model, null LiveData or null value all count as not selecting. For example, after
    // setViewModel(null) the manage button shows and the three selection views are gone.
    boolean selecting = selectMode != null && Boolean.TRUE.equals(selectMode.getValue());
    if ((dirtyFlags & 0x7L) != 0) {
      int shown = selecting ? View.VISIBLE : View.GONE;
      this.llCheckAll.setVisibility(shown);
      this.tvCancel.setVisibility(shown);
      this.tvDelete.setVisibility(shown);
      this.tvManager.setVisibility(selecting ? View.GONE : View.VISIBLE);
    }
  }
}
