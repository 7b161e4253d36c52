/*
 * Binds a header layout to a TitleBarInfo. The title goes to titleText, and the left button's
 * text, color and visibility come from three MutableLiveData objects on the model. Setting the
 * model raises flag bit 0x8, and a change in one observed LiveData raises 0x1, 0x2 or 0x4.
 * executeBindings then reads and writes only the outputs whose bits are set. Each LiveData is
 * re-registered on every pass that reads it, so the observer follows a new model or a new
 * LiveData. invalidateAll sets 0x10, which every branch includes.
 */
package com.ralberel.variousbook.common.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.common.R;
import com.ralberel.variousbook.common.StatusCodes;
import com.ralberel.variousbook.common.ui.TitleBarInfo;

@SuppressWarnings("unchecked")
public class HeaderBinding extends HeaderBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only views with no bound expression are listed. Slots 0 to 2 (root, title text and left
    // button) are found by the layout tags that the constructor later clears.
    sViewsWithIds.put(R.id.header_button_left, 3);
    sViewsWithIds.put(R.id.header_button_right_img, 4);
    sViewsWithIds.put(R.id.v_header, 5);
  }

  /**
   * Every bit is set until the constructor's invalidateAll narrows the flags to 0x10.
   */
  private long mDirtyFlags = -1L;

  public HeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: root, title text, left button, left image, right image and header view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TitleBarInfo viewModel = this.viewModel;
    java.lang.String viewModelText = null;
    int viewModelSubTextColor = 0;
    java.lang.CharSequence viewModelTitle = null;
    java.lang.Boolean viewModelVisible = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText1 = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisible1 = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSubTextColor1 = null;
    boolean viewModelVisibleGetValueFalseViewGONEViewVISIBLE = false;
    int viewModelVisibleViewGONEViewVISIBLE = 0;

    // 0x1f is the union of all five input bits; with none set, nothing is read or written.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x1c = full refresh (0x10), model replaced (0x8) or text LiveData changed (0x4).
        if ((dirtyFlags & 0x1cL) != 0) {

            if (viewModel != null) {
              // read viewModel.text
              viewModelText1 = viewModel.getText();
            }
            // Points slot 2 at the current text LiveData, or releases it when null, so later
            // changes reach onLeftTextChanged through onFieldChange.
            updateLiveDataRegistration(2, viewModelText1);


            if (viewModelText1 != null) {
              // read viewModel.text.getValue()
              viewModelText = viewModelText1.getValue();
            }
        }

        // The title is a plain getter, not LiveData, so only 0x8 or 0x10 re-reads it; a title
        // changed inside the model appears only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                  // read viewModel.title
                  viewModelTitle = viewModel.getTitle();
                }
        }

        // 0x19 adds the color LiveData bit. safeUnbox turns a null model, null LiveData or null
        // value into 0, which is a fully transparent color.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                  // read viewModel.subTextColor
                  viewModelSubTextColor1 = viewModel.getSubTextColor();
                }
                updateLiveDataRegistration(0, viewModelSubTextColor1);


                if (viewModelSubTextColor1 != null) {
                  // read safeUnbox(viewModel.subTextColor.getValue())
                  viewModelSubTextColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubTextColor1.getValue());
                }
        }

        // 0x1a adds the visibility bit. A null anywhere along the chain unboxes to false, and the
        // button is set to GONE.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                  // read viewModel.visible
                  viewModelVisible1 = viewModel.getVisible();
                }
                updateLiveDataRegistration(1, viewModelVisible1);


                if (viewModelVisible1 != null) {
                  // read viewModel.visible.getValue()
                  viewModelVisible = viewModelVisible1.getValue();
                }


            // read safeUnbox(viewModel.visible.getValue())
            viewModelVisibleGetValueFalseViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisible);
        if((dirtyFlags & 0x1aL) != 0) {
          if(viewModelVisibleGetValueFalseViewGONEViewVISIBLE) {
            dirtyFlags |= 0x40L;
          }
          else {
            dirtyFlags |= 0x20L;
          }
        }


            // read viewModel.visible.getValue() ? View.VISIBLE : View.GONE
            viewModelVisibleViewGONEViewVISIBLE = ((viewModelVisibleGetValueFalseViewGONEViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // Each write uses the same mask as its read, so a value left at its default above is never
    // applied.
    if ((dirtyFlags & 0x1cL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftButton, viewModelText);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.leftButton.setTextColor(viewModelSubTextColor);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.leftButton.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The model's variable id here is StatusCodes.STATE_SELECTED; any other id returns false.
    if (StatusCodes.STATE_SELECTED == variableId) {
      setViewModel((TitleBarInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TitleBarInfo viewModel) {
    // The field is assigned before the flag is raised and the rebind requested, so the next pass
    // reads the new model; bit 0x8 refreshes all four outputs.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(StatusCodes.STATE_SELECTED);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the registration slots above: 0 is color, 1 is visibility and 2 is
    // text.
    switch (localFieldId) {
      case 0 :
        return onLeftColorChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onLeftVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onLeftTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  @SuppressWarnings("UnusedParameters")
  private boolean onLeftColorChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLeftColor, int fieldId) {
    // Only a change reported under StatusCodes.STATE_NONE marks the color dirty; returning true
    // makes ViewDataBinding schedule a rebind.
    if (fieldId ==StatusCodes.STATE_NONE) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @SuppressWarnings("UnusedParameters")
  private boolean onLeftVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLeftVisible, int fieldId) {
    if (fieldId ==StatusCodes.STATE_NONE) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @SuppressWarnings("UnusedParameters")
  private boolean onLeftTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLeftText, int fieldId) {
    if (fieldId ==StatusCodes.STATE_NONE) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private  HeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                         @NonNull Object[] bindings) {
    // 3 local fields cover the three LiveData slots. The casts follow slot numbers, so bindings[2]
    // is the left button and bindings[1] the title text.
    super(bindingComponent, root, 3
      , (android.widget.ImageView) bindings[3]
      , (android.widget.Button) bindings[2]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[1]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.view.View) bindings[5]
    );
    // Clears the layout tags used to find these views; setRootTag then registers this binding on
    // the root.
    this.leftButton.setTag(null);
    this.titleText.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
