/*
 * Binds a HotBean to a card by loading its preview image URL into the image view. setHot stores
 * the bean, sets dirty bit 0x1 and requests a rebind. executeBindings clears the flags and, if
 * either the bean bit or the full-rebind bit 0x2 was set, passes the URL to ImageLoader. No
 * observable fields are registered, so onFieldChange always returns false.
 */
package com.ralberel.variousbook.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.main.R;
import com.ralberel.variousbook.main.bean.HotBean;
import com.noober.background.view.BLImageView;

public class HotCardBindingImpl extends HotCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 2 is found by this id, while slot 0 (root layout) and slot 1 (preview image) are found
    // by tag.
    sViewsWithIds.put(R.id.cv_img_content, 2);
  }
  // views
  private final ConstraintLayout rootLayout;
  private final BLImageView previewImage;

  // dirty bits: 0x1 hot, 0x2 full rebind
  private long mDirtyFlags = -1L;

  public HotCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HotCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A localFieldCount of 0 means no LiveData or observable slots, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0
      , (CardView) bindings[2]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.previewImage = (BLImageView) bindings[1];
    this.previewImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the full-rebind bit, which the 0x3 mask in executeBindings picks up.
        mDirtyFlags = 0x2L;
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
    if (com.ralberel.variousbook.main.BR2.data == variableId) {
      setHot((HotBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setHot(HotBean Hot) {
    this.mHotBean = Hot;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.ralberel.variousbook.main.BR2.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataPreImgUrl = null;
    // data.preImgUrl
    java.lang.String dataPreImgUrl1 = null;
    // data
    com.ralberel.variousbook.main.bean.HotBean data = mHotBean;

    // Mask 0x3 matches both the bean bit and the full-rebind bit; with a null bean the URL stays
    // null, and null is what reaches loadImage.
    if ((dirtyFlags & 0x3L) != 0) {

            // read data != null
            boolean dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                // read data.preImgUrl
                dataPreImgUrl1 = data.getPre_img_url();
            }
            dataPreImgUrl = dataPreImgUrl1;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.ralberel.variousbook.common.image.ImageLoader.loadImage(this.previewImage, dataPreImgUrl);
    }
  }
}
