/*
 * Binds one draft row: the view model's select-mode LiveData drives the checkbox's visibility, and
 * the draft bean supplies the checked state, the preview image and the title. The setters and the
 * LiveData observer OR a bit into mDirtyFlags and request a rebind. executeBindings then takes a
 * snapshot of those bits and updates only the view groups whose bits are set. The checkbox also
 * works in reverse: an inverse listener, attached on a full rebind, copies the user's check back
 * into the draft's hasSelect.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.common.bean.DraftBean;
import com.ralberel.variousbook.main.R;
import com.ralberel.variousbook.main.vm.DraftViewModel;
import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public class DraftItemBindingImpl extends DraftItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Views in slots 4 to 8 are found by these ids, while slots 0 to 3 are found by tag.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPre, 4);
    sViewsWithIds.put(R.id.tvCreateTime, 5);
    sViewsWithIds.put(R.id.tvModuleLabel, 6);
    sViewsWithIds.put(R.id.tvTime, 7);
    sViewsWithIds.put(R.id.ivMore, 8);
  }
  // views
  private final BLImageView previewImage;
  // Writes the checkbox state back to draft.hasSelect
  private InverseBindingListener selectListener = new InverseBindingListener() {
    // Runs when the checkbox state changes through the listener attached in executeBindings; with
    // no draft bound, the new state is dropped.
    @Override
    public void onChange() {
      // Inverse of draft.hasSelect
      boolean newViewModlHasSelect = checkBox.isChecked();
      // draft
      DraftBean hasSelect = mDraft;
      // draft != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (hasSelect) != (null);
      if (viewModelJavaLangObjectNull) {
        if (hasSelect != null) {
          hasSelect.setHasSelect((newViewModlHasSelect));
        }
      }
    }
  };
  // dirty bits: 0x1 viewModel.selectMode, 0x2 viewModel, 0x4 draft, 0x8 full rebind
  private long mDirtyFlags = -1L;

  public DraftItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DraftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order decides which view each field gets: 0 layout, 1 checkbox, 2 preview image, 3
    // title, 4 preview card, 5 create time, 6 module label, 7 time, 8 more icon. A localFieldCount
    // of 1 reserves observer slot 0 for the select-mode LiveData.
    super(bindingComponent, root, 1
      , (CheckBox) bindings[1]
      , (ConstraintLayout) bindings[0]
      , (ImageView) bindings[8]
      , (RoundRectView) bindings[4]
      , (TextView) bindings[5]
      , (BLTextView) bindings[6]
      , (TextView) bindings[3]
      , (TextView) bindings[7]
      );
    // mapBindings located these four views by their tags, and the tags are cleared once the
    // references are held.
    this.checkBox.setTag(null);
    this.layout.setTag(null);
    this.previewImage = (BLImageView) bindings[2];
    this.previewImage.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x8 & 0xb and 0x8 & 0xc are both non-zero, so the next pass
        // refreshes every view group and attaches the checkbox listener.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids other than viewModel and data leave the state unchanged and return false.
    if (com.ralberel.variousbook.main.BR2.viewModel == variableId) {
      setViewModel((DraftViewModel) variable);
    }
    else if (com.ralberel.variousbook.main.BR2.data == variableId) {
      setDraft((DraftBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(DraftViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.ralberel.variousbook.main.BR2.viewModel);
    super.requestRebind();
  }
  @Override
  public void setDraft(DraftBean Draft) {
    this.mDraft = Draft;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(com.ralberel.variousbook.main.BR2.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 holds the LiveData returned by getSelectMode, registered in executeBindings,
            // so a change there marks bit 0x1.
            return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    // Only a whole-value change (_all) marks the select-mode bit, and the true result tells the
    // base class that a rebind is needed; any other id returns false.
    if (fieldId == com.ralberel.variousbook.main.BR2._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared under the lock, so a setter call that arrives while the
      // views are being updated sets fresh bits for the next pass.
      mDirtyFlags = 0;
    }
    // read safeUnbox(data.hasSelect)
    boolean dataHasSelect = false;
    // viewModel
    com.ralberel.variousbook.main.vm.DraftViewModel viewModel = mViewModel;
    // data.title
    java.lang.String dataTitle = null;
    // viewModel.selectMode
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectMode = null;
    // viewModel.selectMode != null
    boolean viewModelSelectModeJavaLangObjectNull = false;
    // data != null
    boolean dataJavaLangObjectNull = false;
    // data.hasSelect
    java.lang.Boolean dataHasSelectGet = null;
    // data
    com.ralberel.variousbook.common.bean.DraftBean data = mDraft;
    // viewModel.selectMode.getValue()
    java.lang.Boolean viewModelSelectModeGetValue = null;
    // data.preImg
    java.lang.String dataPreImg = null;

    // 0xb covers select mode, view model and full rebind. Example: after setDraft alone the flags
    // are 0x4, and 0x4 & 0xb is 0, so this block and the visibility update are skipped.
    if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectMode
                    viewModelSelectMode = viewModel.getSelectMode();
                }
                // Points observer slot 0 at the current view model's LiveData, or at null when no
                // view model is set.
                updateLiveDataRegistration(0, viewModelSelectMode);

                // read viewModel.selectMode != null
                viewModelSelectModeJavaLangObjectNull = (viewModelSelectMode) != (null);
            if (viewModelSelectModeJavaLangObjectNull) {

                // read viewModel.selectMode.getValue()
                viewModelSelectModeGetValue = viewModelSelectMode.getValue();
            }
    }
    // 0xc covers draft and full rebind. A null draft leaves hasSelect false and the image URL and
    // title null, and those values are still pushed to the views below.
    if ((dirtyFlags & 0xcL) != 0) {

            // read data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                    // read data.preImg
                    dataPreImg = data.getPre_img();
                    // read data.hasSelect
                    dataHasSelectGet = data.getHasSelect();


                    // read androidx.databinding.ViewDataBinding.safeUnbox(data.hasSelect)
                    dataHasSelect = androidx.databinding.ViewDataBinding.safeUnbox(dataHasSelectGet);
                    // read data.title
                    dataTitle = data.getTitle();
            }
    }
    if ((dirtyFlags & 0xbL) != 0) {

        com.brareto.architecture.extens.VisibilityBindings.setVisible(this.checkBox, viewModelSelectModeGetValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, dataHasSelect);
        com.ralberel.variousbook.common.image.ImageLoader.loadImage(this.previewImage, dataPreImg);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dataTitle);
    }
    if ((dirtyFlags & 0x8L) != 0) {

        // Runs only on a full rebind (bit 0x8) and passes no plain check-changed listener, so the
        // inverse listener is set once per invalidateAll.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (null), selectListener);
    }
  }
}
