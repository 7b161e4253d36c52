/*
 * Binds one product row. The product's title, price text, numeric price and activity text go into
 * text views, and the container background switches between selected and unselected drawables.
 * Setters OR a bit into mDirtyFlags and request a rebind. executeBindings copies and clears those
 * bits under the lock, then recomputes only the groups they cover. The view model's
 * selectedProduct LiveData is observed as local field 0, so a new value arrives through
 * onFieldChange, sets 0x1, and redraws the background.
 */
package com.ralberel.variousbook.account.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralberel.variousbook.account.AccountCodes;
import com.ralberel.variousbook.account.R;
import com.ralberel.variousbook.account.vm.VipViewModel;
import com.ralberel.variousbook.common.provider.pay.ProductListBean;
import com.brareto.architecture.extens.VisibilityBindings;
import com.noober.background.view.BLTextView;

public class AccountVipItemBinding extends AccountVipItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, views are found only through their binding tags. mapBindings fills six
     * slots: 0 root, 1 container, 2 title, 3 double price, 4 price text, 5 activity badge.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ConstraintLayout containerLayout;
    @NonNull
    private final TextView doublePriceView;
    @NonNull
    private final BLTextView activityView;

    public AccountVipItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountVipItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves the single observable slot that executeBindings fills with the
        // selected-product LiveData.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.doublePriceView = (TextView) bindings[3];
        this.doublePriceView.setTag(null);
        this.activityView = (BLTextView) bindings[5];
        this.activityView.setTag(null);
        this.priceTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed. Bit 0x8 falls inside both the 0xf and 0xa
                // masks, so the pass recomputes texts and background together.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Known ids are product and viewModel, and any other id returns false. Because the value
        // is cast directly, a variable of the wrong type throws ClassCastException.
        if (AccountCodes.middleIndex == variableId) {
            setProduct((ProductListBean) variable);
        } else {
            if (AccountCodes.endIndex != variableId) {
                return false;
            }
            setViewModel((VipViewModel) variable);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field: the LiveData registered in
                // executeBindings.
                return onViewModelProductChanged((MutableLiveData<ProductListBean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelProductChanged(MutableLiveData<ProductListBean> ViewModelProduct, int fieldId) {
        // Only the startIndex field id marks the background dirty. Other notifications return
        // false and cause no rebind.
        if (fieldId == AccountCodes.startIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setProduct(@Nullable ProductListBean Product) {
        this.product = Product;
        synchronized(this) {
            // Bit 0x2 is in both masks, so a new product refreshes all texts and the selection
            // background.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(AccountCodes.middleIndex);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VipViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is only in the 0xf mask. For example, after setViewModel alone the flags are
            // 0x4, 0x4 & 0xa is 0, and only the background and LiveData registration are redone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(AccountCodes.endIndex);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are cleared inside the lock before any work, a change made during
            // binding sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductListBean product = this.product;
        VipViewModel viewModel = this.viewModel;
        String productPriceTxt = null;
        String productActivityTxt = null;
        Double productPrice = null;
        String productTitle = null;
        String productActivityTxtTrim = null;
        String productPrice1 = null;
        boolean productActivityTxtNotEmpty = false;
        LiveData<ProductListBean> viewModelProduct = null;
        ProductListBean product1 = null;
        boolean viewModelProductGetValueProduct = false;
        Drawable containerLayoutBackground = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // The 0xa mask is product (0x2) plus the initial flag (0x8). With a null product every
            // text stays null, and setText then shows empty text.
            if ((dirtyFlags & 0xaL) != 0) {
                if (product != null) {
                    productPriceTxt = product.getPrice_txt();
                    productTitle = product.getTitle();
                    productActivityTxt = product.getActivity_txt();
                    productPrice = product.getPrice();
                }
                if (productActivityTxt != null) {
                    productActivityTxtTrim = productActivityTxt.trim();
                }
                if (productPrice != null) {
                    // A price of 29.9 becomes "29.9" for the double-price view, while
                    // priceTextView shows the product's own price text.
                    productPrice1 = productPrice.toString();
                }
                // the activity badge is hidden only for blank text, a null text keeps it shown
                productActivityTxtNotEmpty = !(productActivityTxtTrim != null ? productActivityTxtTrim.equals("") : false);
            }
            if (viewModel != null) {
                viewModelProduct = viewModel.getSelectedProduct();
            }
            // This runs for each pass in the 0xf group. Passing null when there is no view model
            // clears whatever this slot observed before.
            updateLiveDataRegistration(0, viewModelProduct);

            if (viewModelProduct != null) {
                // getValue may be null. A null selection and a null product compare equal, so the
                // row is then drawn as selected.
                product1 = viewModelProduct.getValue();
            }

            // the item is drawn as selected when it is the view model's current product
            viewModelProductGetValueProduct = (product1 == product);
            // The 0x20 and 0x10 bits follow the flag mapping but are set only in the local copy.
            // mDirtyFlags is not touched.
            if ((dirtyFlags & 0xfL) != 0) {
                // The test uses reference equality, so an equal but distinct ProductListBean
                // instance counts as unselected.
                if (viewModelProductGetValueProduct) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // The drawable is loaded through the container's own context, so the row's theme
            // applies to the selected and unselected backgrounds.
            containerLayoutBackground = AppCompatResources.getDrawable(this.containerLayout.getContext(),
                    viewModelProductGetValueProduct ? R.drawable.account_bg_vip_item_select : R.drawable.account_bg_vip_item_unselect);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The background is reapplied whenever any of bits 0–3 is set, even when only the view
            // model changed.
            ViewBindingAdapter.setBackground(this.containerLayout, containerLayoutBackground);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.doublePriceView, productPrice1);
            // Visibility is set from the trimmed text, while the badge shows the untrimmed text.
            VisibilityBindings.setVisible(this.activityView, productActivityTxtNotEmpty);
            TextViewBindingAdapter.setText(this.activityView, productActivityTxt);
            TextViewBindingAdapter.setText(this.priceTextView, productPriceTxt);
            TextViewBindingAdapter.setText(this.titleTextView, productTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedProduct
        flag 1 (0x2L): product
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.selectedProduct.getValue() != product
        flag 5 (0x20L): viewModel.selectedProduct.getValue() == product
    flag mapping end*/
}
